// Stand-in for the Bambuser broadcaster SDK (com.bambuser.broadcaster, not served by any
// registry): a plain Broadcaster with the calls the broadcast screen makes. It has no camera
// or streaming of its own: it keeps the state and reports it to the observer, as the service does a moment
// later: an uplink test completes with a good speed, a started broadcast captures and gets its broadcast id.
package com.bambuser.broadcaster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class Broadcaster {
  public interface Observer {
    void onConnectionStatusChange(BroadcastStatus status);

    void onStreamHealthUpdate(int health);

    void onConnectionError(ConnectionError error, String message);

    void onCameraError(CameraError error);

    void onChatMessage(String message);

    void onResolutionsScanned();

    void onCameraPreviewStateChanged();

    void onBroadcastInfoAvailable(String videoId, String url);

    void onBroadcastIdAvailable(String broadcastId);
  }

  public interface ViewerCountObserver {
    void onCurrentViewersUpdated(long viewers);

    void onTotalViewersUpdated(long viewers);
  }

  public interface UplinkSpeedObserver {
    void onUplinkTestComplete(long bitrate, boolean recommendation);
  }

  private final Context context;
  private final String applicationId;
  private final Observer observer;
  private ViewerCountObserver viewerCountObserver;
  private UplinkSpeedObserver uplinkSpeedObserver;
  private SurfaceView cameraSurface;
  private BroadcastStatus status = BroadcastStatus.IDLE;
  private int cameraIndex;
  private int broadcasts;
  /** The service answers on the main thread, after the call that asked. */
  private final Handler service = new Handler(Looper.getMainLooper());

  /** The uplink speed the test measures, in bits per second: a good connection. */
  private static final long UPLINK_BPS = 2_000_000;

  public Broadcaster(Context context, String applicationId, Observer observer) {
    this.context = context;
    this.applicationId = applicationId;
    this.observer = observer;
  }

  public void setViewerCountObserver(ViewerCountObserver observer) {
    this.viewerCountObserver = observer;
  }

  public void setUplinkSpeedObserver(UplinkSpeedObserver observer) {
    this.uplinkSpeedObserver = observer;
  }

  public void setCameraSurface(SurfaceView surface) {
    this.cameraSurface = surface;
  }

  public void onActivityResume() {
  }

  public void onActivityPause() {
  }

  public void onActivityDestroy() {
    cameraSurface = null;
  }

  public BroadcastStatus getStatus() {
    return status;
  }

  private void setStatus(BroadcastStatus newStatus) {
    status = newStatus;
    if (observer != null) observer.onConnectionStatusChange(newStatus);
  }

  public void startBroadcast() {
    setStatus(BroadcastStatus.STARTING);
    String id = applicationId + "-" + (++broadcasts);
    service.post(() -> {
      if (status != BroadcastStatus.STARTING) return;
      setStatus(BroadcastStatus.CAPTURING);
      if (observer != null) observer.onBroadcastIdAvailable(id);
    });
  }

  /** The service's viewer count of the broadcast, as it reports it. */
  public void reportViewers(long viewers) {
    if (viewerCountObserver != null) viewerCountObserver.onCurrentViewersUpdated(viewers);
  }

  public void stopBroadcast() {
    setStatus(BroadcastStatus.FINISHING);
    setStatus(BroadcastStatus.IDLE);
  }

  public void startUplinkTest() {
    service.post(() -> {
      if (uplinkSpeedObserver != null) uplinkSpeedObserver.onUplinkTestComplete(UPLINK_BPS, true);
    });
  }

  public void switchCamera() {
    cameraIndex = 1 - cameraIndex;
  }
}
