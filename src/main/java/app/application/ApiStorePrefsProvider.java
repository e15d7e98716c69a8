/*
 * Supplies the app.posts.response.MediaUploader binding by handing a Context to
 * ApiModule.provideAppStorage. Each get() resolves the Context and calls the module again, and
 * null raises NullPointerException.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

import app.posts.response.MediaUploader;

public final class ApiStorePrefsProvider implements Factory<MediaUploader> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;

    public ApiStorePrefsProvider(ApiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MediaUploader get() {
        // The module method is named provideAppStorage and its result is stored as storage, but
        // the returned type is MediaUploader.
        MediaUploader storage = module.provideAppStorage(contextProvider.get());
        if (storage == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return storage;
    }

    public static Factory<MediaUploader> create(ApiModule module, Provider<Context> contextProvider) {
        return new ApiStorePrefsProvider(module, contextProvider);
    }
}
