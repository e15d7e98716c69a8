/*
 * Fills the injectable fields of an EventViewFragment. injectMembers rejects null, lets the
 * BaseFragment2 injector fill the inherited fields, then sets the deep-link executor, a second
 * link executor field and the event repository. The providers are captured in the constructor and
 * asked for values on each injection.
 */
package app.events3;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import app.events.list.EventRepository;
import app.ui.fragment.BaseFragment2;
import uk.co.valroro.domain.events.EventViewFragment;

public final class EventViewFragmentInjector
implements MembersInjector<EventViewFragment> {
  public final MembersInjector<BaseFragment2> baseInjector;
  public final Provider<DeepLinkExecutor> deepLinkExecutorProvider;
  public final Provider<EventRepository> presenterProvider;

  public EventViewFragmentInjector(MembersInjector<BaseFragment2> baseInjector, Provider<DeepLinkExecutor> deepLinkExecutorProvider, Provider<EventRepository> presenterProvider) {
    this.baseInjector = baseInjector;
    this.deepLinkExecutorProvider = deepLinkExecutorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EventViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first, so the fields assigned below are set after everything the base injector does.
    baseInjector.injectMembers(instance);
    instance.deepLinkExecutor = deepLinkExecutorProvider.get();
    // The same provider is asked a second time for this field; whether both fields end up holding
    // one shared object depends on that provider.
    instance.linkExecutor = deepLinkExecutorProvider.get();
    instance.eventsRepository = presenterProvider.get();
  }

  /**
   * Factory whose argument order, deep-link provider before repository provider, differs from
   * EventListFragmentInjector.create.
   */
  public static MembersInjector<EventViewFragment> create(MembersInjector<BaseFragment2> baseInjector, Provider<DeepLinkExecutor> deepLinkExecutorProvider, Provider<EventRepository> presenterProvider) {
    return new EventViewFragmentInjector(baseInjector, deepLinkExecutorProvider, presenterProvider);
  }
}
