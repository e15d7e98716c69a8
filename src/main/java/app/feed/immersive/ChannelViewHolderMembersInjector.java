/*
 * Dagger members injector for VerticalPostContentAdapter.WebHolder. It delegates to the
 * RecyclerView.ViewHolder injector and then sets four fields on the holder from stored providers.
 * Each injectMembers call asks every provider for a value once, in the order the fields are
 * declared. The static create factory takes the same five arguments as the constructor, and
 * neither reads any provider.
 */
package app.feed.immersive;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsReporter;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.feed.immersive.VerticalPostContentAdapter.WebHolder;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class ChannelViewHolderMembersInjector implements MembersInjector<WebHolder> {
  public final MembersInjector<RecyclerView.ViewHolder> parentInjector;
  /**
   * Feeds the holder's pnManager field with a DeepLinkExecutor.
   */
  public final Provider<DeepLinkExecutor> deepLinkExecutor;
  /**
   * Feeds postTracker with an AnalyticsReporter, while userSession in turn feeds
   * subscriptionRepository.
   */
  public final Provider<AnalyticsReporter> dataSourceProvider;
  public final Provider<AppRepository> appRepository;
  public final Provider<SubscriptionRepository> userSession;

  public ChannelViewHolderMembersInjector(
      MembersInjector<RecyclerView.ViewHolder> parentInjector,
      Provider<DeepLinkExecutor> deepLinkExecutor,
      Provider<AnalyticsReporter> dataSourceProvider,
      Provider<AppRepository> appRepository,
      Provider<SubscriptionRepository> userSession) {
    this.parentInjector = parentInjector;
    this.deepLinkExecutor = deepLinkExecutor;
    this.dataSourceProvider = dataSourceProvider;
    this.appRepository = appRepository;
    this.userSession = userSession;
  }

  @Override
  public void injectMembers(WebHolder instance) {
    // A null target fails fast with NullPointerException before the parent injector or any
    // provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection comes first, so ViewHolder fields are in place before the holder's own
    // four are assigned.
    parentInjector.injectMembers(instance);
    instance.pnManager = deepLinkExecutor.get();
    instance.postTracker = dataSourceProvider.get();
    instance.appRepository = appRepository.get();
    instance.subscriptionRepository = userSession.get();
  }

  public static MembersInjector<WebHolder> create(
      MembersInjector<RecyclerView.ViewHolder> parentInjector,
      Provider<DeepLinkExecutor> deepLinkExecutor,
      Provider<AnalyticsReporter> dataSourceProvider,
      Provider<AppRepository> appRepository,
      Provider<SubscriptionRepository> userSession) {
    return new ChannelViewHolderMembersInjector(parentInjector, deepLinkExecutor, dataSourceProvider, appRepository, userSession);
  }
}
