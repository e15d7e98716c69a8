/*
 * Supplies an AppRepository to Dagger by passing a Context, a ConfigurationService and a
 * LocalDataStorage to the module's provideAppRepository. Each of the three comes from its own
 * provider. The providers are stored at construction and only read when get runs, so creating the
 * factory builds none of the inputs.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

import uk.co.valroro.disciple.core.service.config.ConfigurationService;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;

public final class AppRepositoryFactory implements Factory<AppRepository> {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<ConfigurationService> configApiProvider;
    public final Provider<LocalDataStorage> localDataStorageProvider;

    public AppRepositoryFactory(AppModule module, Provider<Context> contextProvider, Provider<ConfigurationService> configApiProvider, Provider<LocalDataStorage> localDataStorageProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configApiProvider = configApiProvider;
        this.localDataStorageProvider = localDataStorageProvider;
    }

    public static Factory<AppRepository> create(AppModule module, Provider<Context> contextProvider, Provider<ConfigurationService> configApiProvider, Provider<LocalDataStorage> localDataStorageProvider) {
        return new AppRepositoryFactory(module, contextProvider, configApiProvider, localDataStorageProvider);
    }

    @Override
    public AppRepository get() {
        // Java evaluates the arguments left to right, so the context provider is asked first, then
        // configuration, then storage. A provider that throws stops the call before the module
        // runs.
        AppRepository value = module.provideAppRepository(contextProvider.get(), configApiProvider.get(), localDataStorageProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
