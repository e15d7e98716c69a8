/*
 * Builds the application-wide objects the app is wired from: provide methods either return the
 * DiscipleApplication kept in a field, derive something from it, or construct a new object from
 * their arguments. Constructing the module starts the AppsFlyer SDK, so it is running before any
 * provide method is called. Parameters of one method are often what another returns; for example,
 * providePlayer takes the LiveStreamRepository2 that provideLiveStreamRepository builds from the
 * AppRepository and ConfigurationService types made here. Factory classes in this package call
 * several of these methods and throw if one returns null.
 */
package app.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Retrofit;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.backend.service.config.ConfigurationServiceRetrofit;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepositoryImpl;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepositoryImpl2;
import uk.co.valroro.disciple.core.service.config.dto.VersionDto;
import uk.co.valroro.ilovemeuni.R;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import account.auth.EncryptedLoginDataVault;
import account.auth.LegacyLoginDataVault;
import account.auth.LoginDataVault;
import account.auth.NotificationsRepository;
import uk.co.valroro.disciple.core.service.config.ConfigurationService;
import app.analytics.AnalyticsSender;
import app.analytics.InviteTracker;
import app.analytics.InviteTrackerImpl;
import app.analytics.TaplyticsTracker;
import app.analytics.UserSessionTracker;
import app.analytics2.CompositeLogger;
import app.analytics2.DiscipleLogger;
import app.analytics2.PaperTrailLogger;
import app.api.chat.ChatRealtimeApi;
import app.api.livestream.LiveStreamApi;
import app.api.members.MembersApi;
import app.api.posts.PostsApi;
import app.api.subscription.SubscriptionApi;
import app.billing.BillingClient;
import app.billing.android.BillingFlowFactory;
import app.billing.android.BillingFlowFactoryImpl;
import app.groups.convert.GroupRepository;
import app.log.DebugLog;
import app.log.noop.NoOpLogger;
import app.logging.PapertrailLogger2;
import app.music.repository.MusicRepository;
import app.navigation.PermissionHelper;
import app.navigation.ShareHelper;
import app.navigation.StringResources;
import app.navigation.ToastFactory;
import app.playback.MediaPlayerServicePresenter;
import app.premium.ConfigPremiumGate;
import app.premium.PremiumGate;
import app.repository.store.StartupRepository;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;
import app.stream.StreamController;
import app.stream.impl.LiveStreamController;
import app.upload.DiscipleLocationService;
import backend.config.ConfigurationServiceImpl;

public class AppModule {
    /**
     * Every Application, Context and Resources this module returns comes from this one object.
     */
    public final DiscipleApplication application;

    /**
     * The field is set before initAppsFlyer runs, though that method uses its own argument, which
     * is the same object.
     */
    public AppModule(DiscipleApplication application) {
        DebugLog.clearLog();
        this.application = application;
        initAppsFlyer(application);
        DebugLog.clearLog();
    }

    /**
     * This and the next two methods return one object under three types, so all three requests
     * share the application instance.
     */
    public Application provideApplication() {
        return application;
    }

    public Context provideContext() {
        return application;
    }

    public DiscipleApplication provideDiscipleApplication() {
        return application;
    }

    /**
     * This and the other no-argument providers below build a new object on every call; nothing
     * here caches results.
     */
    public DiscipleLocationService provideTracker() {
        return new DiscipleLocationService();
    }

    public DiscipleLogger provideAuthStore() {
        return new NoOpLogger();
    }

    public PermissionHelper provideDeviceInfo() {
        return new PermissionHelper();
    }

    public Resources provideResources() {
        return application.getResources();
    }

    public ShareHelper provideSettings() {
        return new ShareHelper();
    }

    public StringResources provideLocaleResources() {
        return new StringResources(application.getResources());
    }

    public TaplyticsTracker provideEventDispatcher() {
        return new TaplyticsTracker();
    }

    public ToastFactory provideFeatureFlags() {
        return new ToastFactory();
    }

    /**
     * trackEvent logs to DebugLog and then forwards tag and params to the shared AppsFlyer
     * instance initialised in the constructor, while trackCount only logs to DebugLog and is never
     * sent on.
     */
    public AnalyticsSender provideAnalyticsSink() {
        return new AnalyticsSender() {
            @Override
            public void trackEvent(String tag, Map<String, Object> params) {
                DebugLog.logValue(tag, params);
                AppsFlyerLib.getInstance().trackEvent(application, tag, params);
            }

            @Override
            public void trackCount(String key, int count) {
                DebugLog.logValue(key, count);
            }
        };
    }

    public HttpProxyCacheServer provideSocialSdk() {
        return new HttpProxyCacheServer(application);
    }


    /**
     * Called from the constructor; being final, it cannot be overridden by a subclass whose fields
     * would not yet be set at that point.
     */
    public final void initAppsFlyer(final DiscipleApplication application) {
// setup AF
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            // All four callbacks are empty, so conversion and attribution results reported by the
            // SDK are discarded.
            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }

            @Override
            public void onConversionDataFail(String s) {
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
            }
        };

        String appsFlyerKey = application.getResources().getString(R.string.appsflyer_key);
        // init registers the key and listener on the shared instance first, then startTracking
        // begins tracking for this application.
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionDataListener, application);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    public ApiErrorException provideErrorHandler() {
        return new ApiErrorException();
    }

    public StreamController providePlayer(LiveStreamRepository2 liveStreamRepository) {
        return new LiveStreamController(application, liveStreamRepository);
    }

    public PremiumGate providePremiumGate(ConfigurationService configRepo) {
        return new ConfigPremiumGate(configRepo);
    }

    public MediaPlayerServicePresenter provideMediaPlayerPresenter(MusicRepository repo) {
        return new MediaPlayerServicePresenter(repo);
    }

    public PaperTrailLogger provideAnalyticsHelper(AccountRepository cache) {
        return new PapertrailLogger2(cache);
    }

    /**
     * The first source is a lambda that opens the bundled raw configuration resource only when
     * ConfigurationServiceImpl invokes it, yielding a new InputStream per call; the second is a
     * remote service made from the shared Retrofit through ConfigurationServiceRetrofit's Kotlin
     * companion object.
     */
    public ConfigurationService provideAppConfig(Context context, Gson gson, Retrofit restAdapter) {
        return new ConfigurationServiceImpl(context, gson, () ->
                context.getResources().openRawResource(R.raw.configuration),
                ConfigurationServiceRetrofit.Companion.create(restAdapter));
    }

    /**
     * All seven dependencies pass straight through to BillingFlowFactoryImpl in parameter order;
     * nothing is wrapped or created here.
     */
    public BillingFlowFactory provideFeedController(DiscipleLogger logger, SubscriptionApi subApi,
                                                    AppRepository appRepository,
                                                    UserSessionTracker localVideoPlayerState,
                                                    SubscriptionTracker subTracker,
                                                    StartupRepository onboardingOnboardingRepo,
                                                    BillingClient paymentsVerifier) {
        return new BillingFlowFactoryImpl(logger, subApi, appRepository, localVideoPlayerState,
                subTracker, onboardingOnboardingRepo, paymentsVerifier);
    }

    /**
     * Each call wraps the logger in a new CompositeLogger, and the constructor takes the other
     * arguments in a different order from this method, appRepository and configStore before
     * session and groupRepository, so editing either signature means keeping that mapping.
     */
    public LiveStreamRepository2 provideLiveStreamRepository(LiveStreamApi api,
                                                             DiscipleLogger log,
                                                             GroupRepository groupRepository,
                                                             ChatRealtimeApi session,
                                                             ConfigurationService configStore,
                                                             AppRepository appRepository) {
        return new LiveStreamRepositoryImpl2(api, new CompositeLogger(log), appRepository, configStore,
                session, groupRepository);
    }

    /**
     * The app version is a string literal handed to VersionDto, so it changes only when this line
     * is edited; the other arguments pass through unchanged.
     */
    public AppRepository provideAppRepository(Context context, ConfigurationService configStore,
                                              LocalDataStorage localStorageMap_) {
        return new AppRepositoryImpl(new VersionDto("3.26"), context, configStore, localStorageMap_);
    }

    public DeepLinkExecutor provideDeepLinkExecutor(PostsApi feedBackend, MembersApi membersBackend, NotificationsRepository notificationsRepository, AnalyticsRepository analyticsRepository) {
        return new DeepLinkExecutor(feedBackend, membersBackend, notificationsRepository, analyticsRepository);
    }

    /**
     * Uses the Application parameter, not this module's field.
     */
    public InviteTracker provideBackgroundTracker(Application application) {
        return new InviteTrackerImpl(application);
    }

    /**
     * Android 6.0 (API 23, M) and later get EncryptedLoginDataVault, earlier releases
     * LegacyLoginDataVault; both receive the same key and salt string resources read through the
     * given context.
     */
    public LoginDataVault provideEncryptor(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new EncryptedLoginDataVault(context, context.getString(R.string.encryption_key), context.getString(R.string.encryption_salt));
        } else {
            return new LegacyLoginDataVault(context, context.getString(R.string.encryption_key), context.getString(R.string.encryption_salt));
        }
    }

}
