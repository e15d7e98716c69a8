/*
 * Sets the loginDataVault field of a RedirectResolver from a provider for Dagger, calling the
 * provider's get on each injection; create is a static shorthand for the constructor.
 */
package app.connectivity;

import javax.inject.Provider;

import dagger.MembersInjector;

import account.auth.LoginDataVault;

public final class DataSourceMembersInjector implements MembersInjector<RedirectResolver> {
  private final Provider<LoginDataVault> loginDataVaultProvider;

  public DataSourceMembersInjector(Provider<LoginDataVault> loginDataVaultProvider) {
    this.loginDataVaultProvider = loginDataVaultProvider;
  }

  @Override
  public void injectMembers(RedirectResolver instance) {
    // A null instance throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginDataVault = loginDataVaultProvider.get();
  }

  public static MembersInjector<RedirectResolver> create(Provider<LoginDataVault> loginDataVaultProvider) {  
      return new DataSourceMembersInjector(loginDataVaultProvider);
  }
}
