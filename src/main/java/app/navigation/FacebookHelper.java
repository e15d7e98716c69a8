/*
 * Wraps Facebook SDK calls for login, app events, purchases and deferred app links. Each call
 * becomes a no-op when the app has no usable facebook_app_id string. isConfigured is the gate that
 * every SDK entry point checks first. getLogger lazily builds one AppEventsLogger and keeps it in
 * a static field that logEvent, logPurchase and flush all reuse.
 */
package app.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.log.DebugLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import uk.co.valroro.ilovemeuni.R;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;

public class FacebookHelper {

  public static final List<String> READ_PERMISSIONS = Arrays.asList("email");

  public static AppEventsLogger logger;

  public static void logEvent(Context context, String eventName, Bundle params) {
    // Reassigning the shared field means an unconfigured context stores null here, and the next
    // configured call builds a fresh logger.
    logger = getLogger(context);

    if (logger == null) {
      return;
    }

    logger.logEvent(eventName,params);
  }

  public static CallbackManager createCallbackManager(Context context) {
    if (!isConfigured(context)) return null;

    // The application signature is only logged, and the callback manager is created whatever its
    // value.
    DebugLog.logValue(FacebookSdk.getApplicationSignature(context.getApplicationContext()));
    return CallbackManager.Factory.create();
  }

  public static void fetchDeferredAppLink(Context context) {
      if (!isConfigured(context)) return;

      AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
          @Override
          public void onDeferredAppLinkDataFetched(AppLinkData appLinks) {
              // The fetched link data is only logged, and nothing navigates to the target Uri.
              if (appLinks != null) {
                  Bundle arguments = appLinks.getArgumentBundle();
                  Uri targetUri = appLinks.getTargetUri();
                  DebugLog.logValue("Facebook bundle: " + arguments);
                  DebugLog.logValue("Facebook uri: " + targetUri);
              }
          }
      });
  }

  public static void activateApp(Context context) {
      if (!isConfigured(context)) {
          return;
      }
      FacebookSdk.sdkInitialize(context);
  }

  public static AppEventsLogger getLogger (Context context) {
    if (!isConfigured(context)) return null;

    if (logger == null) {
      logger = AppEventsLogger.newLogger(context);
    }
    return logger;
  }

  public static boolean isConfigured(Context context) {
    // check if <string name="facebook_app_id"> is set in strings.xml
    int id = context.getResources().getIdentifier("facebook_app_id", "string", context.getPackageName());
    // getIdentifier returns 0 when no such resource exists. Returning early avoids getString
    // throwing Resources.NotFoundException. A defined but blank value also counts as unconfigured.
    if (id == 0) return false;
    return !context.getResources().getString(id).isEmpty();
  }

  public static boolean isLoginEnabled(Context context) {
    // Login needs both the facebook_login_enabled boolean resource switched on and the app id
    // present.
    boolean enabled = context.getResources().getBoolean(R.bool.facebook_login_enabled);
    boolean configured = isConfigured(context);
    return enabled && configured;
  }

  public static void initialize(Application application) {
    if (!isConfigured(application)) return;

    AppEventsLogger.activateApp(application);
  }

  public static void logIn(Activity activity) {
    if (!isConfigured(activity)) return;

    LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS);
  }

  public static void logPurchase(Context context, BigDecimal price, Currency currency, Bundle params) {
    logger = getLogger(context);

    if (logger == null) {
      return;
    }

    logger.logPurchase(price, currency, params);
  }

  public static void flush(Context context) {
    logger = getLogger(context);

    if (logger == null) {
      return;
    }

    logger.flush();
  }
}
