package app.notification;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ArtLoadListener implements RequestListener<Bitmap> {
  public final NotificationArtTask task;

  public ArtLoadListener(NotificationArtTask task) {
    this.task = task;
  }

  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
    MediaNotifier.setArtBitmap(resource);
    MediaNotifier.setLastArtUrl(task.artUrl);
    MediaNotifier.showNotification(task.context, MediaNotifier.getLastTitle(), MediaNotifier.getLastAlbum(),
            task.paused, task.artUrl, task.showRewind, task.showFastForward, task.showTicker, task.controlsEnabled, true);
    return false;
  }
}
