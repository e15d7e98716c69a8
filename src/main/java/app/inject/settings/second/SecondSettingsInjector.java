/*
 * Fills an existing ChangeNameDialogFragment2: the DiscipleDialogFragment<String> injector sets
 * the inherited fields, then settingsRepository and accountRepository are taken from the two
 * stored providers. The provider order here is settings then account, the reverse of the
 * ChangeEmailDialog injector.
 */
package app.inject.settings.second;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.repository.settings.SettingsRepository;
import uk.co.valroro.domain.settings.name.ChangeNameDialogFragment2;
import uk.co.valroro.fragment.DiscipleDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondSettingsInjector implements MembersInjector<ChangeNameDialogFragment2> {
    /**
     * Injector for DiscipleDialogFragment<String> fields, handed the same dialog instance before
     * its own fields are set.
     */
    public final MembersInjector<DiscipleDialogFragment<String>> baseInjector;
    public final Provider<SettingsRepository> firstProvider;
    public final Provider<AccountRepository> secondProvider;

    public SecondSettingsInjector(MembersInjector<DiscipleDialogFragment<String>> membersInjector,
                                                      Provider<SettingsRepository> provider,
                                                      Provider<AccountRepository> provider2) {
        this.baseInjector = membersInjector;

        this.firstProvider = provider;

        this.secondProvider = provider2;
    }

    @Override public void injectMembers(ChangeNameDialogFragment2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base injection precedes the two subclass assignments and only runs for a non-null
        // dialog.
        this.baseInjector.injectMembers(instance);
        instance.settingsRepository = firstProvider.get();
        instance.accountRepository = secondProvider.get();
    }
    public static MembersInjector<ChangeNameDialogFragment2> create(MembersInjector<DiscipleDialogFragment<String>> membersInjector,
                                                                                       Provider<SettingsRepository> provider,
                                                                                       Provider<AccountRepository> provider2) {
        // Forwards the arguments unchanged; as typed, the first provider is the SettingsRepository
        // one and the second the AccountRepository one.
        return new SecondSettingsInjector(membersInjector, provider, provider2);
    }
}
