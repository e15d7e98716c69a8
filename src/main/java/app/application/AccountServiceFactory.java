package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.account.AccountService;

public final class AccountServiceFactory implements a<AccountService> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public AccountServiceFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AccountService get() {
        AccountService service = module.provideAccountService(retrofitProvider.get());
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    public static a<AccountService> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new AccountServiceFactory(module, retrofitProvider);
    }
}
