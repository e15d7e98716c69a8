/*
 * Fills a BaseFragment2's dependency fields, Dagger style. It first runs the Fragment-level
 * injector, then takes one instance from each provider and assigns it to a field. The provider
 * field names do not match the fields they feed: draftStore supplies accountRepository,
 * feedRepository supplies subscriptionRepository, navigator supplies apiErrors and pushHandler
 * supplies cachedPosts. When changing a mapping, go by the assignments in injectMembers, not by
 * the names.
 */
package app.ui.fragment;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.application.ApiErrorException;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.feed.onefeed.PostCache;
import app.analytics.AnalyticsReporter;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class ChatFragmentInjector implements MembersInjector<BaseFragment2> {
  public final MembersInjector<Fragment> superInjector;
  public final Provider<SubscriptionRepository> feedRepository;
  public final Provider<AccountRepository> draftStore;
  public final Provider<ApiErrorException> navigator;
  public final Provider<PostCache> pushHandler;
  public final Provider<AnalyticsReporter> eventTracker;
  public final Provider<AppRepository> appRepository;

  public ChatFragmentInjector(
      MembersInjector<Fragment> superInjector,
      Provider<SubscriptionRepository> feedRepository,
      Provider<AccountRepository> draftStore,
      Provider<ApiErrorException> navigator,
      Provider<PostCache> pushHandler,
      Provider<AnalyticsReporter> eventTracker,
      Provider<AppRepository> appRepository) {
    this.superInjector = superInjector;
    this.feedRepository = feedRepository;
    this.draftStore = draftStore;
    this.navigator = navigator;
    this.pushHandler = pushHandler;
    this.eventTracker = eventTracker;
    this.appRepository = appRepository;
  }


  @Override
  public void injectMembers(BaseFragment2 instance) {
    // Fails fast, before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Supertype members go first, so the Fragment-level fields are in place before this class's
    // own fields are assigned.
    superInjector.injectMembers(instance);
    // Each get() runs at injection time; whether the value is shared or fresh depends on how the
    // provider is scoped.
    instance.appConfiguration = appRepository.get();
    instance.accountRepository = draftStore.get();
    instance.subscriptionRepository = feedRepository.get();
    instance.apiErrors = navigator.get();
    instance.cachedPosts = pushHandler.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<BaseFragment2> create(
      MembersInjector<Fragment> superInjector,
      Provider<SubscriptionRepository> feedRepository,
      Provider<AccountRepository> draftStore,
      Provider<ApiErrorException> navigator,
      Provider<PostCache> pushHandler,
      Provider<AnalyticsReporter> eventTracker,
      Provider<AppRepository> appRepository) {
    return new ChatFragmentInjector(
        superInjector, feedRepository, draftStore, navigator, pushHandler, eventTracker, appRepository);
  }
}
