/*
 * Completes an existing ViewLiveStreamFragment2. It applies the BaseFragment2 injector, then
 * assigns five fields, calling get() once on each provider per injectMembers call. Provider names
 * do not match the fields they fill. chatServiceProvider gives the DiscipleLogger for appLogger,
 * liveStreamProvider the PaperTrailLogger for remoteLogger, and sessionProvider the
 * GroupRepository. create passes its six arguments to the constructor unchanged.
 */
package app.inject.livechat;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;
import uk.co.valroro.domain.livechat.ViewLiveStreamFragment2;

import app.analytics.AnalyticsTracker;
import app.analytics2.DiscipleLogger;
import app.analytics2.PaperTrailLogger;
import app.groups.convert.GroupRepository;
import app.ui.fragment.BaseFragment2;

public final class ViewLiveStreamFragmentInjector implements MembersInjector<ViewLiveStreamFragment2> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<DiscipleLogger> chatServiceProvider;
  public final Provider<PaperTrailLogger> liveStreamProvider;
  public final Provider<LiveStreamRepository2> liveStreamRepositoryProvider;
  public final Provider<GroupRepository> sessionProvider;
  public final Provider<AnalyticsTracker> notificationProvider;

  /**
   * Stores the providers in the order given. Nothing is validated, so a null provider surfaces
   * only when get() is called on it.
   */
  public ViewLiveStreamFragmentInjector(MembersInjector<BaseFragment2> superInjector,
      Provider<DiscipleLogger> chatServiceProvider,
      Provider<PaperTrailLogger> liveStreamProvider,
      Provider<LiveStreamRepository2> liveStreamRepositoryProvider,
      Provider<GroupRepository> sessionProvider,
      Provider<AnalyticsTracker> notificationProvider) {
    this.superInjector = superInjector;
    this.chatServiceProvider = chatServiceProvider;
    this.liveStreamProvider = liveStreamProvider;
    this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public void injectMembers(ViewLiveStreamFragment2 instance) {
    // Null input stops injection before any dependency is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection precedes the subclass fields, so the BaseFragment2 part is ready first.
    superInjector.injectMembers(instance);
    instance.appLogger = chatServiceProvider.get();
    // The PaperTrailLogger from liveStreamProvider is stored under remoteLogger.
    instance.remoteLogger = liveStreamProvider.get();
    instance.liveStreamRepository2 = liveStreamRepositoryProvider.get();
    instance.groupRepository = sessionProvider.get();
    // notificationProvider supplies the AnalyticsTracker, stored as liveStreamTracker3.
    instance.liveStreamTracker3 = notificationProvider.get();
  }

  public static MembersInjector<ViewLiveStreamFragment2> create(
      MembersInjector<BaseFragment2> superInjector,
      Provider<DiscipleLogger> chatServiceProvider,
      Provider<PaperTrailLogger> liveStreamProvider,
      Provider<LiveStreamRepository2> liveStreamRepositoryProvider,
      Provider<GroupRepository> sessionProvider,
      Provider<AnalyticsTracker> notificationProvider) {
    return new ViewLiveStreamFragmentInjector(superInjector, chatServiceProvider,
        liveStreamProvider, liveStreamRepositoryProvider, sessionProvider, notificationProvider);
  }
}
