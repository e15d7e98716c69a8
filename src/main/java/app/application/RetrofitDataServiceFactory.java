/*
 * Supplies a CommentsApi by handing the Retrofit from its provider to
 * ApiModule.provideCommentsService; ContentRepositoryFactory consumes the CommentsApi type this
 * produces.
 */
package app.application;

import dagger.internal.Factory;

import api.comments.CommentsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class RetrofitDataServiceFactory implements Factory<CommentsApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public RetrofitDataServiceFactory(ApiModule module,
                                      Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<CommentsApi> create(ApiModule module,
                                              Provider<Retrofit> retrofitProvider) {
        return new RetrofitDataServiceFactory(module, retrofitProvider);
    }

    @Override
    public CommentsApi get() {
        // The Retrofit is fetched on every get, so the API object is built from whatever Retrofit
        // the provider returns then; null is rejected with a NullPointerException.
        CommentsApi provided = module.provideCommentsService(retrofitProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
