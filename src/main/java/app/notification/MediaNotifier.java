package app.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.ilovemeuni.R;

public class MediaNotifier {
  public static Notification notification;
  public static int NOTIFICATION_ID = 650;
  public static boolean active = false;
  public static String lastTitle = "";
  public static String lastAlbum = "";
  public static String lastArtUrl = "";
  public static Bitmap artBitmap = null;

  public static Bitmap setArtBitmap(Bitmap artBitmap) {
    return MediaNotifier.artBitmap = artBitmap;
  }

  public static String getLastAlbum() {
    return lastAlbum;
  }

  public static boolean isActive() {
    return active;
  }

  public static String setLastArtUrl(String lastArtUrl) {
    return MediaNotifier.lastArtUrl = lastArtUrl;
  }

  public static void setContentView(RemoteViews view) {
    notification.contentView = view;

  }

  public static String getLastTitle() {
    return lastTitle;
  }

  public static void showNotification(Context context, String title, String album, boolean paused, String artUrl, boolean allowRW, boolean allowFwd, boolean showTicker, boolean hardwareSupport, boolean onlineStream) {
    active = true;

    if (album == null) album = "";
    if (title == null) title = "";

    int drawableId = paused ? R.drawable.ic_play : R.drawable.ic_pause;

    String ticker = title;
    if (album != null && !album.equals("")) ticker = title + " - " + album;

    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_LOW);
      nm.createNotificationChannel(channel);
    }
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel-01")
        .setOngoing(true)
        .setAutoCancel(false)
        .setSmallIcon(R.drawable.ref_music_mediaplayer_notification_icon)
        .setContentTitle(title)
        .setContentText(album);

    notification = notificationBuilder.build();

    if (showTicker) {
      notification.tickerText = ticker;
    } else {
      notification.tickerText = null;
    }

    RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
    RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_layout_expanded);
    if (artUrl != null) {
      if (artUrl.equals(lastArtUrl) && artBitmap != null && !artBitmap.isRecycled()) {
        expandedView.setImageViewBitmap(R.id.notification_image, artBitmap);
        simpleContentView.setImageViewBitmap(R.id.notification_image, artBitmap);
      } else {
       new Handler(Looper.getMainLooper()).post(new NotificationArtTask(context, artUrl, paused, allowRW, allowFwd, showTicker, hardwareSupport));
      }
    }
    if (Build.VERSION.SDK_INT >= 16) {
      expandedView.setTextViewText(R.id.notification_track, title);
      expandedView.setTextViewText(R.id.notification_album, album);

      setActionButton(expandedView, hardwareSupport, R.id.notification_play, MediaPlayerService3.Companion.getPLAY_PAUSE_ACTION(), context);
      setActionButton(expandedView, true, R.id.notification_close, MediaPlayerService3.Companion.getCLOSE_ACTION(), context);
      setActionButton(expandedView, hardwareSupport && allowRW, R.id.notification_rewind, MediaPlayerService3.Companion.getPREVIOUS_ACTION(), context);
      setActionButton(expandedView, hardwareSupport && allowFwd, R.id.notification_fastforward, MediaPlayerService3.Companion.getNEXT_ACTION(), context);
      expandedView.setImageViewResource(R.id.notification_play, drawableId);
      setBigContentView(expandedView);
    }
    simpleContentView.setTextViewText(R.id.notification_track, title);
    simpleContentView.setTextViewText(R.id.notification_album, album);
    setActionButton(simpleContentView, true, R.id.notification_close, MediaPlayerService3.Companion.getCLOSE_ACTION(), context);
    setContentView(simpleContentView);
    nm.notify(NOTIFICATION_ID, notification);

    lastTitle = title;
    lastAlbum = album;
    lastArtUrl = artUrl;
  }

  public static void setActionButton(RemoteViews views, boolean active, int viewId, String action, Context context) {
    int alpha = active ? 255 : 125;
    views.setBoolean(viewId, "setEnabled", active);
    views.setInt(viewId, "setAlpha", alpha);
    views.setOnClickPendingIntent(viewId, PendingIntent.getService(
        context,
        0,
        new Intent(context, MediaPlayerService3.class).setAction(action),
        PendingIntent.FLAG_UPDATE_CURRENT)
    );
  }

  @TargetApi(16)
  public static void setBigContentView(RemoteViews view) {
    notification.bigContentView = view;
  }

  public static void cancelNotification(Context context) {
    active = false;
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
  }
}
