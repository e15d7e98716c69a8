/*
 * Completes an existing ExoPlayerFragment2 with eight dependencies. injectMembers runs the
 * androidx Fragment injector, then calls get() once on each of the eight providers and assigns the
 * results in declaration order. Several provider field names differ from what they carry.
 * playerPresenterProvider supplies the AccountRepository stored as accountService, and
 * chatPresenterProvider supplies the SubscriptionRepository stored as billingClient. The
 * constructor and create take the same nine arguments in the same order.
 */
package app.inject.livechat;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;
import uk.co.valroro.domain.livechat.ExoPlayerFragment2;

import app.analytics.AnalyticsTracker;
import app.analytics2.DiscipleLogger;
import app.analytics2.PaperTrailLogger;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;

public final class ExoPlayerFragmentInjector implements MembersInjector<ExoPlayerFragment2> {
  public final MembersInjector<Fragment> superInjector;
  public final Provider<AccountRepository> playerPresenterProvider;
  /**
   * Supplies an Android Context that injectMembers assigns directly to the fragment's context
   * field.
   */
  public final Provider<Context> contextProvider;
  public final Provider<SubscriptionRepository> chatPresenterProvider;
  public final Provider<LiveStreamRepository2> liveStreamRepositoryProvider;
  public final Provider<AppRepository> appRepositoryProvider;
  public final Provider<PaperTrailLogger> liveStreamProvider;
  public final Provider<DiscipleLogger> chatServiceProvider;
  public final Provider<AnalyticsTracker> notificationProvider;

  /**
   * Argument order matters, because two providers share no type but are easy to swap by name. This
   * only stores them and checks none for null.
   */
  public ExoPlayerFragmentInjector(MembersInjector<Fragment> superInjector,
      Provider<AccountRepository> playerPresenterProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionRepository> chatPresenterProvider,
      Provider<LiveStreamRepository2> liveStreamRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PaperTrailLogger> liveStreamProvider,
      Provider<DiscipleLogger> chatServiceProvider,
      Provider<AnalyticsTracker> notificationProvider) {
    this.superInjector = superInjector;
    this.playerPresenterProvider = playerPresenterProvider;
    this.contextProvider = contextProvider;
    this.chatPresenterProvider = chatPresenterProvider;
    this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.liveStreamProvider = liveStreamProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public void injectMembers(ExoPlayerFragment2 instance) {
    // Null input throws here, before any of the eight providers is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass pass comes first, so the Fragment members are set before the player fields
    // are assigned.
    superInjector.injectMembers(instance);
    instance.accountService = playerPresenterProvider.get();
    instance.context = contextProvider.get();
    // The SubscriptionRepository from chatPresenterProvider lands in the field named
    // billingClient.
    instance.billingClient = chatPresenterProvider.get();
    instance.liveStreamRepository = liveStreamRepositoryProvider.get();
    instance.appRepository = appRepositoryProvider.get();
    instance.paperTrailLogger = liveStreamProvider.get();
    // chatServiceProvider supplies the DiscipleLogger for appLogger; liveStreamProvider above
    // supplies the PaperTrailLogger.
    instance.appLogger = chatServiceProvider.get();
    // notificationProvider supplies the AnalyticsTracker, the last of the eight fields.
    instance.analyticsTracker = notificationProvider.get();
  }

  public static MembersInjector<ExoPlayerFragment2> create(
      MembersInjector<Fragment> superInjector,
      Provider<AccountRepository> playerPresenterProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionRepository> chatPresenterProvider,
      Provider<LiveStreamRepository2> liveStreamRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PaperTrailLogger> liveStreamProvider,
      Provider<DiscipleLogger> chatServiceProvider,
      Provider<AnalyticsTracker> notificationProvider) {
    return new ExoPlayerFragmentInjector(superInjector, playerPresenterProvider, contextProvider,
        chatPresenterProvider, liveStreamRepositoryProvider, appRepositoryProvider,
        liveStreamProvider, chatServiceProvider, notificationProvider);
  }
}
