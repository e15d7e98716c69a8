/*
 * Supplies a PostsService built by ApiModule.provideImageLoader from a Context, a PostsApi, a
 * Typeface and a MediaUploader, each from its own provider. All four are resolved on every get
 * call, in argument order, before the module runs.
 */
package app.application;

import android.content.Context;
import android.graphics.Typeface;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

import app.service.session.MediaUploader;
import app.api.posts.PostsApi;
import app.model.media.PostsService;

public final class TextStyleFactory implements Factory<PostsService> {
  public final ApiModule apiModule;
  public final Provider<Context> contextProvider;
  /**
   * Yields the PostsApi passed as the second argument.
   */
  public final Provider<PostsApi> themeProvider;
  /**
   * Yields the Typeface passed as the third argument.
   */
  public final Provider<Typeface> typefaceProvider;
  /**
   * Yields the MediaUploader passed as the fourth argument.
   */
  public final Provider<MediaUploader> fontProvider;

  public TextStyleFactory(
      ApiModule apiModule,
      Provider<Context> contextProvider,
      Provider<PostsApi> themeProvider,
      Provider<Typeface> typefaceProvider,
      Provider<MediaUploader> fontProvider) {
    this.apiModule = apiModule;
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
    this.typefaceProvider = typefaceProvider;
    this.fontProvider = fontProvider;
  }

  @Override
  public PostsService get() {
    PostsService provided = apiModule.provideImageLoader(contextProvider.get(), themeProvider.get(), typefaceProvider.get(), fontProvider.get());
    if (provided == null) {
      // A null from the module stops here. Since nothing is cached, the next get call calls all
      // four providers again.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostsService> create(
      ApiModule apiModule,
      Provider<Context> contextProvider,
      Provider<PostsApi> themeProvider,
      Provider<Typeface> typefaceProvider,
      Provider<MediaUploader> fontProvider) {
    return new TextStyleFactory(apiModule, contextProvider, themeProvider, typefaceProvider, fontProvider);
  }
}
