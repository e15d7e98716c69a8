/*
 * Wires views from an inflated VOD player layout into the fields of an ExoPlayerVODFragment2. Each
 * view is looked up by resource id under the source view and cast to the field's type. All the
 * work happens in the constructor, so the fields are usable as soon as the binding object exists.
 * Only the two video surfaces may be absent, and every other id must exist in the layout. No click
 * listeners are attached here.
 */
package uk.co.valroro.domain.kernel.player;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer.AspectRatioFrameLayout;

import uk.co.valroro.ilovemeuni.R;
import uk.co.valroro.view.ExoTextureView;

public final class ExoPlayerVODFragment2_ViewBinding implements Unbinder {
  /**
   * For required lookups, ButterKnife's Utils throws an IllegalStateException whose message
   * includes the quoted field description when the id is not found. The typed variants also throw
   * when the view found has a different class, so a layout change is caught at bind time rather
   * than at first use.
   */
  public ExoPlayerVODFragment2_ViewBinding(ExoPlayerVODFragment2 target, View source) {
    // Both surface fields are optional and are left null when their id is absent. The fragment
    // must therefore null-check them and work with whichever of the surface view or texture view
    // the layout provides.
    target.surfaceView = Utils.findOptionalViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.textureView = Utils.findOptionalViewAsType(source, R.id.texture_view, "field 'textureView'", ExoTextureView.class);
    target.muteView = Utils.findRequiredViewAsType(source, R.id.mute_switch, "field 'muteView'", AppCompatImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ViewGroup.class);
    target.bufferingProgress = Utils.findRequiredViewAsType(source, R.id.bufferingProgress, "field 'bufferingProgress'", ProgressBar.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", AspectRatioFrameLayout.class);
    target.mediaPlayerInfo = Utils.findRequiredViewAsType(source, R.id.mediaPlayerInfo, "field 'mediaPlayerInfo'", TextView.class);
    // This lookup stays an untyped View, so the fragment can only toggle generic View properties
    // such as visibility on it without casting.
    target.infoOverlay = Utils.findRequiredView(source, R.id.mediaPlayerInfoOverlay, "field 'infoOverlay'");
    target.videoLikeButton = Utils.findRequiredViewAsType(source, R.id.video_like_button, "field 'videoLikeButton'", LinearLayout.class);
    target.videoCommentButton = Utils.findRequiredViewAsType(source, R.id.video_comment_button, "field 'videoCommentButton'", LinearLayout.class);
    target.likeButtonImg = Utils.findRequiredViewAsType(source, R.id.like_btn_img, "field 'likeButtonImg'", ImageView.class);
    target.likeProgress = Utils.findRequiredViewAsType(source, R.id.like_progress, "field 'likeProgress'", ProgressBar.class);
    target.shareAllButton = Utils.findRequiredViewAsType(source, R.id.video_share_all_button_image, "field 'shareAllButton'", ImageView.class);
    target.shareFbButton = Utils.findRequiredViewAsType(source, R.id.video_share_fb_button_image, "field 'shareFbButton'", ImageView.class);
    target.tweetButton = Utils.findRequiredViewAsType(source, R.id.video_share_twitter_button_image, "field 'tweetButton'", ImageView.class);
    target.postVideoOptionsLayout = Utils.findRequiredView(source, R.id.post_video_options, "field 'postVideoOptionsLayout'");
    target.videoCornerLikeButton = Utils.findRequiredViewAsType(source, R.id.video_corner_like_button_text, "field 'videoCornerLikeButton'", TextView.class);
    target.postVideoDivider = Utils.findRequiredView(source, R.id.post_video_divider, "field 'postVideoDivider'");
    target.shareLabel = Utils.findRequiredViewAsType(source, R.id.share_label, "field 'shareLabel'", TextView.class);
    target.postVideoOptionsBottom = Utils.findRequiredView(source, R.id.post_video_options_bottom, "field 'postVideoOptionsBottom'");
    target.videoControlsOverlay = Utils.findRequiredView(source, R.id.video_controls_overlay, "field 'videoControlsOverlay'");
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
  }

  /**
   * Unbind is empty, so the fragment keeps its view references after the binding is dropped, and
   * nothing is cleared when the views are destroyed.
   */
  @Override
  public void unbind() {
  }
}
