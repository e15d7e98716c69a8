/*
 * Dagger members injector that fills the three dependency fields of
 * VerticalPostContentAdapter.NoSubscriptionHolder. The RecyclerView.ViewHolder injector runs
 * first, then each stored Provider is asked once per injectMembers call for its value. The static
 * create factory builds an instance from the same four collaborators and only stores them, so no
 * dependency is produced until injection.
 */
package app.feed.immersive;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.feed.immersive.VerticalPostContentAdapter.NoSubscriptionHolder;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class CardViewHolderMembersInjector implements MembersInjector<NoSubscriptionHolder> {
  public final MembersInjector<RecyclerView.ViewHolder> parentInjector;
  public final Provider<SubscriptionRepository> userSession;
  public final Provider<AppRepository> appRepository;
  /**
   * Supplies the DiscipleLogger assigned to discipleLogger, while userSession supplies the value
   * written to subscriptionRepository.
   */
  public final Provider<DiscipleLogger> itemPresenterProvider;

  public CardViewHolderMembersInjector(
      MembersInjector<RecyclerView.ViewHolder> parentInjector,
      Provider<SubscriptionRepository> userSession,
      Provider<AppRepository> appRepository,
      Provider<DiscipleLogger> itemPresenterProvider) {
    this.parentInjector = parentInjector;
    this.userSession = userSession;
    this.appRepository = appRepository;
    this.itemPresenterProvider = itemPresenterProvider;
  }

  @Override
  public void injectMembers(NoSubscriptionHolder instance) {
    // Null is rejected before any provider is touched, so no dependency is produced for a missing
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base ViewHolder members are injected first, so superclass fields are set before this
    // holder's own fields.
    parentInjector.injectMembers(instance);
    instance.subscriptionRepository = userSession.get();
    instance.appRepository = appRepository.get();
    instance.discipleLogger = itemPresenterProvider.get();
  }

  public static MembersInjector<NoSubscriptionHolder> create(
      MembersInjector<RecyclerView.ViewHolder> parentInjector,
      Provider<SubscriptionRepository> userSession,
      Provider<AppRepository> appRepository,
      Provider<DiscipleLogger> itemPresenterProvider) {
    return new CardViewHolderMembersInjector(parentInjector, userSession, appRepository, itemPresenterProvider);
  }
}
