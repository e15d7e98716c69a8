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

public class FacebookHelper {

  public static final List<String> READ_PERMISSIONS = Arrays.asList("email");

  public static h.g.c0.g_2 logger;

  public static void logEvent(Context context, String eventName, Bundle params) {
    logger = getLogger(context);

    if (logger == null) {
      return;
    }

    logger.a(eventName,params);
  }

  public static h.g.d createCallbackManager(Context context) {
    if (!isConfigured(context)) return null;

    DebugLog.logValue(h.g.m_2.a(context.getApplicationContext()));
    return h.g.d.a.a();
  }

  public static void fetchDeferredAppLink(Context context) {
      if (!isConfigured(context)) return;

      h.g.d0.a.a(context, new h.g.d0.a.b() {
          @Override
          public void a(h.g.d0.a appLinks) {
              if (appLinks != null) {
                  Bundle arguments = appLinks.a();
                  Uri targetUri = appLinks.b();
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
      h.g.m_2.d(context);
  }

  public static h.g.c0.g_2 getLogger (Context context) {
    if (!isConfigured(context)) return null;

    if (logger == null) {
      logger = h.g.c0.g_2.b(context);
    }
    return logger;
  }

  public static boolean isConfigured(Context context) {
    // check if <string name="facebook_app_id"> is set in strings.xml
    int id = context.getResources().getIdentifier("facebook_app_id", "string", context.getPackageName());
    if (id == 0) return false;
    return !context.getResources().getString(id).isEmpty();
  }

  public static boolean isLoginEnabled(Context context) {
    boolean enabled = context.getResources().getBoolean(R.bool.facebook_login_enabled);
    boolean configured = isConfigured(context);
    return enabled && configured;
  }

  public static void initialize(Application application) {
    if (!isConfigured(application)) return;

    h.g.c0.g_2.a(application);
  }

  public static void logIn(Activity activity) {
    if (!isConfigured(activity)) return;

    h.g.h0.f_2.b().b(activity, READ_PERMISSIONS);
  }

  public static void logPurchase(Context context, BigDecimal price, Currency currency, Bundle params) {
    logger = getLogger(context);

    if (logger == null) {
      return;
    }

    logger.a(price, currency, params);
  }

  public static void flush(Context context) {
    logger = getLogger(context);

    if (logger == null) {
      return;
    }

    logger.a();
  }
}
