package app.notification;

import android.graphics.Bitmap;

import h.d.a.p.n.q_2;
import h.d.a.t.g_2;
import h.d.a.t.l.i_2;

public class ArtLoadListener implements g_2<Bitmap> {
  public final NotificationArtTask task;

  public ArtLoadListener(NotificationArtTask task) {
    this.task = task;
  }

  @Override
  public boolean a(q_2 e, Object model, i_2<Bitmap> target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean a(Bitmap resource, Object model, i_2<Bitmap> target, h.d.a.p.a dataSource, boolean isFirstResource) {
    MediaNotifier.setArtBitmap(resource);
    MediaNotifier.setLastArtUrl(task.artUrl);
    MediaNotifier.showNotification(task.context, MediaNotifier.getLastTitle(), MediaNotifier.getLastAlbum(),
            task.paused, task.artUrl, task.showRewind, task.showFastForward, task.showTicker, task.controlsEnabled, true);
    return false;
  }
}
