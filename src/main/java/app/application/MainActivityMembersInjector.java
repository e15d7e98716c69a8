/*
 * Fills the six dependency fields of an existing AppDataClearer from providers rather than
 * constructing it; MembersInjectorFactory uses such an injector right after creating the object
 * with its no-argument constructor. Each injectMembers call resolves every provider once and
 * assigns the results in a fixed order, so the instance holds the values current at that call. The
 * fields are written directly, which requires them to be visible from this package.
 */
package app.application;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import account.auth.LoginDataVault;
import account.auth.NotificationsRepository;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;

public final class MainActivityMembersInjector implements MembersInjector<AppDataClearer> {
    public final Provider<LocalDataStorage> cacheStoreProvider;
    /**
     * gcmManagerProvider supplies a PushRegistrar and cacheStoreProvider the LocalDataStorage; the
     * remaining names match their types.
     */
    public final Provider<PushRegistrar> gcmManagerProvider;
    public final Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    public final Provider<AccountRepository> accountRepositoryProvider;
    public final Provider<NotificationsRepository> accountNotificationsRepositoryProvider;
    public final Provider<LoginDataVault> loginDataVaultProvider;

    public MainActivityMembersInjector(Provider<LocalDataStorage> cacheStoreProvider,
                                       Provider<PushRegistrar> gcmManagerProvider,
                                       Provider<SubscriptionRepository> subscriptionRepositoryProvider,
                                       Provider<AccountRepository> accountRepositoryProvider,
                                       Provider<NotificationsRepository> accountNotificationsRepositoryProvider,
                                       Provider<LoginDataVault> loginDataVaultProvider) {
        this.cacheStoreProvider = cacheStoreProvider;
        this.gcmManagerProvider = gcmManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.accountNotificationsRepositoryProvider = accountNotificationsRepositoryProvider;
        this.loginDataVaultProvider = loginDataVaultProvider;
    }

    @Override
    public void injectMembers(AppDataClearer instance) {
        // A null target fails immediately, before any provider is touched, so no dependency is
        // created for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run in declaration order; if a provider throws partway, the fields set
        // before it keep their new values and the later ones keep whatever they held before.
        instance.localDataStorage = cacheStoreProvider.get();
        instance.gcmManager = gcmManagerProvider.get();
        instance.subscriptionRepository = subscriptionRepositoryProvider.get();
        instance.accountRepository = accountRepositoryProvider.get();
        instance.accountNotificationsRepository = accountNotificationsRepositoryProvider.get();
        instance.loginDataVault = loginDataVaultProvider.get();
    }

    /**
     * create only forwards its six providers to the constructor in the same order, so a new
     * dependency has to be added to the fields, constructor, create and injectMembers together.
     */
    public static MembersInjector<AppDataClearer> create(Provider<LocalDataStorage> cacheStoreProvider,
                                                         Provider<PushRegistrar> gcmManagerProvider,
                                                         Provider<SubscriptionRepository> subscriptionRepositoryProvider,
                                                         Provider<AccountRepository> accountRepositoryProvider,
                                                         Provider<NotificationsRepository> accountNotificationsRepositoryProvider,
                                                         Provider<LoginDataVault> loginDataVaultProvider) {
        return new MainActivityMembersInjector(cacheStoreProvider, gcmManagerProvider, subscriptionRepositoryProvider, accountRepositoryProvider, accountNotificationsRepositoryProvider, loginDataVaultProvider);
    }
}
