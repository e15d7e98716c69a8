/*
 * Fills an existing NotificationSettingsFragment, which the base injector's type shows is a
 * PreferenceFragmentCompat subtype. Superclass fields are injected first through the
 * PreferenceFragmentCompat injector, then settingsRepository, accountService and postTracker are
 * set from the three stored providers. Each provider is asked for a value on every injection call;
 * create only forwards its arguments to the constructor.
 */
package app.inject.settings;

import app.analytics.AnalyticsReporter;
import app.repository.settings.SettingsRepository;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;

import dagger.MembersInjector;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import uk.co.valroro.domain.settings.NotificationSettingsFragment;

public final class NotificationSettingsFragmentInjector implements MembersInjector<NotificationSettingsFragment> {
    /**
     * Injector for PreferenceFragmentCompat fields, applied to the same fragment instance before
     * its own fields.
     */
    public final MembersInjector<PreferenceFragmentCompat> baseInjector;
    public final Provider<SettingsRepository> firstProvider;
    public final Provider<AccountRepository> secondProvider;
    public final Provider<AnalyticsReporter> thirdProvider;

    public NotificationSettingsFragmentInjector(MembersInjector<PreferenceFragmentCompat> membersInjector,
                                                Provider<SettingsRepository> provider,
                                                Provider<AccountRepository> provider2,
                                                Provider<AnalyticsReporter> thirdProvider) {
        baseInjector = membersInjector;

        firstProvider = provider;

        secondProvider = provider2;

        this.thirdProvider = thirdProvider;
    }

    @Override
    public void injectMembers(NotificationSettingsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The null check above guarantees the base injector never sees a null fragment.
        baseInjector.injectMembers(instance);
        instance.settingsRepository = firstProvider.get();
        // The field named accountService receives the AccountRepository, and postTracker below
        // receives the AnalyticsReporter.
        instance.accountService = secondProvider.get();
        instance.postTracker = thirdProvider.get();
    }

    public static MembersInjector<NotificationSettingsFragment> create(MembersInjector<PreferenceFragmentCompat> membersInjector,
                                                                       Provider<SettingsRepository> provider,
                                                                       Provider<AccountRepository> provider2,
                                                                       Provider<AnalyticsReporter> thirdProvider) {
        return new NotificationSettingsFragmentInjector(membersInjector, provider, provider2, thirdProvider);
    }
}
