/*
 * Binds the live player layout's views into an ExoPlayerFragment2. These include two auto-aspect
 * surfaces, the stream and debug info views, a log-level spinner and checkbox, and several
 * overlays. Every lookup is required, so a missing id or a mismatched class throws during
 * construction. Only the go-live overlay gets a click handler, which is debounced and calls
 * onClickGoLive. Unbind is a no-op.
 */
package uk.co.valroro.domain.livechat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bambuser.broadcaster.SurfaceViewWithAutoAR;

import uk.co.valroro.ilovemeuni.R;

public final class ExoPlayerFragment2_ViewBinding implements Unbinder {
  public ExoPlayerFragment2_ViewBinding(final ExoPlayerFragment2 target, View source) {
    // Both surfaces are required, so the layout must always contain the two ids even if only one
    // surface is shown at a time.
    target.mSurface1 = Utils.findRequiredViewAsType(source, R.id.surface_view_1, "field 'mSurface1'", SurfaceViewWithAutoAR.class);
    target.mSurface2 = Utils.findRequiredViewAsType(source, R.id.surface_view_2, "field 'mSurface2'", SurfaceViewWithAutoAR.class);
    target.mVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mVideoFrame'", FrameLayout.class);
    target.mStreamInfo = Utils.findRequiredViewAsType(source, R.id.streamInfo, "field 'mStreamInfo'", TextView.class);
    target.mMediaPlayerInfo = Utils.findRequiredViewAsType(source, R.id.mediaPlayerInfo, "field 'mMediaPlayerInfo'", TextView.class);
    target.mPlayerDebugText = Utils.findRequiredViewAsType(source, R.id.playerDebugText, "field 'mPlayerDebugText'", TextView.class);
    target.mDebugBlock = Utils.findRequiredViewAsType(source, R.id.debugBlock, "field 'mDebugBlock'", LinearLayout.class);
    target.mLogLevelSpinner = Utils.findRequiredViewAsType(source, R.id.logLevelSpinner, "field 'mLogLevelSpinner'", Spinner.class);
    target.mPlayerDebugCheckbox = Utils.findRequiredViewAsType(source, R.id.playerDebugCheck, "field 'mPlayerDebugCheckbox'", CheckBox.class);
    // Buffering progress is bound as a plain View here, whereas the VOD binding types its
    // equivalent as ProgressBar. Only generic View operations are available without a cast.
    target.mBufferingProgress = Utils.findRequiredView(source, R.id.bufferingProgress, "field 'mBufferingProgress'");
    target.liveStreamWrapper = Utils.findRequiredViewAsType(source, R.id.live_view_wrapper, "field 'liveStreamWrapper'", FrameLayout.class);
    target.mPremiumLabel = Utils.findRequiredViewAsType(source, R.id.premium_label, "field 'mPremiumLabel'", TextView.class);
    target.mMediaPlayerInfoOverlay = Utils.findRequiredView(source, R.id.mediaPlayerInfoOverlay, "field 'mMediaPlayerInfoOverlay'");
    target.mStreamingInfoOverlay = Utils.findRequiredView(source, R.id.streamingInfoOverlay, "field 'mStreamingInfoOverlay'");
    View view;
    // The whole overlay, stored as a plain View, is the tap target. Its debounced listener
    // forwards a single click to onClickGoLive.
    view = Utils.findRequiredView(source, R.id.go_live_overlay, "field 'goLiveOverlay' and method 'onClickGoLive'");
    target.goLiveOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoLive();
      }
    });
  }

  /**
   * No references or listeners are cleared, so the overlay's listener keeps the fragment reachable
   * while the view lives.
   */
  @Override
  public void unbind() {
  }
}
