/*
 * Supplies a LocalDataStorage by passing the Context from contextProvider to
 * ApiModule.provideContextHelper. A null result is rejected with a NullPointerException, so get()
 * never returns null.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;

public final class DownloadApiFactory implements Factory<LocalDataStorage> {
    public final ApiModule module;

    public final javax.inject.Provider<Context> contextProvider;

    public DownloadApiFactory(ApiModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalDataStorage get() {
        // The Context provider and the module are called again on every get(). No storage object
        // is kept in this class, so any sharing is decided by the module.
        LocalDataStorage storage = module.provideContextHelper(contextProvider.get());
        if (storage == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return storage;
    }

    public static Factory<LocalDataStorage> create(ApiModule module, javax.inject.Provider<Context> contextProvider) {
        return new DownloadApiFactory(module, contextProvider);
    }
}
