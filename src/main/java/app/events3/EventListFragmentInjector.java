/*
 * Fills the injectable fields of an EventListFragment. injectMembers first hands the instance to
 * the injector for its RecyclerFragment superclass, then sets the event repository and the
 * deep-link executor from the two providers. The providers are fixed at construction and read
 * again on every call, once each.
 */
package app.events3;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import app.events.list.EventRepository;
import app.ui.fragment.RecyclerFragment;
import uk.co.valroro.domain.events.EventListFragment;

public final class EventListFragmentInjector
implements MembersInjector<EventListFragment> {
  public final MembersInjector<RecyclerFragment> baseInjector;
  public final Provider<EventRepository> presenterProvider;
  public final Provider<DeepLinkExecutor> deepLinkExecutorProvider;

  public EventListFragmentInjector(MembersInjector<RecyclerFragment> baseInjector, Provider<EventRepository> presenterProvider, Provider<DeepLinkExecutor> deepLinkExecutorProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
    this.deepLinkExecutorProvider = deepLinkExecutorProvider;
  }

  @Override
  public void injectMembers(EventListFragment instance) {
    // A null instance fails here with NullPointerException before the base injector or any
    // provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, so the two assignments below run after everything the
    // base injector does.
    baseInjector.injectMembers(instance);
    instance.eventsRepository = presenterProvider.get();
    instance.deepLinkExecutor = deepLinkExecutorProvider.get();
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order.
   */
  public static MembersInjector<EventListFragment> create(MembersInjector<RecyclerFragment> baseInjector, Provider<EventRepository> presenterProvider, Provider<DeepLinkExecutor> deepLinkExecutorProvider) {
    return new EventListFragmentInjector(baseInjector, presenterProvider, deepLinkExecutorProvider);
  }
}
