/*
 * Despite its name, this implements MembersInjector rather than Factory: it fills appRepository
 * and configurationService on an existing InviteTrackerImpl from two providers, and create simply
 * wraps those providers in a new injector.
 */
package app.analytics;

import javax.inject.Provider;

import dagger.MembersInjector;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.service.config.ConfigurationService;

public final class RepositoryMembersInjectorFactory implements MembersInjector<InviteTrackerImpl> {
    public final Provider<AppRepository> appRepositoryProvider;

    public final Provider<ConfigurationService> dataStoreProvider;

    public RepositoryMembersInjectorFactory(Provider<AppRepository> provider, Provider<ConfigurationService> provider2) {
        this.appRepositoryProvider = provider;
        this.dataStoreProvider = provider2;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(InviteTrackerImpl inviteTrackerImpl) {
        // A null target throws NullPointerException before either provider is asked;
        // dataStoreProvider is the source of the ConfigurationService.
        if (inviteTrackerImpl != null) {
            inviteTrackerImpl.appRepository = this.appRepositoryProvider.get();
            inviteTrackerImpl.configurationService = this.dataStoreProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static MembersInjector<InviteTrackerImpl> create(Provider<AppRepository> provider, Provider<ConfigurationService> provider2) {
        return new RepositoryMembersInjectorFactory(provider, provider2);
    }
}
