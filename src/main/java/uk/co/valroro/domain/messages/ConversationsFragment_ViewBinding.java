/*
 * Binds two required views from a fragment's inflated layout onto the fragment's fields and clears
 * them again on unbind. The constructor must run first. Unbind works only once, because the second
 * call finds the target already null and throws.
 */
package uk.co.valroro.domain.messages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public final class ConversationsFragment_ViewBinding implements Unbinder {
    private ConversationsFragment target;

public ConversationsFragment_ViewBinding(ConversationsFragment target, View source) {
    this.target = target;
    // findRequiredView throws when the id is not in source, so the layout must contain both of
    // these views.
    target.noConversationsLayout = Utils.findRequiredView(source, R.id.no_conversations_layout, "field 'noConversationsLayout'");
    target.emtpyMessagesStartConversation = Utils.findRequiredView(source, R.id.label_send_message, "field 'emtpyMessagesStartConversation'");
  }

  @Override
  public void unbind() {
    ConversationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.noConversationsLayout = null;
    target.emtpyMessagesStartConversation = null;
  }
}
