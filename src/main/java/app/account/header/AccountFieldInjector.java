/*
 * Sets the accountRepository field on an existing AvatarChooser from a stored AccountRepository
 * provider; create only wraps the constructor.
 */
package app.account.header;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFieldInjector implements MembersInjector<AvatarChooser> {
    public final Provider<AccountRepository> firstProvider;

    public AccountFieldInjector(Provider<AccountRepository> provider) {
        this.firstProvider = provider;
    }

    @Override public void injectMembers(AvatarChooser instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried here on every call, not once at construction, so each injected
        // chooser asks it anew.
        instance.accountRepository = firstProvider.get();
    }
    public static MembersInjector<AvatarChooser> create(Provider<AccountRepository> provider) {
        return new AccountFieldInjector(provider);
    }
}
