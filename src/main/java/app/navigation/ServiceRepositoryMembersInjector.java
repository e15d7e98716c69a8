/*
 * Dagger members injector that sets a DeepLinkHandler's subscriptionRepository and appRepository
 * fields, calling each provider's get once per injection. A null handler triggers
 * NullPointerException before either provider is touched. create only wraps the two providers in a
 * new injector.
 */
package app.navigation;

import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class ServiceRepositoryMembersInjector implements MembersInjector<DeepLinkHandler> {
  public final Provider<SubscriptionRepository> serviceProvider;
  public final Provider<AppRepository> repositoryProvider;

  public ServiceRepositoryMembersInjector(Provider<SubscriptionRepository> serviceProvider,
      Provider<AppRepository> repositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(final DeepLinkHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.subscriptionRepository = serviceProvider.get();
    instance.appRepository = repositoryProvider.get();
  }

  public static MembersInjector<DeepLinkHandler> create(Provider<SubscriptionRepository> serviceProvider,
      Provider<AppRepository> repositoryProvider) {
    return new ServiceRepositoryMembersInjector(serviceProvider, repositoryProvider);
  }
}
