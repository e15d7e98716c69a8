/*
 * Fills the injectable fields of a WallFragment: the BaseWallFragment injector sets the inherited
 * members, then eight providers supply the posts and uploaded-posts repositories, group, hashtag
 * and notification repositories, the application object, network availability and a logger. The
 * constructor and create only store the collaborators; each injectMembers call asks every provider
 * once, in field order, and assigns the result straight into the instance.
 */
package app.inject.wall;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.wall.WallFragment;

import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository;
import app.groups.convert.GroupRepository;
import app.hashtags.HashtagsRepository;
import account.auth.NotificationsRepository;
import app.connectivity.NetworkAvailability;
import app.analytics2.DiscipleLogger;

public final class WallFragmentMembersInjector implements MembersInjector<WallFragment> {
  /**
   * Accepts a WallFragment only because that type is a subtype of BaseWallFragment.
   */
  public final MembersInjector<BaseWallFragment> superInjector;
  public final Provider<PostsRepository> apiProvider;
  public final Provider<PostUploadedRepository> adapterProvider;
  public final Provider<GroupRepository> imageLoaderProvider;
  public final Provider<HashtagsRepository> linkProvider;
  public final Provider<NotificationsRepository> resourceProvider;
  public final Provider<DiscipleApplication> applicationProvider;
  public final Provider<NetworkAvailability> sessionProvider;
  public final Provider<DiscipleLogger> cacheProvider;

  /**
   * Nothing is validated here; a null provider fails only inside injectMembers, leaving the fields
   * before it assigned.
   */
  public WallFragmentMembersInjector(
      MembersInjector<BaseWallFragment> superInjector,
      Provider<PostsRepository> apiProvider,
      Provider<PostUploadedRepository> adapterProvider,
      Provider<GroupRepository> imageLoaderProvider,
      Provider<HashtagsRepository> linkProvider,
      Provider<NotificationsRepository> resourceProvider,
      Provider<DiscipleApplication> applicationProvider,
      Provider<NetworkAvailability> sessionProvider,
      Provider<DiscipleLogger> cacheProvider) {
    this.superInjector = superInjector;
    this.apiProvider = apiProvider;
    this.adapterProvider = adapterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.linkProvider = linkProvider;
    this.resourceProvider = resourceProvider;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(WallFragment instance) {
    // Null is rejected before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set first; if this throws, none of the eight fields below is assigned.
    superInjector.injectMembers(instance);
    // apiProvider fills postRepository, adapterProvider fills postStore, imageLoaderProvider fills
    // groupRepository and linkProvider fills hashtagsRepository.
    instance.postRepository = apiProvider.get();
    instance.postStore = adapterProvider.get();
    instance.groupRepository = imageLoaderProvider.get();
    instance.hashtagsRepository = linkProvider.get();
    // resourceProvider fills notificationsRepository, sessionProvider networkAvailability and
    // cacheProvider discipleLogger.
    instance.notificationsRepository = resourceProvider.get();
    instance.application = applicationProvider.get();
    instance.networkAvailability = sessionProvider.get();
    instance.discipleLogger = cacheProvider.get();
  }

  /**
   * Same as the constructor; the eight provider types all differ, so passing them in the wrong
   * order does not compile.
   */
  public static MembersInjector<WallFragment> create(
      MembersInjector<BaseWallFragment> superInjector,
      Provider<PostsRepository> apiProvider,
      Provider<PostUploadedRepository> adapterProvider,
      Provider<GroupRepository> imageLoaderProvider,
      Provider<HashtagsRepository> linkProvider,
      Provider<NotificationsRepository> resourceProvider,
      Provider<DiscipleApplication> applicationProvider,
      Provider<NetworkAvailability> sessionProvider,
      Provider<DiscipleLogger> cacheProvider) {
    return new WallFragmentMembersInjector(
        superInjector,
        apiProvider,
        adapterProvider,
        imageLoaderProvider,
        linkProvider,
        resourceProvider,
        applicationProvider,
        sessionProvider,
        cacheProvider);
  }
}
