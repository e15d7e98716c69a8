/*
 * Fills an existing ChangeEmailDialog: the BaseDialogFragment<String> injector sets the inherited
 * fields first, then the dialog's accountRepository and settingsRepository are taken from the two
 * stored providers. Each provider is queried once per injectMembers call; create just forwards to
 * the constructor.
 */
package app.email.dialog.event;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.repository.settings.SettingsRepository;
import app.ui.fragment.BaseDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstSettingsInjector implements MembersInjector<ChangeEmailDialog> {
    /**
     * Injector for the BaseDialogFragment<String> superclass, given the same dialog instance
     * before its own fields are assigned.
     */
    public final MembersInjector<BaseDialogFragment<String>> baseInjector;
    public final Provider<AccountRepository> firstProvider;
    public final Provider<SettingsRepository> secondProvider;

    public FirstSettingsInjector(MembersInjector<BaseDialogFragment<String>> membersInjector,
                                                      Provider<AccountRepository> provider,
                                                      Provider<SettingsRepository> provider2) {
        this.baseInjector = membersInjector;

        this.firstProvider = provider;

        this.secondProvider = provider2;
    }

    @Override public void injectMembers(ChangeEmailDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Running the base injector first keeps inherited fields set before subclass ones; a null
        // dialog never reaches it because of the check above.
        this.baseInjector.injectMembers(instance);
        instance.accountRepository = firstProvider.get();
        instance.settingsRepository = secondProvider.get();
    }
    public static MembersInjector<ChangeEmailDialog> create(MembersInjector<BaseDialogFragment<String>> membersInjector,
                                                                                       Provider<AccountRepository> provider,
                                                                                       Provider<SettingsRepository> provider2) {
        return new FirstSettingsInjector(membersInjector, provider, provider2);
    }
}
