/*
 * Reads and writes a handful of app values in the private shared preferences file named by
 * PREFERENCES: an intro-muted flag, the last saved location with its time and accuracy, the last
 * deprecation warning time and a latest post group key. Every getter opens the file through
 * getPreferences and returns a fixed default when the key is absent, and every setter goes through
 * one of the put helpers, which each open an editor, write one key and commit at once.
 */
package app.messaging.pubnub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The lint suppression covers the edit() chains; each one here ends in commit() within the same
 * expression.
 */
@SuppressLint("CommitPrefEdits")
public class PreferencesStore
{
  private static final String LOCATION_LONGITUDE = "location_longitude";
  private static final String LOCATION_LATITUDE = "location_latitude";
  private static final String LOCATION_UPDATE_TIME = "location_update_time";
  private static final String LOCATION_ACCURACY = "location_accuracy";
  private static final String LAST_DEPRECATION_WARNING_TIME = "last_deprecation_warning_time";
  private static final String LATEST_POST_GROUP_KEY = "latest_post_group_key";
  private static final String INTRO_MUTED = "intro_muted";
  private static final String PREFERENCES = "preferences";

  public static boolean isIntroMuted(@NonNull Context context)
  {
    return getPreferences(context).getBoolean(INTRO_MUTED, false);
  }

  public static void setIntroMuted(@NonNull Context context, boolean muted)
  {
    putBooleanValue(context, INTRO_MUTED, muted);
  }

  public static float getLocationAccuracy(@NonNull Context context)
  {
    // Returns 0 until saveLocation has stored an accuracy.
    return getPreferences(context)
      .getFloat(LOCATION_ACCURACY, 0);
  }

  public static long getLocationUpdateTime(@NonNull Context context)
  {
    return getPreferences(context)
      .getLong(LOCATION_UPDATE_TIME, 0);
  }

  public static long getLastDeprecationWarningTime(@NonNull Context context)
  {
    return getPreferences(context)
      .getLong(LAST_DEPRECATION_WARNING_TIME, 0);
  }

  public static void updateDeprecationWarningTime(@NonNull Context context)
  {
    putLongValue(context, LAST_DEPRECATION_WARNING_TIME, System.currentTimeMillis());
  }

  @Nullable
  public static String getLatestPostGroupKey(@NonNull Context context)
  {
    // Null until setLatestPostGroupKey has stored a key.
    return getPreferences(context)
      .getString(LATEST_POST_GROUP_KEY, null);
  }

  public static SharedPreferences getPreferences(@NonNull Context context)
  {
    return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  public static void saveLocation(@NonNull Context context, double latitude, double longitude, float accuracy)
  {
    // Writes four keys in four separate commits: the update time first, then longitude, latitude
    // and accuracy.
    putLongValue(context, LOCATION_UPDATE_TIME, System.currentTimeMillis());
    putDoubleValue(context, LOCATION_LONGITUDE, longitude);
    putDoubleValue(context, LOCATION_LATITUDE, latitude);
    putFloatValue(context, LOCATION_ACCURACY, accuracy);
  }

  public static void setLatestPostGroupKey(@NonNull Context context, String key)
  {
    putStringValue(context, LATEST_POST_GROUP_KEY, key);
  }

  public static void putLongValue(@NonNull Context context, String key, long value)
  {
    // commit() writes synchronously on the calling thread and returns a success flag that these
    // helpers do not pass on.
    getPreferences(context).edit().putLong(key, value).commit();
  }

  public static void putBooleanValue(@NonNull Context context, String key, boolean value)
  {
    getPreferences(context).edit().putBoolean(key, value).commit();
  }

  public static void putStringValue(@NonNull Context context, String key, String value)
  {
    getPreferences(context).edit().putString(key, value).commit();
  }

  public static void putFloatValue(@NonNull Context context, String key, float value)
  {
    getPreferences(context).edit().putFloat(key, value).commit();
  }

  // Doubles are stored as their raw long bits
  public static void putDoubleValue(@NonNull Context context, String key, double value)
  {
    // A reader must fetch the key with getLong and convert it with Double.longBitsToDouble, since
    // SharedPreferences has no getDouble; the bits round-trip the value exactly.
    getPreferences(context).edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
  }

  @SuppressWarnings("unused")
  public static void clearPreferences(Context context)
  {
    getPreferences(context).edit().clear().commit();
  }
}
