package app.notification;

import android.content.Context;

import app.image.GlideImageDisplayer2;

public final class NotificationArtTask implements Runnable {
  public final String artUrl;
  public final boolean paused;
  public final boolean controlsEnabled;
  public final boolean showRewind;
  public final boolean showFastForward;
  public final boolean showTicker;
  public final Context context;

  public NotificationArtTask(Context context, String artUrl, boolean paused, boolean showRewind, boolean showFastForward, boolean showTicker, boolean controlsEnabled) {
    this.context = context;
    this.artUrl = artUrl;
    this.paused = paused;
    this.showRewind = showRewind;
    this.showFastForward = showFastForward;
    this.showTicker = showTicker;
    this.controlsEnabled = controlsEnabled;
  }

  @Override
  public void run() {
    GlideImageDisplayer2.INSTANCE.fetch(context, artUrl, new ArtLoadListener(this));
  }
}
