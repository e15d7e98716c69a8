package app.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

import account.auth.AccountService2;
import app.navigation.PermissionHelper;
import app.storage.LocalDataStorage;

public final class ServiceInjector implements MembersInjector<DiscipleLocationService> {
  public final Provider<PermissionHelper> sessionProvider;
  public final Provider<LocalDataStorage> repositoryProvider;
  public final Provider<AccountService2> cacheProvider;

  public ServiceInjector(Provider<PermissionHelper> sessionProvider, Provider<LocalDataStorage> repositoryProvider, Provider<AccountService2> cacheProvider) {
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(DiscipleLocationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.permissionHelper = this.sessionProvider.get();
      instance.localDataStorage = this.repositoryProvider.get();
      instance.accountRepository = this.cacheProvider.get();
    }
  }

  public static MembersInjector<DiscipleLocationService> create(Provider<PermissionHelper> sessionProvider, Provider<LocalDataStorage> repositoryProvider, Provider<AccountService2> cacheProvider) {
    return new ServiceInjector(sessionProvider, repositoryProvider, cacheProvider);
  }
}
