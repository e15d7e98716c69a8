/*
 * Fills the two injected fields of an AnalyticsEventsFacade from Dagger providers. The constructor
 * and create only store the providers. Each injectMembers call asks each provider for a value and
 * assigns it, so whether instances are shared depends on how each provider is scoped.
 */
package uk.co.valroro.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.service.config.ConfigurationService;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class AnalyticsEventsFacade_MembersInjector implements MembersInjector<AnalyticsEventsFacade> {
    public final Provider<AppRepository> appRepositoryProvider;

    public final Provider<ConfigurationService> configurationServiceProvider;

    public AnalyticsEventsFacade_MembersInjector(Provider<AppRepository> appRepositoryProvider,
            Provider<ConfigurationService> configurationServiceProvider) {
        this.appRepositoryProvider = appRepositoryProvider;
        this.configurationServiceProvider = configurationServiceProvider;
    }

    public static MembersInjector<AnalyticsEventsFacade> create(
            Provider<AppRepository> appRepositoryProvider,
            Provider<ConfigurationService> configurationServiceProvider) {
        return new AnalyticsEventsFacade_MembersInjector(
                appRepositoryProvider, configurationServiceProvider);
    }

    @Override
    public void injectMembers(AnalyticsEventsFacade instance) {
        // A null target fails fast with a NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appRepository = appRepositoryProvider.get();
        instance.configurationService = configurationServiceProvider.get();
    }
}
