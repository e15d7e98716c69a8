/*
 * Completes an existing ViewLiveStreamChatFragment. It runs the BaseFragment2 injector, then sets
 * two fields from the AppRepository and ChatRepository2 providers, calling get() once on each per
 * injectMembers call. create simply forwards to the constructor.
 */
package app.inject.livechat;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.domain.livechat.ViewLiveStreamChatFragment;

import uk.co.valroro.disciple.core.repository.chat.ChatRepository2;
import app.ui.fragment.BaseFragment2;

public final class ViewLiveStreamChatFragmentInjector implements
    MembersInjector<ViewLiveStreamChatFragment> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<AppRepository> appRepositoryProvider;
  public final Provider<ChatRepository2> chatViewModelProvider;

  /**
   * Only keeps references to the providers; values are requested later, on each injectMembers
   * call.
   */
  public ViewLiveStreamChatFragmentInjector(MembersInjector<BaseFragment2> superInjector,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ChatRepository2> chatViewModelProvider) {
    this.superInjector = superInjector;
    this.appRepositoryProvider = appRepositoryProvider;
    this.chatViewModelProvider = chatViewModelProvider;
  }

  @Override
  public void injectMembers(ViewLiveStreamChatFragment instance) {
    // A null target throws before the base injector or either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment2 members are injected before this fragment's own two fields.
    superInjector.injectMembers(instance);
    // The target field is spelled appRepostory on the fragment, and this assignment must match
    // that declared name.
    instance.appRepostory = appRepositoryProvider.get();
    instance.chatRepository2 = chatViewModelProvider.get();
  }

  public static MembersInjector<ViewLiveStreamChatFragment> create(
      MembersInjector<BaseFragment2> superInjector,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ChatRepository2> chatViewModelProvider) {
    return new ViewLiveStreamChatFragmentInjector(superInjector, appRepositoryProvider,
        chatViewModelProvider);
  }
}
