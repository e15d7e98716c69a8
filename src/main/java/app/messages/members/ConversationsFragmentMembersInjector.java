/*
 * Injects a conversations fragment: baseInjector fills RecyclerFragment's fields first, then
 * conversationsRepository comes from chatServiceProvider and requestsRepository, a FriendApi, from
 * conversationRepositoryProvider. The collaborators are final and shared by every injection this
 * instance performs.
 */
package app.messages.members;

import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.friendrequests.FriendApi;
import app.ui.fragment.RecyclerFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.messages.ConversationsFragment;

public final class ConversationsFragmentMembersInjector implements MembersInjector<ConversationsFragment>
{
  public final MembersInjector<RecyclerFragment> baseInjector;
  public final Provider<ConversationsRepository> chatServiceProvider;
  public final Provider<FriendApi> conversationRepositoryProvider;

  public ConversationsFragmentMembersInjector(
    MembersInjector<RecyclerFragment> baseInjector,
    Provider<ConversationsRepository> chatServiceProvider,
    Provider<FriendApi> conversationRepositoryProvider)
  {
    this.baseInjector = baseInjector;
    this.chatServiceProvider = chatServiceProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  @Override
  public void injectMembers(ConversationsFragment instance)
  {
    // A null fragment is rejected with a NullPointerException before any field is written.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    else
    {
      // Base injection must precede the subclass fields; each provider's get() runs on every call,
      // not once per injector.
      baseInjector.injectMembers(instance);
      instance.conversationsRepository = chatServiceProvider.get();
      instance.requestsRepository = conversationRepositoryProvider.get();
    }
  }

  /**
   * Static factory equivalent to the constructor, returning the interface type.
   */
  public static MembersInjector<ConversationsFragment> create(
    MembersInjector<RecyclerFragment> baseInjector,
    Provider<ConversationsRepository> chatServiceProvider,
    Provider<FriendApi> conversationRepositoryProvider)
  {
    return new ConversationsFragmentMembersInjector(
      baseInjector, chatServiceProvider, conversationRepositoryProvider);
  }
}
