package app.account.header;

import account.auth.AccountService2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFieldInjector implements MembersInjector<AvatarChooser> {
    public final Provider<AccountService2> firstProvider;

    public AccountFieldInjector(Provider<AccountService2> provider) {
        this.firstProvider = provider;
    }

    @Override public void injectMembers(AvatarChooser instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.accountRepository = firstProvider.get();
    }
    public static MembersInjector<AvatarChooser> create(Provider<AccountService2> provider) {
        return new AccountFieldInjector(provider);
    }
}
