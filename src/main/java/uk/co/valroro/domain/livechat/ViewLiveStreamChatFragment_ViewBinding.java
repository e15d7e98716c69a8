/*
 * Wires a live-chat fragment's fields to views found under a root view, one required lookup per
 * field, all done once in the constructor; the fragment's fields are assigned directly, so they
 * must be visible from this package.
 */
package uk.co.valroro.domain.livechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public final class ViewLiveStreamChatFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup searches source by resource id; a missing id throws, naming the quoted field in
   * the message, and the typed lookups cast to the given class.
   */
  public ViewLiveStreamChatFragment_ViewBinding(ViewLiveStreamChatFragment target, View source) {
    target.chatView = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chatView'", RecyclerView.class);
    // These two fields stay plain View, so any widget type is accepted.
    target.mWriteComment = Utils.findRequiredView(source, R.id.write_comment, "field 'mWriteComment'");
    target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mConnectingOverlay = Utils.findRequiredViewAsType(source, R.id.connecting_overlay, "field 'mConnectingOverlay'", LinearLayout.class);
    target.mTooFullOverlay = Utils.findRequiredViewAsType(source, R.id.too_full_overlay, "field 'mTooFullOverlay'", RelativeLayout.class);
    target.mTooFullMessage = Utils.findRequiredViewAsType(source, R.id.too_full_message, "field 'mTooFullMessage'", TextView.class);
    target.mChatLimitedWhy = Utils.findRequiredViewAsType(source, R.id.chat_limited_why, "field 'mChatLimitedWhy'", TextView.class);
    target.mConnectingError = Utils.findRequiredViewAsType(source, R.id.connection_error, "field 'mConnectingError'", LinearLayout.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", LinearLayout.class);
  }

  /**
   * Clears nothing: the fields set by the constructor stay assigned after this returns.
   */
  @Override
  public void unbind() {
  }
}
