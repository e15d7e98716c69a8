/*
 * Supplies an AccountService by handing the Retrofit instance from retrofitProvider to
 * ApiModule.provideAccountService, and turns a null result into a NullPointerException, so a get()
 * that returns always returns a non-null service.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.account.AccountService;

public final class AccountServiceFactory implements Factory<AccountService> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public AccountServiceFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AccountService get() {
        // The provider and the module are called again on every get(), and nothing is cached here.
        // Whether callers share one service therefore depends on the module and the provider.
        AccountService service = module.provideAccountService(retrofitProvider.get());
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    public static Factory<AccountService> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new AccountServiceFactory(module, retrofitProvider);
    }
}
