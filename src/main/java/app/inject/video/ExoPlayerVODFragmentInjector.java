/*
 * Completes an existing ExoPlayerVODFragment2. It runs the BaseFragment2 injector, then sets five
 * fields from five providers, one get() call each per injectMembers call. None of the provider
 * names describe their type. authProvider yields the VideoRepository, videoPlayerProvider the
 * PaperTrailLogger, vodRepositoryProvider the PostsRepository, sessionStoreProvider the
 * TaplyticsTracker, and downloadProvider the LocalDataStorage. create is equivalent to the
 * constructor.
 */
package app.inject.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2;

import app.analytics.TaplyticsTracker;
import app.analytics2.PaperTrailLogger;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import app.ui.fragment.BaseFragment2;
import app.video.repository.VideoRepository;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;

public final class ExoPlayerVODFragmentInjector implements MembersInjector<ExoPlayerVODFragment2> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<VideoRepository> authProvider;
  public final Provider<PaperTrailLogger> videoPlayerProvider;
  public final Provider<PostsRepository> vodRepositoryProvider;
  public final Provider<TaplyticsTracker> sessionStoreProvider;
  public final Provider<LocalDataStorage> downloadProvider;

  /**
   * Keeps the providers without calling them, so a provider's value is requested only at injection
   * time.
   */
  public ExoPlayerVODFragmentInjector(MembersInjector<BaseFragment2> superInjector,
      Provider<VideoRepository> authProvider,
      Provider<PaperTrailLogger> videoPlayerProvider,
      Provider<PostsRepository> vodRepositoryProvider,
      Provider<TaplyticsTracker> sessionStoreProvider,
      Provider<LocalDataStorage> downloadProvider) {
    this.superInjector = superInjector;
    this.authProvider = authProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.vodRepositoryProvider = vodRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public void injectMembers(ExoPlayerVODFragment2 instance) {
    // The null check comes before any provider call, so no dependency is fetched for a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set first, before the five fields below.
    superInjector.injectMembers(instance);
    // authProvider holds the VideoRepository, assigned to videoRepository.
    instance.videoRepository = authProvider.get();
    instance.logger = videoPlayerProvider.get();
    instance.postRepository = vodRepositoryProvider.get();
    // sessionStoreProvider holds the TaplyticsTracker, assigned to taplyticsTracker.
    instance.taplyticsTracker = sessionStoreProvider.get();
    // downloadProvider holds the LocalDataStorage; this is the last field set.
    instance.localDataStorage = downloadProvider.get();
  }

  public static MembersInjector<ExoPlayerVODFragment2> create(
      MembersInjector<BaseFragment2> superInjector,
      Provider<VideoRepository> authProvider,
      Provider<PaperTrailLogger> videoPlayerProvider,
      Provider<PostsRepository> vodRepositoryProvider,
      Provider<TaplyticsTracker> sessionStoreProvider,
      Provider<LocalDataStorage> downloadProvider) {
    return new ExoPlayerVODFragmentInjector(superInjector, authProvider, videoPlayerProvider,
        vodRepositoryProvider, sessionStoreProvider, downloadProvider);
  }
}
