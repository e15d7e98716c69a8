/*
 * Supplies a MediaPlayerServicePresenter by taking a MusicRepository from its provider and handing
 * it to AppModule.provideMediaPlayerPresenter on every get call.
 */
package app.application;

import dagger.internal.Factory;

import app.music.repository.MusicRepository;
import app.playback.MediaPlayerServicePresenter;

import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Factory<MediaPlayerServicePresenter> {
    public final AppModule module;
    public final Provider<MusicRepository> dataSourceProvider;

    public ConfigRepositoryFactory(AppModule module,
                                   Provider<MusicRepository> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * Static create just wraps the constructor, giving callers a Factory-typed handle.
     */
    public static Factory<MediaPlayerServicePresenter> create(AppModule module,
                                                              Provider<MusicRepository> dataSourceProvider) {
        return new ConfigRepositoryFactory(module, dataSourceProvider);
    }

    @Override
    public MediaPlayerServicePresenter get() {
        // AppModule builds a new presenter per call, so each get returns a distinct object; null
        // is rejected with a NullPointerException.
        MediaPlayerServicePresenter provided = module.provideMediaPlayerPresenter(dataSourceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
