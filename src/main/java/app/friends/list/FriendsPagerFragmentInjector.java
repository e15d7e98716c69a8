/*
 * Fills the injectable fields of a FriendsPagerFragment from three providers, after the
 * PagerFragment injector has filled the inherited ones. Each field receives the value of the
 * provider passed in the same position. The first provider feeds friendAccountRepository, the
 * second feeds solmeRiaRepository and the third feeds friendRequestsRepository.
 */
package app.friends.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.repository.device.FriendRequestsRepository;
import app.friends.account.FriendAccountRepository;
import app.friendrequests.FriendApi;
import app.ui.fragment.PagerFragment;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment;

public final class FriendsPagerFragmentInjector
implements MembersInjector<FriendsPagerFragment> {
  public final MembersInjector<PagerFragment> baseInjector;
  public final Provider<FriendAccountRepository> listProvider;
  public final Provider<FriendRequestsRepository> tabProvider;
  public final Provider<FriendApi> presenterProvider;

  public FriendsPagerFragmentInjector(MembersInjector<PagerFragment> baseInjector, Provider<FriendAccountRepository> listProvider, Provider<FriendRequestsRepository> tabProvider, Provider<FriendApi> presenterProvider) {
    this.baseInjector = baseInjector;
    this.listProvider = listProvider;
    this.tabProvider = tabProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FriendsPagerFragment instance) {
    // A null instance is rejected before the base injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first, then the three fields below in the order given, with one get()
    // per provider on each call.
    baseInjector.injectMembers(instance);
    instance.friendAccountRepository = listProvider.get();
    instance.solmeRiaRepository = tabProvider.get();
    instance.friendRequestsRepository = presenterProvider.get();
  }

  /**
   * Static factory that passes its four arguments straight to the constructor.
   */
  public static MembersInjector<FriendsPagerFragment> create(MembersInjector<PagerFragment> baseInjector, Provider<FriendAccountRepository> listProvider, Provider<FriendRequestsRepository> tabProvider, Provider<FriendApi> presenterProvider) {
    return new FriendsPagerFragmentInjector(baseInjector, listProvider, tabProvider, presenterProvider);
  }
}
