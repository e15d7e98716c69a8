/*
 * Supplies an ArticleAssetApi to Dagger, built by the module's provideArticleAssetApi from an
 * ArticleApi. That ArticleApi comes from the injected provider, so this binding sits one step
 * after the ArticleApi binding in the graph.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

import api.article.ArticleApi;
import article.api.ArticleAssetApi;

public final class ArticleAssetApiFactory implements Factory<ArticleAssetApi> {
    public final ApiModule module;
    public final Provider<ArticleApi> articleApiProvider;

    public ArticleAssetApiFactory(ApiModule module, Provider<ArticleApi> articleApiProvider) {
        this.module = module;
        this.articleApiProvider = articleApiProvider;
    }

    public static Factory<ArticleAssetApi> create(ApiModule module, Provider<ArticleApi> articleApiProvider) {
        return new ArticleAssetApiFactory(module, articleApiProvider);
    }

    @Override
    public ArticleAssetApi get() {
        // The ArticleApi provider is read before the module call, so any failure while building
        // the ArticleApi surfaces here.
        ArticleAssetApi value = module.provideArticleAssetApi(articleApiProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
