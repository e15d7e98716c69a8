/*
 * Injects a conversation-create fragment: baseInjector fills what BaseConversationFragment needs,
 * then two providers set conversationsRepository and requestsRepository. The three collaborators
 * are final, set once through the constructor or the create factory, and reused for every fragment
 * passed in.
 */
package app.messages.members;

import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.friendrequests.FriendApi;
import app.ui.fragment.BaseConversationFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.messages.ConversationCreateFragment;

public final class ConversationCreateFragmentMembersInjector
  implements MembersInjector<ConversationCreateFragment>
{
  public final MembersInjector<BaseConversationFragment> baseInjector;
  public final Provider<ConversationsRepository> chatServiceProvider;
  public final Provider<FriendApi> conversationRepositoryProvider;

  public ConversationCreateFragmentMembersInjector(
    MembersInjector<BaseConversationFragment> baseInjector,
    Provider<ConversationsRepository> chatServiceProvider,
    Provider<FriendApi> conversationRepositoryProvider)
  {
    this.baseInjector = baseInjector;
    this.chatServiceProvider = chatServiceProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  @Override
  public void injectMembers(ConversationCreateFragment instance)
  {
    // Null throws a NullPointerException before anything is injected.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    else
    {
      // Base fields come first; then chatServiceProvider supplies the ConversationsRepository and
      // conversationRepositoryProvider the FriendApi, each fetched again on every call.
      baseInjector.injectMembers(instance);
      instance.conversationsRepository = chatServiceProvider.get();
      instance.requestsRepository = conversationRepositoryProvider.get();
    }
  }

  /**
   * Returns the injector typed as the interface; arguments go in constructor order.
   */
  public static MembersInjector<ConversationCreateFragment> create(
    MembersInjector<BaseConversationFragment> baseInjector,
    Provider<ConversationsRepository> chatServiceProvider,
    Provider<FriendApi> conversationRepositoryProvider)
  {
    return new ConversationCreateFragmentMembersInjector(
      baseInjector, chatServiceProvider, conversationRepositoryProvider);
  }
}
