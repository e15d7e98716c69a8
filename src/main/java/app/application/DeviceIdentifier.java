/*
 * Gives a device identifier. loadOrCreate prefers a string stored under the key "UUID" in a
 * private SharedPreferences file, and when that key is absent it reads the platform ANDROID_ID
 * through Settings.Secure.
 */
package app.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.log.DebugLog;

public class DeviceIdentifier {

    /**
     * Holds either the stored "UUID" value or ANDROID_ID, depending on which constructor ran.
     */
    private String androidId;

    private DeviceIdentifier(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SharedPreferences getPreferences(Context context) {
        // The file name is the fully qualified class name, so moving or renaming the class points
        // it at a different preferences file.
        return context.getSharedPreferences(DeviceIdentifier.class.getName(), Context.MODE_PRIVATE);
    }

    public String getAndroidId() {
        return androidId;
    }

    public static DeviceIdentifier loadOrCreate(Context context) {
        DebugLog.clearLog();
        SharedPreferences preferences = getPreferences(context);

        // A missing key yields null, which selects the ANDROID_ID path; an empty stored string is
        // used as is.
        if(preferences.getString("UUID", null) == null) {
            return new DeviceIdentifier(context);
        } else {
            return new DeviceIdentifier(preferences.getString("UUID", null));
        }
    }

    private DeviceIdentifier(String androidId) {
        this.androidId = androidId;
    }
}
