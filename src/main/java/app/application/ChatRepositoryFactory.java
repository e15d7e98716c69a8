/*
 * Supplies a PaperTrailLogger on demand by resolving an AccountRepository from its provider and
 * passing it to AppModule.provideAnalyticsHelper each time get is called.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.analytics2.PaperTrailLogger;

import javax.inject.Provider;

public final class ChatRepositoryFactory implements Factory<PaperTrailLogger> {
    public final AppModule module;
    public final Provider<AccountRepository> cacheRefProvider;

    public ChatRepositoryFactory(AppModule module,
                                 Provider<AccountRepository> cacheRefProvider) {
        this.module = module;
        this.cacheRefProvider = cacheRefProvider;
    }

    public static Factory<PaperTrailLogger> create(AppModule module,
                                                   Provider<AccountRepository> cacheRefProvider) {
        return new ChatRepositoryFactory(module, cacheRefProvider);
    }

    @Override
    public PaperTrailLogger get() {
        // The provider is queried on every get, so each call can build a new logger; a null result
        // is turned into a NullPointerException rather than handed on.
        PaperTrailLogger provided = module.provideAnalyticsHelper(cacheRefProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
