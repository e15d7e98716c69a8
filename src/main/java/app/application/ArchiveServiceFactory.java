/*
 * Supplies an ArchiveService to Dagger from the module's provideArchiveService, fed with the
 * Retrofit instance the injected provider returns at call time.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.archive.ArchiveService;

public final class ArchiveServiceFactory implements Factory<ArchiveService> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ArchiveServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ArchiveService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ArchiveServiceFactory(module, retrofitProvider);
    }

    @Override
    public ArchiveService get() {
        ArchiveService value = module.provideArchiveService(retrofitProvider.get());
        // A null from the module is turned into a NullPointerException here rather than being
        // handed to whoever requested the service.
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
