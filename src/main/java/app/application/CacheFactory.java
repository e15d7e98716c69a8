/*
 * Supplies an ActivitiesRepository built from the Application and an ActivitiesApi. Both come from
 * their providers and go to ApiModule.provideActivitiesRepository, and a null result is turned
 * into a NullPointerException.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

import api.activities.ActivitiesApi;
import activities.repository.ActivitiesRepository;

public final class CacheFactory implements Factory<ActivitiesRepository> {
    public final ApiModule module;

    public final javax.inject.Provider<Application> applicationProvider;

    /**
     * Supplies the ActivitiesApi that is passed as the second argument to the module method.
     */
    public final javax.inject.Provider<ActivitiesApi> cacheProvider;

    public CacheFactory(ApiModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<ActivitiesApi> cacheProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ActivitiesRepository get() {
        // The Application provider is queried before the ActivitiesApi provider because Java
        // evaluates arguments left to right. Each get() builds the repository through the module
        // again, since nothing is cached here.
        ActivitiesRepository repository = module.provideActivitiesRepository(applicationProvider.get(), cacheProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<ActivitiesRepository> create(ApiModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<ActivitiesApi> cacheProvider) {
        return new CacheFactory(module, applicationProvider, cacheProvider);
    }
}
