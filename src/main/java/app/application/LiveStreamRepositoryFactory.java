/*
 * Supplies a LiveStreamRepository2 by resolving six dependencies from providers and passing them
 * to AppModule.provideLiveStreamRepository, which wraps the logger in a CompositeLogger and
 * reorders the rest for the implementation's constructor. The result is the type
 * AppModule.providePlayer takes to build the stream controller. The ChatRealtimeApi is the type
 * ContextRepositoryFactory supplies.
 */
package app.application;

import dagger.internal.Factory;

import app.analytics2.DiscipleLogger;
import app.api.chat.ChatRealtimeApi;
import app.api.livestream.LiveStreamApi;
import app.groups.convert.GroupRepository;
import uk.co.valroro.disciple.core.service.config.ConfigurationService;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;

public final class LiveStreamRepositoryFactory implements Factory<LiveStreamRepository2> {
    public final AppModule module;
    /**
     * Several field names do not describe their types: dataCacheProvider gives the LiveStreamApi,
     * httpCacheProvider the DiscipleLogger, streamSourceProvider the GroupRepository and
     * sessionStoreProvider the ChatRealtimeApi.
     */
    public final Provider<LiveStreamApi> dataCacheProvider;
    public final Provider<DiscipleLogger> httpCacheProvider;
    public final Provider<GroupRepository> streamSourceProvider;
    public final Provider<ChatRealtimeApi> sessionStoreProvider;
    public final Provider<ConfigurationService> configStoreProvider;
    public final Provider<AppRepository> appRepositoryProvider;

    public LiveStreamRepositoryFactory(AppModule module,
                                       Provider<LiveStreamApi> dataCacheProvider,
                                       Provider<DiscipleLogger> httpCacheProvider,
                                       Provider<GroupRepository> streamSourceProvider,
                                       Provider<ChatRealtimeApi> sessionStoreProvider,
                                       Provider<ConfigurationService> configStoreProvider,
                                       Provider<AppRepository> appRepositoryProvider) {
        this.module = module;
        this.dataCacheProvider = dataCacheProvider;
        this.httpCacheProvider = httpCacheProvider;
        this.streamSourceProvider = streamSourceProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.configStoreProvider = configStoreProvider;
        this.appRepositoryProvider = appRepositoryProvider;
    }

    /**
     * create takes the providers in the same order as the constructor and only forwards them.
     */
    public static Factory<LiveStreamRepository2> create(AppModule module, Provider<LiveStreamApi> dataCacheProvider, Provider<DiscipleLogger> httpCacheProvider, Provider<GroupRepository> streamSourceProvider, Provider<ChatRealtimeApi> sessionStoreProvider, Provider<ConfigurationService> configStoreProvider, Provider<AppRepository> appRepositoryProvider) {
        return new LiveStreamRepositoryFactory(module, dataCacheProvider, httpCacheProvider, streamSourceProvider, sessionStoreProvider, configStoreProvider, appRepositoryProvider);
    }

    @Override
    public LiveStreamRepository2 get() {
        // Arguments are evaluated left to right, so the providers are queried in field order; this
        // call's order (api, logger, groups, chat, config, app) differs from the order
        // LiveStreamRepositoryImpl2 receives them in, which AppModule handles. A null result is
        // rejected.
        LiveStreamRepository2 provided = module.provideLiveStreamRepository(dataCacheProvider.get(), httpCacheProvider.get(), streamSourceProvider.get(), sessionStoreProvider.get(), configStoreProvider.get(), appRepositoryProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
