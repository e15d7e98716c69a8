package app.email.dialog.event;

import account.auth.AccountService2;
import app.repository.settings.SettingsRepository;
import app.ui.fragment.BaseDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstSettingsInjector implements MembersInjector<ChangeEmailDialog> {
    public final MembersInjector<BaseDialogFragment<String>> baseInjector;
    public final Provider<AccountService2> firstProvider;
    public final Provider<SettingsRepository> secondProvider;

    public FirstSettingsInjector(MembersInjector<BaseDialogFragment<String>> membersInjector,
                                                      Provider<AccountService2> provider,
                                                      Provider<SettingsRepository> provider2) {
        this.baseInjector = membersInjector;

        this.firstProvider = provider;

        this.secondProvider = provider2;
    }

    @Override public void injectMembers(ChangeEmailDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.baseInjector.injectMembers(instance);
        instance.accountRepository = firstProvider.get();
        instance.settingsRepository = secondProvider.get();
    }
    public static MembersInjector<ChangeEmailDialog> create(MembersInjector<BaseDialogFragment<String>> membersInjector,
                                                                                       Provider<AccountService2> provider,
                                                                                       Provider<SettingsRepository> provider2) {
        return new FirstSettingsInjector(membersInjector, provider, provider2);
    }
}
