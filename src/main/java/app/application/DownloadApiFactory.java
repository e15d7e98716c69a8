package app.application;

import android.content.Context;

import i.b.a;

import uk.co.valroro.application.ApiModule;

import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;

public final class DownloadApiFactory implements a<LocalDataStorage> {
    public final ApiModule module;

    public final m.a.a<Context> contextProvider;

    public DownloadApiFactory(ApiModule module, m.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalDataStorage get() {
        LocalDataStorage storage = module.provideContextHelper(contextProvider.get());
        if (storage == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return storage;
    }

    public static a<LocalDataStorage> create(ApiModule module, m.a.a<Context> contextProvider) {
        return new DownloadApiFactory(module, contextProvider);
    }
}
