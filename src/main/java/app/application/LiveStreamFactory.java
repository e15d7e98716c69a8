/*
 * Supplies a StreamController by passing the LiveStreamRepository2 from its provider to
 * AppModule.providePlayer on each get call. The factory holds only the module and the provider, so
 * any reuse of controllers or repositories is decided there.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;

import app.stream.StreamController;

public final class LiveStreamFactory implements Factory<StreamController> {
  public final AppModule component;
  public final Provider<LiveStreamRepository2> liveStreamRepositoryProvider;

  public LiveStreamFactory(
      AppModule component,
      Provider<LiveStreamRepository2> liveStreamRepositoryProvider) {
    this.component = component;
    this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
  }

  @Override
  public StreamController get() {
    StreamController provided = component.providePlayer(liveStreamRepositoryProvider.get());
    if (provided == null) {
      // A null player from the module stops injection here with a NullPointerException.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StreamController> create(
      AppModule component,
      Provider<LiveStreamRepository2> liveStreamRepositoryProvider) {
    return new LiveStreamFactory(component, liveStreamRepositoryProvider);
  }
}
