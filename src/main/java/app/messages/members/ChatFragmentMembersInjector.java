/*
 * Injects a chat fragment in two stages: baseInjector first fills the fields it handles for
 * RecyclerFragment, then four providers each supply one field. Its five collaborators are final
 * fields set once by the constructor. Every injectMembers call asks each provider again, so what
 * comes back depends on how that provider was bound.
 */
package app.messages.members;

import app.analytics2.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.friendrequests.FriendApi;
import app.ui.fragment.RecyclerFragment;
import account.auth.NotificationsRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.messages.ChatFragment2;

public final class ChatFragmentMembersInjector implements MembersInjector<ChatFragment2>
{
  public final MembersInjector<RecyclerFragment> baseInjector;
  public final Provider<ConversationsRepository> chatServiceProvider;
  public final Provider<FriendApi> conversationRepositoryProvider;
  public final Provider<NotificationsRepository> contactRepositoryProvider;
  public final Provider<DiscipleLogger> notificationManagerProvider;

  public ChatFragmentMembersInjector(
    MembersInjector<RecyclerFragment> baseInjector,
    Provider<ConversationsRepository> chatServiceProvider,
    Provider<FriendApi> conversationRepositoryProvider,
    Provider<NotificationsRepository> contactRepositoryProvider,
    Provider<DiscipleLogger> notificationManagerProvider)
  {
    this.baseInjector = baseInjector;
    this.chatServiceProvider = chatServiceProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public void injectMembers(ChatFragment2 instance)
  {
    // A null fragment throws before any injection starts.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    else
    {
      baseInjector.injectMembers(instance);
      // Each provider feeds the field of its type regardless of its name: chatServiceProvider
      // gives conversationsRepository, conversationRepositoryProvider the FriendApi in
      // requestsRepository, contactRepositoryProvider the NotificationsRepository in
      // accountNotificationRepository, and notificationManagerProvider the DiscipleLogger in
      // discipleLogger.
      instance.conversationsRepository = chatServiceProvider.get();
      instance.requestsRepository = conversationRepositoryProvider.get();
      instance.accountNotificationRepository = contactRepositoryProvider.get();
      instance.discipleLogger = notificationManagerProvider.get();
    }
  }

  /**
   * Argument order follows the constructor; since each Provider has a different type parameter, a
   * swapped pair fails to compile.
   */
  public static MembersInjector<ChatFragment2> create(
    MembersInjector<RecyclerFragment> baseInjector,
    Provider<ConversationsRepository> chatServiceProvider,
    Provider<FriendApi> conversationRepositoryProvider,
    Provider<NotificationsRepository> contactRepositoryProvider,
    Provider<DiscipleLogger> notificationManagerProvider)
  {
    return new ChatFragmentMembersInjector(
      baseInjector,
      chatServiceProvider,
      conversationRepositoryProvider,
      contactRepositoryProvider,
      notificationManagerProvider);
  }
}
