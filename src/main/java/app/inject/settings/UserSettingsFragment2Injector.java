/*
 * Fills an existing UserSettingsFragment2, a PreferenceFragmentCompat subtype, with eight
 * dependencies. injectMembers first passes the fragment to the PreferenceFragmentCompat injector
 * for inherited fields, then assigns eight fields from the stored providers in a fixed order: app
 * repository, push registrar, data clearer, subscription repository, realtime chat API, account
 * repository, local storage and logger. Providers are held unchanged from construction and queried
 * on each call, so whether an object is shared between fragments depends on each provider's
 * binding. create forwards all nine arguments unchanged to the constructor.
 */
package app.inject.settings;

import app.api.chat.ChatRealtimeApi;
import app.application.AppDataClearer;
import app.application.PushRegistrar;
import app.analytics2.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;

import dagger.MembersInjector;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.domain.settings.UserSettingsFragment2;

public final class UserSettingsFragment2Injector implements MembersInjector<UserSettingsFragment2> {
    /**
     * Injector for the inherited PreferenceFragmentCompat fields; it receives the same fragment
     * instance first.
     */
    public final MembersInjector<PreferenceFragmentCompat> baseInjector;
    /**
     * Supplies appRepository; unlike the others this provider is named after its type, while the
     * remaining seven are numbered firstProvider through seventhProvider in assignment order.
     */
    public final Provider<AppRepository> appRepositoryProvider;
    public final Provider<PushRegistrar> firstProvider;
    public final Provider<AppDataClearer> secondProvider;
    public final Provider<SubscriptionRepository> thirdProvider;
    public final Provider<ChatRealtimeApi> fourthProvider;
    public final Provider<AccountRepository> fifthProvider;
    public final Provider<LocalDataStorage> sixthProvider;
    public final Provider<DiscipleLogger> seventhProvider;

    public UserSettingsFragment2Injector(MembersInjector<PreferenceFragmentCompat> membersInjector,
                                                            Provider<AppRepository> appRepositoryProvider,
                                                            Provider<PushRegistrar> firstProvider,
                                                          Provider<AppDataClearer> secondProvider,
                                                          Provider<SubscriptionRepository> thirdProvider,
                                                          Provider<ChatRealtimeApi> fourthProvider,
                                                          Provider<AccountRepository> fifthProvider,
                                                          Provider<LocalDataStorage> sixthProvider,
                                                          Provider<DiscipleLogger> seventhProvider) {
        this.baseInjector = membersInjector;

        this.appRepositoryProvider = appRepositoryProvider;

        this.firstProvider = firstProvider;

        this.secondProvider = secondProvider;

        this.thirdProvider = thirdProvider;

        this.fourthProvider = fourthProvider;

        this.fifthProvider = fifthProvider;

        this.sixthProvider = sixthProvider;

        this.seventhProvider = seventhProvider;
    }

    @Override public void injectMembers(UserSettingsFragment2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs only once the null check has passed, and before any of this fragment's own fields
        // are set.
        baseInjector.injectMembers(instance);
        instance.appRepository = appRepositoryProvider.get();
        instance.pushRegistrar = firstProvider.get();
        instance.appDataClearer = secondProvider.get();
        // The field named billingClient receives the SubscriptionRepository from the third
        // provider.
        instance.billingClient = thirdProvider.get();
        instance.chatRealtimeApi = fourthProvider.get();
        // accountService receives the AccountRepository; localDataStorage and appLogger follow
        // from the sixth and seventh providers.
        instance.accountService = fifthProvider.get();
        instance.localDataStorage = sixthProvider.get();
        instance.appLogger = seventhProvider.get();
    }

    public static MembersInjector<UserSettingsFragment2> create(MembersInjector<PreferenceFragmentCompat> membersInjector,
                                                                Provider<AppRepository> appRepositoryProvider,
                                                                          Provider<PushRegistrar> firstProvider,
                                                                          Provider<AppDataClearer> secondProvider,
                                                                          Provider<SubscriptionRepository> thirdProvider,
                                                                          Provider<ChatRealtimeApi> fourthProvider,
                                                                          Provider<AccountRepository> fifthProvider,
                                                                          Provider<LocalDataStorage> sixthProvider,
                                                                          Provider<DiscipleLogger> seventhProvider) {
        // Arguments are forwarded in constructor order with no checks, so a null provider only
        // surfaces as a NullPointerException when injectMembers calls get() on it.
        return new UserSettingsFragment2Injector(membersInjector,
                appRepositoryProvider, firstProvider,
                secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider);
    }
}
