package app.archive.inject;

import app.api.subscription.SubscriptionApi;
import app.archive.repository.ArchiveRepository;
import app.ui.fragment.RecyclerFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.domain.archive.ArchiveFolderFragment;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;

/**
 * <p>Injector implementation for {@link ArchiveFolderFragment}.</p>
 *
 */
public final class ArchiveFolderFragmentInjector implements MembersInjector<ArchiveFolderFragment> {
  /**
   * Fills the fields declared by RecyclerFragment. It runs before this class sets any of its own
   * fields.
   */
  public final MembersInjector<RecyclerFragment> baseInjector;
  /**
   * Supplies the SubscriptionApi that is stored in ownedProductsService, whatever the field name
   * says.
   */
  public final Provider<SubscriptionApi> viewModelProvider;
  /**
   * Supplies the ArchiveRepository stored in archiveRepository.
   */
  public final Provider<ArchiveRepository> archiveViewModelProvider;
  public final Provider<ArchiveItemDownloader> downloaderProvider;
  public final Provider<DeepLinkExecutor> deepLinkProvider;

  /**
   * <p>Creates an instance of {@link ArchiveFolderFragmentInjector}
   * which injects the dependencies into {@link ArchiveFolderFragment} instances.</p>
   *
   * @param baseInjector The members injector of the base class.
   * @param viewModelProvider The subscription API provider.
   * @param archiveViewModelProvider The archive repository provider.
   * @param downloaderProvider The archive item downloader provider.
   * @param deepLinkProvider The deep link executor provider.
   */
  public ArchiveFolderFragmentInjector(
          final MembersInjector<RecyclerFragment> baseInjector,
          Provider<SubscriptionApi> viewModelProvider,
          Provider<ArchiveRepository> archiveViewModelProvider,
          Provider<ArchiveItemDownloader> downloaderProvider,
          Provider<DeepLinkExecutor> deepLinkProvider) {
    this.baseInjector = baseInjector;
    this.viewModelProvider = viewModelProvider;
    this.archiveViewModelProvider = archiveViewModelProvider;
    this.downloaderProvider = downloaderProvider;
    this.deepLinkProvider = deepLinkProvider;
  }

  /**
   * <p>Injects the base class members and then the fields of the given
   * {@link ArchiveFolderFragment}.</p>
   *
   * @param instance The {@link ArchiveFolderFragment} for which to inject it with its
   *         dependencies.
   */
  @Override public void injectMembers(final ArchiveFolderFragment instance) {
    // A null instance fails here, before the base injector or any provider is called.
    if (null == instance) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first, so the RecyclerFragment fields are already set when the four fields
    // below are assigned.
    baseInjector.injectMembers(instance);
    // Each provider is asked once per injection. Whether that gives a fresh or a shared object
    // depends on the provider passed in.
    instance.ownedProductsService = viewModelProvider.get();
    instance.archiveRepository = archiveViewModelProvider.get();
    instance.archiveItemDownloader = downloaderProvider.get();
    instance.deepLinkExecutor = deepLinkProvider.get();
  }

  /**
   * <p>Creates the {@link MembersInjector} that injects {@link ArchiveFolderFragment} fields
   * after the members of its base class.</p>
   *
   * @param baseInjector The members injector of the base class.
   * @param viewModelProvider The subscription API provider.
   * @param archiveViewModelProvider The archive repository provider.
   * @param downloaderProvider The archive item downloader provider.
   * @param deepLinkProvider The deep link executor provider.
   */
  public static MembersInjector<ArchiveFolderFragment> create(
          MembersInjector<RecyclerFragment> baseInjector,
          Provider<SubscriptionApi> viewModelProvider,
          Provider<ArchiveRepository> archiveViewModelProvider,
          Provider<ArchiveItemDownloader> downloaderProvider,
          Provider<DeepLinkExecutor> deepLinkProvider) {
    // Only forwards the arguments. Null providers are not caught until injectMembers calls them.
    return new ArchiveFolderFragmentInjector(baseInjector,
            viewModelProvider,
            archiveViewModelProvider,
            downloaderProvider,
            deepLinkProvider);
  }
}
