package app.application;

import android.content.Context;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.settings.SettingsService;

public final class SettingsServiceFactory implements a<SettingsService> {
    public final ApiModule module;

    public final m.a.a<Context> contextProvider;

    public final m.a.a<Retrofit> retrofitProvider;

    public SettingsServiceFactory(ApiModule module, m.a.a<Context> contextProvider, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SettingsService get() {
        SettingsService service = module.provideSettingsService(contextProvider.get(), retrofitProvider.get());
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    public static a<SettingsService> create(ApiModule module, m.a.a<Context> contextProvider, m.a.a<Retrofit> retrofitProvider) {
        return new SettingsServiceFactory(module, contextProvider, retrofitProvider);
    }
}
