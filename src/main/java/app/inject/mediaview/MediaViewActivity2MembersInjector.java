/*
 * Sets the two injectable fields of a MediaViewActivity2 after the TabbedActivity injector has
 * filled its inherited members: a VideoRepository and a DiscipleLogger, each fetched from its
 * provider on every injectMembers call.
 */
package app.inject.mediaview;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.domain.video.MediaViewActivity2;

import app.picker.TabbedActivity;
import app.analytics2.DiscipleLogger;
import app.video.repository.VideoRepository;

public final class MediaViewActivity2MembersInjector implements MembersInjector<MediaViewActivity2> {
  public final MembersInjector<TabbedActivity> superInjector;
  public final Provider<VideoRepository> stateProvider;
  public final Provider<DiscipleLogger> presenterProvider;

  public MediaViewActivity2MembersInjector(
      MembersInjector<TabbedActivity> superInjector,
      Provider<VideoRepository> stateProvider,
      Provider<DiscipleLogger> presenterProvider) {
    this.superInjector = superInjector;
    this.stateProvider = stateProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MediaViewActivity2 instance) {
    // Null is rejected before the superclass injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // stateProvider feeds videoRepository and presenterProvider feeds discipleLogger.
    instance.videoRepository = stateProvider.get();
    instance.discipleLogger = presenterProvider.get();
  }

  public static MembersInjector<MediaViewActivity2> create(
      MembersInjector<TabbedActivity> superInjector,
      Provider<VideoRepository> stateProvider,
      Provider<DiscipleLogger> presenterProvider) {
    // Static factory equivalent to the constructor, returned as the MembersInjector interface
    // type.
    return new MediaViewActivity2MembersInjector(superInjector, stateProvider, presenterProvider);
  }
}
