/*
 * Sets the two injectable fields of a VideoPlayerFragment2 once the BaseFragment2 injector has
 * handled inherited members: an analytics reporter and a VideoRepository, each taken from its
 * provider on every injectMembers call.
 */
package app.inject.mediaview;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.domain.video.VideoPlayerFragment2;

import app.ui.fragment.BaseFragment2;
import app.analytics.AnalyticsReporter;
import app.video.repository.VideoRepository;

public final class VideoPlayerFragment2MembersInjector implements MembersInjector<VideoPlayerFragment2> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<AnalyticsReporter> managerProvider;
  public final Provider<VideoRepository> stateProvider;

  public VideoPlayerFragment2MembersInjector(
      MembersInjector<BaseFragment2> superInjector,
      Provider<AnalyticsReporter> managerProvider,
      Provider<VideoRepository> stateProvider) {
    this.superInjector = superInjector;
    this.managerProvider = managerProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public void injectMembers(VideoPlayerFragment2 instance) {
    // A null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set first; if that throws, neither field below is assigned.
    superInjector.injectMembers(instance);
    // managerProvider supplies the AnalyticsReporter kept in postTracker, and stateProvider the
    // VideoRepository.
    instance.postTracker = managerProvider.get();
    instance.videoRepository = stateProvider.get();
  }

  public static MembersInjector<VideoPlayerFragment2> create(
      MembersInjector<BaseFragment2> superInjector,
      Provider<AnalyticsReporter> managerProvider,
      Provider<VideoRepository> stateProvider) {
    return new VideoPlayerFragment2MembersInjector(superInjector, managerProvider, stateProvider);
  }
}
