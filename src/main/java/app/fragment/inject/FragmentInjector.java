/*
 * Fills a WallFragment2's dependency fields. It first hands the instance to the injector for its
 * Fragment base so inherited members are set, then asks each provider once for a PostsService and
 * a GroupRepository and stores them in postsRepositoryV2 and groupsRepository. A null instance
 * fails with NullPointerException before any provider is called.
 */
package app.fragment.inject;

import androidx.fragment.app.Fragment;

import app.groups.convert.GroupRepository;
import app.model.media.PostsService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class  FragmentInjector implements MembersInjector<WallFragment2> {
  public final MembersInjector<Fragment> baseInjector;
  public final Provider<PostsService> presenterProvider;
  public final Provider<GroupRepository> trackerProvider;

  public FragmentInjector(
      MembersInjector<Fragment> baseInjector,
      Provider<PostsService> presenterProvider,
      Provider<GroupRepository> trackerProvider
  ) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override public void injectMembers(WallFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members come first so the fragment's inherited fields are set before its own. The two
    // get() calls below then run again on every injection.
    baseInjector.injectMembers(instance);
    instance.postsRepositoryV2 = presenterProvider.get();
    instance.groupsRepository = trackerProvider.get();
  }

  /**
   * Static factory that wraps the three arguments in a new injector, storing them as given without
   * any checks.
   */
  public static MembersInjector<WallFragment2> create(
      MembersInjector<Fragment> baseInjector,
      Provider<PostsService> presenterProvider,
      Provider<GroupRepository> trackerProvider) {
    return new FragmentInjector(baseInjector,
        presenterProvider,
        trackerProvider
    );
  }
}
