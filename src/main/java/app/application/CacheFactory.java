package app.application;

import android.app.Application;

import i.b.a;

import uk.co.valroro.application.ApiModule;

import api.activities.ActivitiesApi;
import activities.repository.ActivitiesRepository;

public final class CacheFactory implements a<ActivitiesRepository> {
    public final ApiModule module;

    public final m.a.a<Application> applicationProvider;

    public final m.a.a<ActivitiesApi> cacheProvider;

    public CacheFactory(ApiModule module, m.a.a<Application> applicationProvider, m.a.a<ActivitiesApi> cacheProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ActivitiesRepository get() {
        ActivitiesRepository repository = module.provideActivitiesRepository(applicationProvider.get(), cacheProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static a<ActivitiesRepository> create(ApiModule module, m.a.a<Application> applicationProvider, m.a.a<ActivitiesApi> cacheProvider) {
        return new CacheFactory(module, applicationProvider, cacheProvider);
    }
}
