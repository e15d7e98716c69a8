/*
 * Fills the injectable fields of a FriendAccountFragment. injectMembers rejects null, lets the
 * BaseWallFragment injector fill the inherited fields, then sets six fields from six providers.
 * Each provider is paired with a field by position, from the posts repository through to the toast
 * factory, and each provider is asked once per call. The providers are held in public final fields
 * that only the constructor sets.
 */
package app.profile.posts;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.friends.account.FriendAccountRepository;
import app.friendrequests.FriendApi;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import app.navigation.ToastFactory;
import app.inject.wall.BaseWallFragment;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.friend.FriendAccountFragment;

public final class FriendAccountFragmentInjector
implements MembersInjector<FriendAccountFragment> {
  public final MembersInjector<BaseWallFragment> baseInjector;
  public final Provider<PostsRepository> presenterProvider;
  public final Provider<FriendAccountRepository> profileProvider;
  public final Provider<FriendApi> actionProvider;
  public final Provider<ConversationsRepository> analyticsProvider;
  public final Provider<DiscipleApplication> applicationProvider;
  public final Provider<ToastFactory> configProvider;

  /**
   * Only stores the seven arguments; no provider is asked for a value until injectMembers runs.
   */
  public FriendAccountFragmentInjector(MembersInjector<BaseWallFragment> baseInjector, Provider<PostsRepository> presenterProvider, Provider<FriendAccountRepository> profileProvider, Provider<FriendApi> actionProvider, Provider<ConversationsRepository> analyticsProvider, Provider<DiscipleApplication> applicationProvider, Provider<ToastFactory> configProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
    this.profileProvider = profileProvider;
    this.actionProvider = actionProvider;
    this.analyticsProvider = analyticsProvider;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public void injectMembers(FriendAccountFragment instance) {
    // For a null instance this throws before the base injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, and the six assignments below then run in order. If one
    // provider throws, the fields after it stay unset.
    baseInjector.injectMembers(instance);
    instance.postsRepository = presenterProvider.get();
    instance.friendAccountRepository = profileProvider.get();
    instance.friendRequestRepository = actionProvider.get();
    instance.conversationsRepository = analyticsProvider.get();
    instance.application = applicationProvider.get();
    instance.toastHelper = configProvider.get();
  }

  /**
   * Static factory that passes all seven arguments to the constructor in the same order.
   */
  public static MembersInjector<FriendAccountFragment> create(MembersInjector<BaseWallFragment> baseInjector, Provider<PostsRepository> presenterProvider, Provider<FriendAccountRepository> profileProvider, Provider<FriendApi> actionProvider, Provider<ConversationsRepository> analyticsProvider, Provider<DiscipleApplication> applicationProvider, Provider<ToastFactory> configProvider) {
    return new FriendAccountFragmentInjector(baseInjector, presenterProvider, profileProvider, actionProvider, analyticsProvider, applicationProvider, configProvider);
  }
}
