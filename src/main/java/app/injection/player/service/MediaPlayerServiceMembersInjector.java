/*
 * Injects a MediaPlayerService3 by first running the Android Service injector on it, then setting
 * its presenter from the MediaPlayerServicePresenter provider. The service must be a Service
 * subtype for that delegation to compile, and a null service is rejected with NullPointerException
 * before either step.
 */
package app.injection.player.service;

import android.app.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.playback.MediaPlayerServicePresenter;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;

public final class MediaPlayerServiceMembersInjector implements MembersInjector<MediaPlayerService3> {
  public final MembersInjector<Service> parentInjector;
  /**
   * Provides the MediaPlayerServicePresenter that becomes the service's presenter field.
   */
  public final Provider<MediaPlayerServicePresenter> repository;

  public MediaPlayerServiceMembersInjector(MembersInjector<Service> parentInjector, Provider<MediaPlayerServicePresenter> repository) {
    this.parentInjector = parentInjector;
    this.repository = repository;
  }

  @Override
  public void injectMembers(MediaPlayerService3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = repository.get();
  }

  public static MembersInjector<MediaPlayerService3> create(MembersInjector<Service> parentInjector, Provider<MediaPlayerServicePresenter> repository) {
    return new MediaPlayerServiceMembersInjector(parentInjector, repository);
  }
}
