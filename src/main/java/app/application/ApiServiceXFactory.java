package app.application;

import i.b.a;

import uk.co.valroro.application.ApiModule;

import app.api.stickers.StickersApi;
import app.stickers2.StickersRepository;

public final class ApiServiceXFactory implements a<StickersRepository> {
    public final ApiModule module;

    public final m.a.a<StickersApi> sourceProvider;

    public ApiServiceXFactory(ApiModule module, m.a.a<StickersApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public StickersRepository get() {
        StickersRepository repository = module.provideStickersRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static a<StickersRepository> create(ApiModule module, m.a.a<StickersApi> sourceProvider) {
        return new ApiServiceXFactory(module, sourceProvider);
    }
}
