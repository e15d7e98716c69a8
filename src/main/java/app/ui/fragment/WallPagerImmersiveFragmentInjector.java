/*
 * Fills a WallPagerImmersiveFragment's fields, Dagger style. It first delegates to the
 * BaseFragment2 injector, then assigns one instance from each of five providers. The provider
 * names do not match their types: wallRepository supplies hashtags, wallPagerSource supplies
 * posts, immersiveRepository supplies uploaded-post state, mediaLoader supplies groups and tracker
 * supplies the logger. When rewiring, follow the type of each provider rather than its name.
 */
package app.ui.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.analytics2.DiscipleLogger;
import app.groups.convert.GroupRepository;
import app.hashtags.HashtagsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository;
import uk.co.valroro.fragment.WallPagerImmersiveFragment;

public final class WallPagerImmersiveFragmentInjector implements MembersInjector<WallPagerImmersiveFragment> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<HashtagsRepository> wallRepository;
  public final Provider<PostsRepository> wallPagerSource;
  public final Provider<PostUploadedRepository> immersiveRepository;
  public final Provider<GroupRepository> mediaLoader;
  public final Provider<DiscipleLogger> tracker;

  public WallPagerImmersiveFragmentInjector(
      MembersInjector<BaseFragment2> superInjector,
      Provider<HashtagsRepository> wallRepository,
      Provider<PostsRepository> wallPagerSource,
      Provider<PostUploadedRepository> immersiveRepository,
      Provider<GroupRepository> mediaLoader,
      Provider<DiscipleLogger> tracker) {
    this.superInjector = superInjector;
    this.wallRepository = wallRepository;
    this.wallPagerSource = wallPagerSource;
    this.immersiveRepository = immersiveRepository;
    this.mediaLoader = mediaLoader;
    this.tracker = tracker;
  }


  @Override
  public void injectMembers(WallPagerImmersiveFragment instance) {
    // Throws before any work, so a null never reaches the supertype injector or the providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // BaseFragment2 fields are set first; the wall-specific fields below come after them.
    superInjector.injectMembers(instance);
    // Each provider is read once per injectMembers call; whether instances are shared depends on
    // the provider's scope.
    instance.hashtagsRepository = wallRepository.get();
    instance.postsRepository = wallPagerSource.get();
    instance.postUploadedRepository = immersiveRepository.get();
    instance.groupsRepository = mediaLoader.get();
    instance.appLogger = tracker.get();
  }

  /**
   * Static factory; its arguments pass to the constructor in the same order as the fields.
   */
  public static MembersInjector<WallPagerImmersiveFragment> create(
      MembersInjector<BaseFragment2> superInjector,
      Provider<HashtagsRepository> wallRepository,
      Provider<PostsRepository> wallPagerSource,
      Provider<PostUploadedRepository> immersiveRepository,
      Provider<GroupRepository> mediaLoader,
      Provider<DiscipleLogger> tracker) {
    return new WallPagerImmersiveFragmentInjector(
        superInjector, wallRepository, wallPagerSource, immersiveRepository, mediaLoader, tracker);
  }
}
