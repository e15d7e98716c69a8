/*
 * Dagger members injector for ImmersiveWallPagerAdapter. It first runs the PagerAdapter injector,
 * then assigns subscriptionRepository, videoRepository and appRepository from three providers. The
 * static create factory and the constructor take the same four arguments and only store them, so
 * no provider is read until injectMembers.
 */
package app.feed.immersive;

import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.video.repository.VideoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class ListItemHolderMembersInjector implements MembersInjector<ImmersiveWallPagerAdapter> {
  public final MembersInjector<androidx.viewpager.widget.PagerAdapter> parentInjector;
  /**
   * Source of the SubscriptionRepository written to subscriptionRepository, while filterProvider
   * supplies videoRepository.
   */
  public final Provider<SubscriptionRepository> statsProvider;
  public final Provider<VideoRepository> filterProvider;
  public final Provider<AppRepository> appRepository;

  public ListItemHolderMembersInjector(
      MembersInjector<androidx.viewpager.widget.PagerAdapter> parentInjector,
      Provider<SubscriptionRepository> statsProvider,
      Provider<VideoRepository> filterProvider,
      Provider<AppRepository> appRepository) {
    this.parentInjector = parentInjector;
    this.statsProvider = statsProvider;
    this.filterProvider = filterProvider;
    this.appRepository = appRepository;
  }

  @Override
  public void injectMembers(ImmersiveWallPagerAdapter instance) {
    // A null adapter is refused before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // PagerAdapter-level members are injected before the adapter's own three fields.
    parentInjector.injectMembers(instance);
    instance.subscriptionRepository = statsProvider.get();
    instance.videoRepository = filterProvider.get();
    instance.appRepository = appRepository.get();
  }

  public static MembersInjector<ImmersiveWallPagerAdapter> create(
      MembersInjector<androidx.viewpager.widget.PagerAdapter> parentInjector,
      Provider<SubscriptionRepository> statsProvider,
      Provider<VideoRepository> filterProvider,
      Provider<AppRepository> appRepository) {
    return new ListItemHolderMembersInjector(parentInjector, statsProvider, filterProvider, appRepository);
  }
}
