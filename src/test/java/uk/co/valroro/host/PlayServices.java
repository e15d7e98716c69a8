package uk.co.valroro.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part of Google Play services for a run that needs them (push registration): they are installed
 * and up to date. A test names it in {@code @Config(shadows = PlayServices.class)}.
 */
@Implements(GooglePlayServicesUtil.class)
public class PlayServices {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
