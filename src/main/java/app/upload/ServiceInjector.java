package app.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.navigation.PermissionHelper;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;

public final class ServiceInjector implements MembersInjector<DiscipleLocationService> {
  public final Provider<PermissionHelper> sessionProvider;
  public final Provider<LocalDataStorage> repositoryProvider;
  public final Provider<AccountRepository> cacheProvider;

  public ServiceInjector(Provider<PermissionHelper> sessionProvider, Provider<LocalDataStorage> repositoryProvider, Provider<AccountRepository> cacheProvider) {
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

  public static MembersInjector<DiscipleLocationService> create(Provider<PermissionHelper> sessionProvider, Provider<LocalDataStorage> repositoryProvider, Provider<AccountRepository> cacheProvider) {
    return new ServiceInjector(sessionProvider, repositoryProvider, cacheProvider);
  }
}
