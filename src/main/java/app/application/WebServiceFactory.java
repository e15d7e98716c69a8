package app.application;

import i.b.a;

import uk.co.valroro.application.ApiModule;

import app.api.startup.StartupApi;
import app.repository.store.StartupRepository;

public final class WebServiceFactory implements a<StartupRepository> {
    public final ApiModule module;

    public final m.a.a<StartupApi> sourceProvider;

    public WebServiceFactory(ApiModule module, m.a.a<StartupApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public StartupRepository get() {
        StartupRepository repository = module.provideStartupRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static a<StartupRepository> create(ApiModule module, m.a.a<StartupApi> sourceProvider) {
        return new WebServiceFactory(module, sourceProvider);
    }
}
