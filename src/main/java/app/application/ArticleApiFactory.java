/*
 * Supplies an ArticleApi to Dagger by passing the Retrofit from its provider to the module's
 * provideArticleService each time get is called.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.article.ArticleApi;

public final class ArticleApiFactory implements Factory<ArticleApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ArticleApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ArticleApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ArticleApiFactory(module, retrofitProvider);
    }

    @Override
    public ArticleApi get() {
        // No result is stored, so two get calls give whatever two separate module calls return.
        ArticleApi value = module.provideArticleService(retrofitProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
