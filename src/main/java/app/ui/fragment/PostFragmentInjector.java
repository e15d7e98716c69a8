/*
 * Fills an AddCommentFragment's fields, Dagger style. It first runs the Fragment-level injector,
 * then assigns one instance from each of five providers. Several provider names disagree with what
 * they supply: settings yields a PostSender for previewCardLoader, imageLoader yields a
 * SubscriptionApi for billingService, and draftStore yields the account repository. Go by the
 * types and the assignments in injectMembers.
 */
package app.ui.fragment;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.api.subscription.SubscriptionApi;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.notification.PostSender;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class PostFragmentInjector implements MembersInjector<AddCommentFragment> {
  public final MembersInjector<Fragment> superInjector;
  public final Provider<SubscriptionRepository> postService;
  public final Provider<AppRepository> appRepository;
  public final Provider<AccountRepository> draftStore;
  public final Provider<PostSender> settings;
  public final Provider<SubscriptionApi> imageLoader;

  public PostFragmentInjector(
      MembersInjector<Fragment> superInjector,
      Provider<SubscriptionRepository> postService,
      Provider<AppRepository> appRepository,
      Provider<AccountRepository> draftStore,
      Provider<PostSender> settings,
      Provider<SubscriptionApi> imageLoader) {
    this.superInjector = superInjector;
    this.postService = postService;
    this.appRepository = appRepository;
    this.draftStore = draftStore;
    this.settings = settings;
    this.imageLoader = imageLoader;
  }


  @Override
  public void injectMembers(AddCommentFragment instance) {
    // Rejects a null instance before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Supertype first, so the Fragment-level members are set before the fields below.
    superInjector.injectMembers(instance);
    // Each get() is evaluated per injection; sharing across fragments depends on each provider's
    // scope.
    instance.subscriptionRepository = postService.get();
    instance.appRepository = appRepository.get();
    instance.accountRepository = draftStore.get();
    // A PostSender lands in previewCardLoader, as the field types require.
    instance.previewCardLoader = settings.get();
    instance.billingService = imageLoader.get();
  }

  /**
   * Static factory that forwards all six arguments unchanged to the constructor.
   */
  public static MembersInjector<AddCommentFragment> create(
      MembersInjector<Fragment> superInjector,
      Provider<SubscriptionRepository> postService,
      Provider<AppRepository> appRepository,
      Provider<AccountRepository> draftStore,
      Provider<PostSender> settings,
      Provider<SubscriptionApi> imageLoader) {
    return new PostFragmentInjector(
        superInjector, postService, appRepository, draftStore, settings, imageLoader);
  }
}
