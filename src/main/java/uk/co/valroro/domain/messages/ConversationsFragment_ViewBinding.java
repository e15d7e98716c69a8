package uk.co.valroro.domain.messages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public final class ConversationsFragment_ViewBinding implements Unbinder {
  public ConversationsFragment_ViewBinding(ConversationsFragment target, View source) {
    target.noConversationsLayout = Utils.findRequiredView(source, R.id.no_conversations_layout, "field 'noConversationsLayout'");
    target.emtpyMessagesStartConversation = Utils.findRequiredView(source, R.id.label_send_message, "field 'emtpyMessagesStartConversation'");
  }
}
