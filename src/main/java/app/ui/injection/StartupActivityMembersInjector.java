/*
 * Dagger members injector for StartupActivity. After the BaseActivity injector runs, six fields on
 * the activity are filled from stored providers, with one get call each, in a fixed order. The
 * constructor and the static create factory take the same seven arguments and only keep them, so
 * building the injector creates no dependencies.
 */
package app.ui.injection;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import account.auth.LoginDataVault;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.functions.BaseActivity;
import app.repository.store.StartupRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class StartupActivityMembersInjector implements MembersInjector<StartupActivity> {
  public final MembersInjector<BaseActivity> parentInjector;
  /**
   * Feeds pnManager with a DeepLinkExecutor.
   */
  public final Provider<DeepLinkExecutor> deepLinkExecutor;
  public final Provider<SubscriptionRepository> userSession;
  public final Provider<AppRepository> appRepository;
  /**
   * Feeds accountRepository, while sessionTracker feeds startupRepository and analyticsTracker
   * feeds loginDataVault, each matched by type rather than by field name.
   */
  public final Provider<AccountRepository> contentRepository;
  public final Provider<StartupRepository> sessionTracker;
  public final Provider<LoginDataVault> analyticsTracker;

  public StartupActivityMembersInjector(
      MembersInjector<BaseActivity> parentInjector,
      Provider<DeepLinkExecutor> deepLinkExecutor,
      Provider<SubscriptionRepository> userSession,
      Provider<AppRepository> appRepository,
      Provider<AccountRepository> contentRepository,
      Provider<StartupRepository> sessionTracker,
      Provider<LoginDataVault> analyticsTracker) {
    this.parentInjector = parentInjector;
    this.deepLinkExecutor = deepLinkExecutor;
    this.userSession = userSession;
    this.appRepository = appRepository;
    this.contentRepository = contentRepository;
    this.sessionTracker = sessionTracker;
    this.analyticsTracker = analyticsTracker;
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    // A null activity throws NullPointerException before the parent injector or any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity fields are injected first, so superclass state is set before the
    // startup-specific fields.
    parentInjector.injectMembers(instance);
    // Providers are read in declaration order, and each call yields the value handed to the
    // matching field.
    instance.pnManager = deepLinkExecutor.get();
    instance.subscriptionRepository = userSession.get();
    instance.appRepository = appRepository.get();
    instance.accountRepository = contentRepository.get();
    instance.startupRepository = sessionTracker.get();
    instance.loginDataVault = analyticsTracker.get();
  }

  public static MembersInjector<StartupActivity> create(
      MembersInjector<BaseActivity> parentInjector,
      Provider<DeepLinkExecutor> deepLinkExecutor,
      Provider<SubscriptionRepository> userSession,
      Provider<AppRepository> appRepository,
      Provider<AccountRepository> contentRepository,
      Provider<StartupRepository> sessionTracker,
      Provider<LoginDataVault> analyticsTracker) {
    return new StartupActivityMembersInjector(
        parentInjector,
        deepLinkExecutor,
        userSession,
        appRepository,
        contentRepository,
        sessionTracker,
        analyticsTracker);
  }
}
