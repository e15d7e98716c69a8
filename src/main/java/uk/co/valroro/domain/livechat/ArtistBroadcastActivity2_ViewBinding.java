/*
 * Binds the broadcaster screen's views into an ArtistBroadcastActivity2 and attaches click
 * handlers that call the activity's methods. For each clickable view, the same View is looked up
 * once, cast into its field when it has one, and then given a DebouncingOnClickListener. Field and
 * listener therefore always refer to one object. Plain fields such as the stats and overlay views
 * are assigned without listeners. Unbind does nothing, so fields and listeners outlive the binding
 * object.
 */
package uk.co.valroro.domain.livechat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public final class ArtistBroadcastActivity2_ViewBinding implements Unbinder {
  /**
   * The target is final so the anonymous listeners can capture it. Each listener then holds a
   * reference to the activity for as long as its view exists.
   */
  public ArtistBroadcastActivity2_ViewBinding(final ArtistBroadcastActivity2 target, View source) {
    target.broadcastSurfaceWrap = Utils.findRequiredViewAsType(source, R.id.broadcast_surface_wrap, "field 'broadcastSurfaceWrap'", FrameLayout.class);
    // One local is reused for each click-bound view because the lookup result is needed twice,
    // once for the field cast and once to attach the listener.
    View view;
    // The description names both the field and the handler method, so a missing id produces an
    // error that identifies both bindings.
    view = Utils.findRequiredView(source, R.id.camera_standby_button, "field 'cameraStandbyButton' and method 'onCameraStandbyButton'");
    target.cameraStandbyButton = Utils.castView(view, R.id.camera_standby_button, "field 'cameraStandbyButton'", ImageView.class);
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a quick double tap calls onCameraStandbyButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraStandbyButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_live_button, "field 'cameraLiveButton' and method 'onCameraLiveButton'");
    target.cameraLiveButton = Utils.castView(view, R.id.camera_live_button, "field 'cameraLiveButton'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraLiveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_stop_button, "field 'cameraStopButton' and method 'onStopCameraButton'");
    target.cameraStopButton = Utils.castView(view, R.id.camera_stop_button, "field 'cameraStopButton'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopCameraButton();
      }
    });
    // The live indicator is kept as a plain View and wired to the same onStopCameraButton handler
    // as the stop button. Tapping either view therefore runs identical code.
    view = Utils.findRequiredView(source, R.id.glowing_live_indicator, "field 'glowingLiveIndicator' and method 'onStopCameraButton'");
    target.glowingLiveIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopCameraButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera_button, "field 'switchCameraButton' and method 'onSwitchCameraButton'");
    target.switchCameraButton = Utils.castView(view, R.id.switch_camera_button, "field 'switchCameraButton'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchCameraButton();
      }
    });
    target.viewersCount = Utils.findRequiredViewAsType(source, R.id.viewers_count, "field 'viewersCount'", TextView.class);
    target.timeInStandBySecs = Utils.findRequiredViewAsType(source, R.id.time_in_standby_secs, "field 'timeInStandBySecs'", TextView.class);
    target.standbyOverlay = Utils.findRequiredView(source, R.id.standby_overlay, "field 'standbyOverlay'");
    target.thisWayUpOverlay = Utils.findRequiredView(source, R.id.this_way_up_overlay, "field 'thisWayUpOverlay'");
    target.nanoStats = Utils.findRequiredViewAsType(source, R.id.nano_stats, "field 'nanoStats'", TextView.class);
    target.netStats = Utils.findRequiredViewAsType(source, R.id.net_stats, "field 'netStats'", TextView.class);
    target.urlInfo = Utils.findRequiredViewAsType(source, R.id.url, "field 'urlInfo'", TextView.class);
    // The live_preview id is bound to a Button field named flip and to a method of the same name,
    // so the field name does not follow the id.
    view = Utils.findRequiredView(source, R.id.live_preview, "field 'flip' and method 'flip'");
    target.flip = Utils.castView(view, R.id.live_preview, "field 'flip'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flip();
      }
    });
    // These are required TextView lookups again, so the layout must keep both pubnub ids as
    // TextViews or binding throws.
    target.pubnubState = Utils.findRequiredViewAsType(source, R.id.pubnub_state, "field 'pubnubState'", TextView.class);
    target.pubnubMessage = Utils.findRequiredViewAsType(source, R.id.pubnub_message, "field 'pubnubMessage'", TextView.class);
    target.connectionOverlay = Utils.findRequiredView(source, R.id.connection_overlay, "field 'connectionOverlay'");
    target.testingOverlay = Utils.findRequiredView(source, R.id.testing_overlay, "field 'testingOverlay'");
    target.testingConnectionStatus = Utils.findRequiredViewAsType(source, R.id.testing_connection_status, "field 'testingConnectionStatus'", TextView.class);
    target.testingConnectionStatus2 = Utils.findRequiredViewAsType(source, R.id.testing_connection_status2, "field 'testingConnectionStatus2'", TextView.class);
    target.waitingPeriodForStandBy = Utils.findRequiredViewAsType(source, R.id.standby_mode_waiting_period_text, "field 'waitingPeriodForStandBy'", TextView.class);
    // This view gets only a listener and no field. Unlike the other handlers, togglePubnub
    // receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.toggle_pubnub, "method 'togglePubnub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.togglePubnub(v);
      }
    });
    // Like the pubnub toggle, this view is never stored in a field, so the activity can reach it
    // only through its handler.
    view = Utils.findRequiredView(source, R.id.toggle_streaming, "method 'toggleStreaming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleStreaming();
      }
    });
  }

  /**
   * Unbind is empty: the listeners stay attached and keep the activity reachable through its
   * views.
   */
  @Override
  public void unbind() {
  }
}
