/*
 * Injects a NotificationCentreFragment after its RecyclerFragment parent. injectMembers rejects a
 * null fragment, lets the parent injector set the inherited fields, then sets the fragment's
 * ActivitiesRepository, DeepLinkExecutor and AnalyticsReporter from three providers. The
 * constructor and create only store the providers. Nothing is fetched until injectMembers runs,
 * and every later call fetches again.
 */
package app.injection.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.AnalyticsReporter;
import activities.repository.ActivitiesRepository;
import app.ui.fragment.RecyclerFragment;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.domain.notificationcentre.NotificationCentreFragment;

public final class NotificationCentreFragmentMembersInjector implements MembersInjector<NotificationCentreFragment> {
  public final MembersInjector<RecyclerFragment> parentInjector;
  public final Provider<ActivitiesRepository> notificationRepository;
  public final Provider<DeepLinkExecutor> deepLinkExecutor;
  /**
   * Supplies the AnalyticsReporter assigned to the fragment's postTracker field, not to a field of
   * its own name.
   */
  public final Provider<AnalyticsReporter> linkHandler;

  public NotificationCentreFragmentMembersInjector(MembersInjector<RecyclerFragment> parentInjector, Provider<ActivitiesRepository> notificationRepository, Provider<DeepLinkExecutor> deepLinkExecutor, Provider<AnalyticsReporter> linkHandler) {
    this.parentInjector = parentInjector;
    this.notificationRepository = notificationRepository;
    this.deepLinkExecutor = deepLinkExecutor;
    this.linkHandler = linkHandler;
  }

  @Override
  public void injectMembers(NotificationCentreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Subclass fields are assigned only after the parent returns, so a failure in the parent
    // leaves them unset.
    parentInjector.injectMembers(instance);
    instance.activitiesRepository = notificationRepository.get();
    instance.deepLinkExecutor = deepLinkExecutor.get();
    instance.postTracker = linkHandler.get();
  }

  public static MembersInjector<NotificationCentreFragment> create(MembersInjector<RecyclerFragment> parentInjector, Provider<ActivitiesRepository> notificationRepository, Provider<DeepLinkExecutor> deepLinkExecutor, Provider<AnalyticsReporter> linkHandler) {
    return new NotificationCentreFragmentMembersInjector(parentInjector, notificationRepository, deepLinkExecutor, linkHandler);
  }
}
