/*
 * Completes an existing ArtistLiveStreamChatFragment. It first runs an injector for the plain
 * androidx Fragment type, then sets chatRepository from chatViewModelProvider and appLogger from
 * chatServiceProvider. create is equivalent to the constructor.
 */
package app.inject.livechat;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.livechat.ArtistLiveStreamChatFragment;

import app.analytics2.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.chat.ChatRepository2;

public final class ArtistLiveStreamChatFragmentInjector implements
    MembersInjector<ArtistLiveStreamChatFragment> {
  /**
   * The base injector is typed on androidx Fragment rather than a project base fragment, so it
   * only covers members declared for Fragment.
   */
  public final MembersInjector<Fragment> superInjector;
  public final Provider<ChatRepository2> chatViewModelProvider;
  public final Provider<DiscipleLogger> chatServiceProvider;

  public ArtistLiveStreamChatFragmentInjector(MembersInjector<Fragment> superInjector,
      Provider<ChatRepository2> chatViewModelProvider,
      Provider<DiscipleLogger> chatServiceProvider) {
    this.superInjector = superInjector;
    this.chatViewModelProvider = chatViewModelProvider;
    this.chatServiceProvider = chatServiceProvider;
  }

  @Override
  public void injectMembers(ArtistLiveStreamChatFragment instance) {
    // A null target throws before the base injector or either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first, so the Fragment-level members are set before the two chat fields.
    superInjector.injectMembers(instance);
    // chatViewModelProvider supplies a ChatRepository2, not a view model; one get() is made per
    // injectMembers call.
    instance.chatRepository = chatViewModelProvider.get();
    instance.appLogger = chatServiceProvider.get();
  }

  public static MembersInjector<ArtistLiveStreamChatFragment> create(
      MembersInjector<Fragment> superInjector,
      Provider<ChatRepository2> chatViewModelProvider,
      Provider<DiscipleLogger> chatServiceProvider) {
    return new ArtistLiveStreamChatFragmentInjector(superInjector, chatViewModelProvider,
        chatServiceProvider);
  }
}
