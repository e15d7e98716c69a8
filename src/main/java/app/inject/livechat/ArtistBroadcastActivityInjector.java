/*
 * Completes an existing ArtistBroadcastActivity2. It runs the BaseActionBarActivity injector and
 * then assigns six fields, calling get() exactly once on each provider per injectMembers call.
 * Most provider fields are named for other roles, so the types are the reliable guide. The
 * constructor only stores its seven arguments, and create forwards the same arguments in the same
 * order.
 */
package app.inject.livechat;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.livechat.ArtistBroadcastActivity2;

import app.analytics2.DiscipleLogger;
import app.analytics2.PaperTrailLogger;
import app.functions.BaseActionBarActivity;
import app.navigation.OrientationMonitor;
import app.network.LongQueue;
import app.stream.StreamController;
import app.pubnub.PubNubRepository;

public final class ArtistBroadcastActivityInjector implements
    MembersInjector<ArtistBroadcastActivity2> {
  public final MembersInjector<BaseActionBarActivity> superInjector;
  public final Provider<DiscipleLogger> chatPresenterProvider;
  public final Provider<PaperTrailLogger> liveStreamProvider;
  public final Provider<StreamController> networkMonitorProvider;
  public final Provider<LongQueue> appSettingsProvider;
  public final Provider<OrientationMonitor> userProvider;
  public final Provider<PubNubRepository> pubNubRepositoryProvider;

  /**
   * No argument is checked here; a null provider only fails later, when injectMembers calls get()
   * on it.
   */
  public ArtistBroadcastActivityInjector(MembersInjector<BaseActionBarActivity> superInjector,
      Provider<DiscipleLogger> chatPresenterProvider,
      Provider<PaperTrailLogger> liveStreamProvider,
      Provider<StreamController> networkMonitorProvider,
      Provider<LongQueue> appSettingsProvider,
      Provider<OrientationMonitor> userProvider,
      Provider<PubNubRepository> pubNubRepositoryProvider) {
    this.superInjector = superInjector;
    this.chatPresenterProvider = chatPresenterProvider;
    this.liveStreamProvider = liveStreamProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.userProvider = userProvider;
    this.pubNubRepositoryProvider = pubNubRepositoryProvider;
  }

  @Override
  public void injectMembers(ArtistBroadcastActivity2 instance) {
    // Rejecting null here means no provider is consulted for an invalid target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the activity's own six fields.
    superInjector.injectMembers(instance);
    // chatPresenterProvider supplies the DiscipleLogger that becomes appLogger.
    instance.appLogger = chatPresenterProvider.get();
    instance.paperTrailLogger = liveStreamProvider.get();
    // networkMonitorProvider holds the StreamController, stored as artistStreamMessenger.
    instance.artistStreamMessenger = networkMonitorProvider.get();
    // appSettingsProvider holds the LongQueue, stored as bandwidthSubject.
    instance.bandwidthSubject = appSettingsProvider.get();
    // userProvider holds the OrientationMonitor, stored as sensorOrientationChecker.
    instance.sensorOrientationChecker = userProvider.get();
    instance.pubNubRepository = pubNubRepositoryProvider.get();
  }

  public static MembersInjector<ArtistBroadcastActivity2> create(
      MembersInjector<BaseActionBarActivity> superInjector,
      Provider<DiscipleLogger> chatPresenterProvider,
      Provider<PaperTrailLogger> liveStreamProvider,
      Provider<StreamController> networkMonitorProvider,
      Provider<LongQueue> appSettingsProvider,
      Provider<OrientationMonitor> userProvider,
      Provider<PubNubRepository> pubNubRepositoryProvider) {
    return new ArtistBroadcastActivityInjector(superInjector, chatPresenterProvider,
        liveStreamProvider, networkMonitorProvider, appSettingsProvider, userProvider, pubNubRepositoryProvider);
  }
}
