/*
 * Dagger members injector that fills four fields of an AppNavigator, each from its own provider.
 * It calls get on each provider once per injection and assigns the results in a fixed order.
 * create builds the injector from the same four providers as the constructor.
 */
package app.navigation;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class DeepLinkMembersInjector implements MembersInjector<AppNavigator> {
  /**
   * Despite its name, this provider supplies the SubscriptionRepository, which injectMembers
   * stores in the navigator's shareHelper field.
   */
  public final Provider<SubscriptionRepository> contextProvider;
  public final Provider<DeepLinkExecutor> deepLinkExecutorProvider;
  /**
   * Supplies the AccountRepository that injectMembers assigns to the accountRepository field.
   */
  public final Provider<AccountRepository> actionProvider;
  public final Provider<AppRepository> repositoryProvider;

  public DeepLinkMembersInjector(Provider<SubscriptionRepository> contextProvider,
      Provider<DeepLinkExecutor> deepLinkExecutorProvider,
      Provider<AccountRepository> actionProvider,
      Provider<AppRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.deepLinkExecutorProvider = deepLinkExecutorProvider;
    this.actionProvider = actionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(final AppNavigator instance) {
    // A null target fails before any provider is asked, so no dependency is obtained for an
    // injection that cannot happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.shareHelper = contextProvider.get();
    instance.deepLinkExecutor = deepLinkExecutorProvider.get();
    instance.accountRepository = actionProvider.get();
    instance.appRepository = repositoryProvider.get();
  }

  public static MembersInjector<AppNavigator> create(Provider<SubscriptionRepository> contextProvider,
      Provider<DeepLinkExecutor> deepLinkExecutorProvider,
      Provider<AccountRepository> actionProvider,
      Provider<AppRepository> repositoryProvider) {
    return new DeepLinkMembersInjector(contextProvider, deepLinkExecutorProvider, actionProvider, repositoryProvider);
  }
}
