package app.application;

import i.b.a;

import uk.co.valroro.application.ApiModule;

import api.giphy.GiphyApi;
import app.giphy.repository.GiphyRepository;

public final class LocalServiceFactory implements a<GiphyRepository> {
    public final ApiModule module;

    public final m.a.a<GiphyApi> sourceProvider;

    public LocalServiceFactory(ApiModule module, m.a.a<GiphyApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public GiphyRepository get() {
        GiphyRepository repository = module.provideGiphyRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static a<GiphyRepository> create(ApiModule module, m.a.a<GiphyApi> sourceProvider) {
        return new LocalServiceFactory(module, sourceProvider);
    }
}
