package app.archive.inject;

import app.api.subscription.SubscriptionApi;
import app.archive.repository.ArchiveRepository;
import app.ui.fragment.BaseSearchFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.archive.SearchArchiveFragment;

/**
 * <p>Injector implementation for {@link SearchArchiveFragment}.</p>
 *
 */
public final class SearchArchiveFragmentInjector
        implements MembersInjector<SearchArchiveFragment> {
  /**
   * Applied first in injectMembers, so the BaseSearchFragment fields are set before
   * archiveRepository and billingService.
   */
  public final MembersInjector<BaseSearchFragment> baseInjector;
  public final Provider<ArchiveRepository> archiveViewModelProvider;
  /**
   * Despite its name, this provides the SubscriptionApi stored in billingService.
   */
  public final Provider<SubscriptionApi> trackerProvider;

  /**
   * <p>Creates an instance of {@link SearchArchiveFragmentInjector}
   * which injects the dependencies into {@link SearchArchiveFragment} instances.</p>
   *
   * @param baseInjector The members injector of the base class.
   * @param archiveViewModelProvider The archive repository provider.
   * @param trackerProvider The subscription API provider.
   */
  public SearchArchiveFragmentInjector(
          final MembersInjector<BaseSearchFragment> baseInjector,
          Provider<ArchiveRepository> archiveViewModelProvider,
          Provider<SubscriptionApi> trackerProvider  ) {
    this.baseInjector = baseInjector;
    this.archiveViewModelProvider = archiveViewModelProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * <p>Injects the base class members and then the fields of the given
   * {@link SearchArchiveFragment}.</p>
   *
   * @param instance The {@link SearchArchiveFragment} for which to inject it with its
   *         dependencies.
   */
  @Override public void injectMembers(final SearchArchiveFragment instance) {
    // Rejects null before the base injector or any provider runs.
    if (null == instance) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set before this class's fields, in the same base-first order as the other
    // injectors.
    baseInjector.injectMembers(instance);
    instance.archiveRepository = archiveViewModelProvider.get();
    instance.billingService = trackerProvider.get();
  }

  /**
   * <p>Creates the {@link MembersInjector} that injects {@link SearchArchiveFragment} fields
   * after the members of its base class.</p>
   *
   * @param baseInjector The members injector of the base class.
   * @param archiveViewModelProvider The archive repository provider.
   * @param trackerProvider The subscription API provider.
   */
  public static MembersInjector<SearchArchiveFragment> create(
          MembersInjector<BaseSearchFragment> baseInjector,
          Provider<ArchiveRepository> archiveViewModelProvider,
          Provider<SubscriptionApi> trackerProvider) {
    // Only wraps the arguments. Null providers are not caught until injectMembers calls them.
    return new SearchArchiveFragmentInjector(baseInjector, archiveViewModelProvider, trackerProvider);
  }

}
