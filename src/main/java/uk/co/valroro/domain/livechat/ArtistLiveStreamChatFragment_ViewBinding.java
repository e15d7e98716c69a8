/*
 * Assigns the live chat RecyclerView from the inflated layout to the fragment's chatView field.
 * Binding throws if the id is missing or the view is not a RecyclerView, and unbind clears
 * nothing.
 */
package uk.co.valroro.domain.livechat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public final class ArtistLiveStreamChatFragment_ViewBinding implements Unbinder {
  public ArtistLiveStreamChatFragment_ViewBinding(ArtistLiveStreamChatFragment target, View source) {
    target.chatView = Utils.findRequiredViewAsType(source, R.id.live_chat_view, "field 'chatView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
