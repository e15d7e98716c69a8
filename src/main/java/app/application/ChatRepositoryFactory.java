package app.application;

import dagger.internal.Factory;

import account.auth.AccountService2;
import app.analytics2.PaperTrailLogger;

import javax.inject.Provider;

public final class ChatRepositoryFactory implements Factory<PaperTrailLogger> {
    public final AppModule module;
    public final Provider<AccountService2> cacheRefProvider;

    public ChatRepositoryFactory(AppModule module,
                                 Provider<AccountService2> cacheRefProvider) {
        this.module = module;
        this.cacheRefProvider = cacheRefProvider;
    }

    public static Factory<PaperTrailLogger> create(AppModule module,
                                                   Provider<AccountService2> cacheRefProvider) {
        return new ChatRepositoryFactory(module, cacheRefProvider);
    }

    @Override
    public PaperTrailLogger get() {
        PaperTrailLogger provided = module.provideAnalyticsHelper(cacheRefProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
