package app.inject.settings.second;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.repository.settings.SettingsRepository;
import app.ui.fragment.BaseDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondSettingsInjector implements MembersInjector<ChangeNameDialog> {
    public final MembersInjector<BaseDialogFragment<String>> baseInjector;
    public final Provider<SettingsRepository> firstProvider;
    public final Provider<AccountRepository> secondProvider;

    public SecondSettingsInjector(MembersInjector<BaseDialogFragment<String>> membersInjector,
                                                      Provider<SettingsRepository> provider,
                                                      Provider<AccountRepository> provider2) {
        this.baseInjector = membersInjector;

        this.firstProvider = provider;

        this.secondProvider = provider2;
    }

    @Override public void injectMembers(ChangeNameDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.baseInjector.injectMembers(instance);
        instance.settingsRepository = firstProvider.get();
        instance.accountRepository = secondProvider.get();
    }
    public static MembersInjector<ChangeNameDialog> create(MembersInjector<BaseDialogFragment<String>> membersInjector,
                                                                                       Provider<SettingsRepository> provider,
                                                                                       Provider<AccountRepository> provider2) {
        return new SecondSettingsInjector(membersInjector, provider, provider2);
    }
}
