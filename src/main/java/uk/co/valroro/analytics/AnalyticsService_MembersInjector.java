/*
 * Injects an AnalyticsService in two stages with Dagger. First the supertype injector handles the
 * members declared for JobIntentService, then the two repository fields of this class are set from
 * their providers. The constructor and create only store the injector and the providers, and
 * nothing is resolved until injectMembers runs.
 */
package uk.co.valroro.analytics;

import androidx.core.app.JobIntentService;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class AnalyticsService_MembersInjector implements MembersInjector<AnalyticsService> {
    public final MembersInjector<JobIntentService> supertypeInjector;
    public final Provider<AppRepository> appRepositoryProvider;
    public final Provider<AccountRepository> accountRepositoryProvider;

    public AnalyticsService_MembersInjector(MembersInjector<JobIntentService> supertypeInjector,
                                            Provider<AppRepository> appRepositoryProvider,
                                            Provider<AccountRepository> accountRepositoryProvider) {
        this.supertypeInjector = supertypeInjector;
        this.appRepositoryProvider = appRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    public static MembersInjector<AnalyticsService> create(MembersInjector<JobIntentService> supertypeInjector,
                                                           Provider<AppRepository> appRepositoryProvider,
                                                           Provider<AccountRepository> accountRepository) {
        return new AnalyticsService_MembersInjector(
                supertypeInjector, appRepositoryProvider, accountRepository);
    }

    @Override
    public void injectMembers(AnalyticsService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype injection runs first, so its fields are already set when the repository fields
        // are assigned. A null instance is rejected before either stage runs.
        supertypeInjector.injectMembers(instance);
        instance.appRepository = appRepositoryProvider.get();
        instance.accountRepository = accountRepositoryProvider.get();
    }
}
