/*
 * Application subclass that builds the app-wide Dagger component and sets up the Facebook,
 * AppsFlyer and font libraries in onCreate. It also tracks moves between background and
 * foreground. watchForceUpgrade takes the activity being shown. It subscribes to configuration
 * updates to show soft or hard upgrade prompts, refreshes configuration when needed and reconnects
 * the location service after a stay in the background. onEnterBackground ends those subscriptions
 * and starts a two-second timer that marks the next watchForceUpgrade as a return from background.
 * Static fields expose the single instance, the component and the last registered activity.
 */
package uk.co.valroro.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import h.c.a.h_2;
import h.i.a.e.c.e_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;

import app.billing.BillingClient;
import app.repository.store.StartupRepository;
import api.config.ConfigApi;
import app.application.AppModule;
import app.application.ContextHolder;
import app.di.component.AppInjector;
import app.di.component.DaggerAppComponent;
import app.upload.DiscipleLocationService;
import app.analytics.TaplyticsTracker;
import app.log.DebugLog;
import app.analytics.UserSessionTracker;
import app.theme.ThemeManager;
import app.picker.ForegroundAware;
import app.navigation.FacebookHelper;

import uk.co.valroro.analytics.AnalyticsEventsFacade;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.app.ForceUpgradeListener;
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto;
import uk.co.valroro.ilovemeuni.R;

public class DiscipleApplication extends Application {
    /**
     * Starts true, so the first watchForceUpgrade call counts as a return from background. It is
     * cleared at the end of every watchForceUpgrade call and set again by the timer that
     * onEnterBackground schedules.
     */
    public boolean comingFromBackground = true;

    public Subscription backgroundSubscription;
    public Disposable upgradeSubscription;
    public Timer backgroundTimer;
    public TimerTask backgroundTimerTask;
    public TaplyticsTracker taplyticsHelper;
    public DiscipleLocationService loggerHelper;
    public ThemeManager appHelper;
    public e_2 pushClient;
    /**
     * Held weakly so that this long-lived object does not keep the listener reachable. It stays
     * null until watchForceUpgrade first runs.
     */
    public WeakReference<ForceUpgradeListener> forceUpgradeListenerRef = null;


    /**
     * Set by initDependencies during onCreate. Before that, both getAppComponent and getComponent
     * return null.
     */
    public static AppInjector appComponent;
    public StartupRepository userService;
    public static DiscipleApplication instance;

    public UserSessionTracker dataStore;
    public AppRepository appRepository;
    public AnalyticsEventsFacade analyticsFacade;
    public ConfigApi sessionService;
    public BillingClient startupCoordinator;

    public static boolean loggingOut;

    /**
     * Records that a configuration refresh was issued. watchForceUpgrade sets it after refreshing,
     * and every configuration update clears it, so the next watchForceUpgrade call refreshes
     * again.
     */
    public boolean subscriptionReloaded = false;
    public static boolean sessionReady = false;

    /**
     * Limits the soft upgrade prompt to once for the life of this object. Hard prompts ignore it
     * and are shown on every check.
     */
    public boolean forceUpgradeShown = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so that classes in secondary dex files can
        // load on platform versions without native multidex.
        MultiDex.install(this);
    }

    /**
     * Sets the flag and returns the same value, so the call can be used inside an expression.
     */
    public static boolean setSubscriptionReloaded(DiscipleApplication app, boolean reloaded) {
        app.subscriptionReloaded = reloaded;
        return reloaded;
    }

    public static DiscipleApplication getInstance() {
        return instance;
    }

    // The activity being created last, as the one in front
    public static WeakReference<Activity> currentActivityRef = new WeakReference<Activity>(null);

    /**
     * Replacing the weak reference means only the latest registered activity is reachable from
     * here, and that activity can still be collected once it is destroyed.
     */
    public static void registerActivity(Activity activity) {
        currentActivityRef = new WeakReference<Activity>(activity);
    }

    public static AppInjector getAppComponent() {
        return appComponent;
    }

    public AppInjector getComponent() {
        return appComponent;
    }

    public ThemeManager getHelper() { return appHelper; }


    public final void initAppsFlyer() {

        // Reads the injected appRepository, so this depends on initDependencies having run first.
        // The key comes from a string resource, and appsFlyerListener below receives the
        // callbacks.
        if (appRepository.appFeatures().appsflyerEventsEnabled()) {
            String appsFlyerKey = getResources().getString(R.string.appsflyer_key);
            AppsFlyerLib.getInstance().init(appsFlyerKey, appsFlyerListener, this);
            AppsFlyerLib.getInstance().startTracking(this);
        }
    }

    /**
     * The timer sets comingFromBackground to true only after 2000 ms. A watchForceUpgrade call
     * within that window cancels the timer, still sees false and skips the background-return work.
     */
    public void onEnterBackground() {
        // after a short delay, treat the app as coming from background again
        backgroundTimerTask = new TimerTask() {
            @Override
            public void run() {
                comingFromBackground = true;
            }
        };

        backgroundTimer = new Timer();
        backgroundTimer.schedule(backgroundTimerTask, 2000);

        // Both checks allow for subscriptions that were never created or have already ended.
        if (upgradeSubscription != null && !upgradeSubscription.isDisposed()) {
            upgradeSubscription.dispose();
        }
        if (backgroundSubscription != null && !backgroundSubscription.isUnsubscribed()) {
            backgroundSubscription.unsubscribe();
        }
    }

    public static WeakReference<ForceUpgradeListener> getForceUpgradeListenerRef(DiscipleApplication app) {
        return app.forceUpgradeListenerRef;
    }

    public void goToHomeScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Looks up the app's own package. A NameNotFoundException is turned into an unchecked
     * RuntimeException that carries the exception's text.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int verCode = pInfo.versionCode;
            return verCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public final void initThirdParty() {
        h_2.a(this);
    }

    @Override
    public void onCreate() {


        // Order matters here. instance is set and the component is built by initDependencies
        // before initAppsFlyer, which reads the injected appRepository. The font interceptor is
        // installed last through ViewPump.
        appHelper = new ThemeManager(this);

        FacebookHelper.activateApp(this);
        FacebookHelper.initialize(DiscipleApplication.this);

        initThirdParty();

        loggingOut = true;

        DebugLog.isLoggable("Logging out onCreate DA: " + "El valor del flag es: " + loggingOut);

        // Assigned before super.onCreate and before the component exists, so getInstance returns
        // this object for the rest of start-up.
        instance = DiscipleApplication.this;
        j.a.a.a.b.b(3);
        DebugLog.clearLog();
        DebugLog.isLoggable("-------------------------- START --------------------");
        DebugLog.isLoggable("---");
        DebugLog.clearLog();

        super.onCreate();

        initDependencies();

        pushClient = e_2.a((Context) this);
        pushClient.b(false);

        analyticsFacade = new AnalyticsEventsFacade(
                DiscipleApplication.this
        );

        FacebookHelper.fetchDeferredAppLink(DiscipleApplication.this);

        initAppsFlyer();

        // Calligraphy makes the regular font resource the default for inflated views through a
        // ViewPump interceptor. The fontPath attribute lets a single view name a different font.
        ViewPump.Builder builder = ViewPump.builder();

        // INIT Caligraphy with default fonts
        final CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_regular))
                .setFontAttrId(R.attr.fontPath)
                .build();

        builder.addInterceptor(new CalligraphyInterceptor(calligraphyConfig));
        ViewPump.init(builder.build());
    }

    /**
     * Builds the component from the app module, ApiModule and a ContextHolder, stores it in the
     * static appComponent and then injects this object's fields. None of the injected fields are
     * usable until this returns.
     */
    public void initDependencies() {
        // init dependency injection
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.getAppModule(new AppModule(this));
        builder.setApiModule(new ApiModule());
        builder.setPubnubModule(new ContextHolder(this));

        appComponent = builder.build();
        appComponent.inject(this);
    }

    /**
     * Each call replaces the stored listener, so only the most recently passed listener receives
     * prompts.
     */
    public void watchForceUpgrade(final Activity activity, ForceUpgradeListener forceUpgradeListener) {
        forceUpgradeListenerRef = new WeakReference<ForceUpgradeListener>(forceUpgradeListener);

        // Each configuration update clears subscriptionReloaded. When the configuration is
        // present, it re-evaluates the upgrade type from the repository's distribution flag,
        // notifies the listener if it is still reachable and initialises taplyticsHelper when the
        // configuration enables it. startupCoordinator.disconnect runs for every emission, whether
        // or not the configuration is present.
        upgradeSubscription = appRepository.watchConfigurationUpdate()
                .subscribe(new Consumer<ConfigurationDto>() {
                    @Override
                    public void accept(ConfigurationDto configurationDto) throws Exception {
                        subscriptionReloaded = false;
                        if (configurationDto != null) {

                            final boolean enterpriseDistribution = appRepository.getEnterpriseDistribution();
                            final ForceUpgradeListener.ForceUpgradeType type = appRepository.getForceUpdateType(enterpriseDistribution);
                            WeakReference<ForceUpgradeListener> weak = DiscipleApplication.this.forceUpgradeListenerRef;
                            if (weak.get() != null) {
                                if (type == ForceUpgradeListener.ForceUpgradeType.SOFT && !forceUpgradeShown) {
                                    forceUpgradeListenerRef.get().onShowForceUpgrade(type);
                                    forceUpgradeShown = true;
                                } else if (type == ForceUpgradeListener.ForceUpgradeType.HARD) {
                                    forceUpgradeListenerRef.get().onShowForceUpgrade(type);
                                }
                            }

                            if (configurationDto.getTaplyticsEnabled()) {
                                taplyticsHelper.init(DiscipleApplication.this);
                            }
                        }
                        startupCoordinator.disconnect();
                    }
                });

        // check always the force upgrade action
        final ForceUpgradeListener.ForceUpgradeType type = appRepository.getForceUpdateType(
                sessionService.getJsonConfiguration().getEnterpriseDistribution());
        // This immediate check takes the distribution flag from the JSON configuration held by
        // sessionService, while the subscription asks appRepository. A prompt can therefore appear
        // without waiting for an update.
        if (forceUpgradeListenerRef.get() != null) {
            // Example: a SOFT result with forceUpgradeShown false calls the listener and sets the
            // flag, so later SOFT results are ignored. A HARD result reaches the listener every
            // time.
            if (type == ForceUpgradeListener.ForceUpgradeType.SOFT && !forceUpgradeShown) {
                forceUpgradeListenerRef.get().onShowForceUpgrade(type);
                forceUpgradeShown = true;
            } else if (type == ForceUpgradeListener.ForceUpgradeType.HARD) {
                forceUpgradeListenerRef.get().onShowForceUpgrade(type);
            }
        }

        // Refreshes when returning from background or when no refresh is outstanding. For example,
        // comingFromBackground false with subscriptionReloaded true means a refresh was issued and
        // no update has arrived yet, so the refresh is skipped.
        if (comingFromBackground || !subscriptionReloaded) {
            DebugLog.isLoggable("SUBSCRIPTION STATE <<RELOAD>>" + comingFromBackground + " " + subscriptionReloaded);
            sessionService.refreshConfiguration();
            subscriptionReloaded = true;
        }

        // Work done only after a background stay: the facade's cleanup message, and reconnecting
        // the location service with the current activity and repository.
        if (comingFromBackground) {

            DebugLog.isLoggable("The Application is coming from the background enabling location service....");
            analyticsFacade.sendCleanupMessage(this);
            loggerHelper.connect(activity, appRepository);
        }


        // Cancelling the pending task and timer keeps a late run from setting comingFromBackground
        // back to true after the app has already returned.
        if (backgroundTimerTask != null) {
            backgroundTimerTask.cancel();
        }
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
        }

        // The activity receives the flag before it is cleared below, so it can tell a return from
        // background apart from moving between screens.
        if (activity instanceof ForegroundAware) {
            ((ForegroundAware) activity).onEnterForeground(comingFromBackground);
        }

        comingFromBackground = false;
    }

    /**
     * Passed to the AppsFlyer init call. Every callback is empty, so conversion and attribution
     * results are ignored.
     */
    public AppsFlyerConversionListener appsFlyerListener = new AppsFlyerConversionListener() {

        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {

        }

        @Override
        public void onConversionDataFail(String s) {
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
        }

        @Override
        public void onAttributionFailure(String s) {
        }
    };

    /**
     * Casts the application context, so it throws ClassCastException if the Application in use is
     * some other class.
     */
    public static DiscipleApplication getApp(Context context) {
        return (DiscipleApplication) context.getApplicationContext();
    }
}
