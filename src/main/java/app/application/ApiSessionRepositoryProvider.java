/*
 * Produces the AccountRepository binding. get() gathers an AccountService, a MediaUploader, a
 * GroupRepository, the Application and the LoginDataVault from five providers and passes them, in
 * that order, to ApiModule.provideAccountRepository. Nothing is cached, so each call resolves all
 * five providers and calls the module again, and a null result raises NullPointerException.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.account.AccountService;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import account.auth.LoginDataVault;

import app.groups.convert.GroupRepository;
import app.service.session.MediaUploader;

public final class ApiSessionRepositoryProvider implements Factory<AccountRepository> {
  private final ApiModule apiModule;
  private final Provider<AccountService> accountServiceProvider;
  /**
   * This MediaUploader is app.service.session.MediaUploader, a type in a different package from
   * the app.posts.response.MediaUploader that ApiStorePrefsProvider returns, despite the shared
   * simple name.
   */
  private final Provider<MediaUploader> mediaUploaderProvider;
  private final Provider<GroupRepository> groupRepositoryProvider;
  private final Provider<Application> applicationProvider;
  /**
   * The same LoginDataVault type also feeds the Retrofit and refreshener factories in this
   * package.
   */
  private final Provider<LoginDataVault> loginDataVaultProvider;

  public ApiSessionRepositoryProvider(ApiModule apiModule, Provider<AccountService> accountServiceProvider, Provider<MediaUploader> mediaUploaderProvider, Provider<GroupRepository> groupRepositoryProvider, Provider<Application> applicationProvider, Provider<LoginDataVault> loginDataVaultProvider) {
    this.apiModule = apiModule;
    this.accountServiceProvider = accountServiceProvider;
    this.mediaUploaderProvider = mediaUploaderProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.loginDataVaultProvider = loginDataVaultProvider;
  }

  @Override
  public AccountRepository get() {
    // Provider lookups run left to right; an exception from any of them stops the module call.
    AccountRepository service = apiModule.provideAccountRepository(accountServiceProvider.get(), mediaUploaderProvider.get(), groupRepositoryProvider.get(), applicationProvider.get(), loginDataVaultProvider.get());
    // The local is named service but holds the repository; null here fails at injection time.
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<AccountRepository> create(ApiModule apiModule, Provider<AccountService> accountServiceProvider, Provider<MediaUploader> mediaUploaderProvider, Provider<GroupRepository> groupRepositoryProvider, Provider<Application> applicationProvider, Provider<LoginDataVault> loginDataVaultProvider) {
    return new ApiSessionRepositoryProvider(apiModule, accountServiceProvider, mediaUploaderProvider, groupRepositoryProvider, applicationProvider, loginDataVaultProvider);
  }
}
