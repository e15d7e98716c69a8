/*
 * Fills the injectable fields of a PostOnWallFragment: the BaseConversationFragment injector sets
 * the inherited members, then eight providers supply two loggers, an analytics reporter, network
 * availability, a post sender, the posts repository, local data storage and a live stream
 * repository. The constructor and create only store the collaborators; injectMembers does all the
 * work, fetching from each provider once per call in the order the fields are listed.
 */
package app.inject.wall;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;
import uk.co.valroro.domain.wall.PostOnWallFragment;

import app.ui.fragment.BaseConversationFragment;
import app.analytics2.PaperTrailLogger;
import app.analytics2.DiscipleLogger;
import app.analytics.AnalyticsReporter;
import app.connectivity.NetworkAvailability;
import app.notification.PostSender;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;

public final class PostOnWallFragmentMembersInjector implements MembersInjector<PostOnWallFragment> {
  /**
   * Accepts a PostOnWallFragment only because that type is a subtype of BaseConversationFragment.
   */
  public final MembersInjector<BaseConversationFragment> superInjector;
  public final Provider<PaperTrailLogger> wallStateProvider;
  public final Provider<DiscipleLogger> pickerProvider;
  public final Provider<AnalyticsReporter> mediaProvider;
  public final Provider<NetworkAvailability> trackerProvider;
  public final Provider<PostSender> settingsProvider;
  public final Provider<PostsRepository> apiProvider;
  public final Provider<LocalDataStorage> dataProvider;
  public final Provider<LiveStreamRepository2> liveStreamProvider;

  /**
   * Arguments are stored unchecked; a null provider shows up as a NullPointerException when
   * injectMembers reaches its field, after the earlier fields have been set.
   */
  public PostOnWallFragmentMembersInjector(
      MembersInjector<BaseConversationFragment> superInjector,
      Provider<PaperTrailLogger> wallStateProvider,
      Provider<DiscipleLogger> pickerProvider,
      Provider<AnalyticsReporter> mediaProvider,
      Provider<NetworkAvailability> trackerProvider,
      Provider<PostSender> settingsProvider,
      Provider<PostsRepository> apiProvider,
      Provider<LocalDataStorage> dataProvider,
      Provider<LiveStreamRepository2> liveStreamProvider) {
    this.superInjector = superInjector;
    this.wallStateProvider = wallStateProvider;
    this.pickerProvider = pickerProvider;
    this.mediaProvider = mediaProvider;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.apiProvider = apiProvider;
    this.dataProvider = dataProvider;
    this.liveStreamProvider = liveStreamProvider;
  }

  @Override
  public void injectMembers(PostOnWallFragment instance) {
    // Null is rejected before the superclass injector or any provider is invoked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go first, so subclass fields are assigned only if this returns normally.
    superInjector.injectMembers(instance);
    // wallStateProvider supplies the PaperTrailLogger, pickerProvider the DiscipleLogger and
    // mediaProvider the AnalyticsReporter.
    instance.paperTrailLogger = wallStateProvider.get();
    instance.discipleLogger = pickerProvider.get();
    instance.analyticsReporter = mediaProvider.get();
    // trackerProvider fills networkAvailability, settingsProvider postSender, apiProvider
    // postRepository and dataProvider localDataStorage.
    instance.networkAvailability = trackerProvider.get();
    instance.postSender = settingsProvider.get();
    instance.postRepository = apiProvider.get();
    instance.localDataStorage = dataProvider.get();
    instance.liveStreamRepository = liveStreamProvider.get();
  }

  /**
   * Same as the constructor; all eight provider types differ, so misordered arguments do not
   * compile.
   */
  public static MembersInjector<PostOnWallFragment> create(
      MembersInjector<BaseConversationFragment> superInjector,
      Provider<PaperTrailLogger> wallStateProvider,
      Provider<DiscipleLogger> pickerProvider,
      Provider<AnalyticsReporter> mediaProvider,
      Provider<NetworkAvailability> trackerProvider,
      Provider<PostSender> settingsProvider,
      Provider<PostsRepository> apiProvider,
      Provider<LocalDataStorage> dataProvider,
      Provider<LiveStreamRepository2> liveStreamProvider) {
    return new PostOnWallFragmentMembersInjector(
        superInjector,
        wallStateProvider,
        pickerProvider,
        mediaProvider,
        trackerProvider,
        settingsProvider,
        apiProvider,
        dataProvider,
        liveStreamProvider);
  }
}
