/*
 * Tells whether the device has a network link by asking the Android ConnectivityManager. Two
 * static checks take any Context: one accepts mobile or Wi-Fi that is connected or still
 * connecting, and the other accepts only an active network that is fully connected. An instance
 * injects its own Context and answers with the first check.
 */
package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

import uk.co.valroro.application.DiscipleApplication;

public class NetworkAvailability {

    @Inject protected Context context;

    /**
     * The app component fills context here, so isConnected works on an instance made with plain
     * new.
     */
    public NetworkAvailability() {
        DiscipleApplication.getAppComponent().inject(this);
    }

    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean mobileNetworkAvailable = false;
        boolean wifiNetworkAvailable = false;
        if ( mobileInfo != null && mobileInfo.isConnectedOrConnecting() )
            mobileNetworkAvailable = true;
        if ( wifiInfo != null && wifiInfo.isConnectedOrConnecting() )
                wifiNetworkAvailable = true;
        return mobileNetworkAvailable || wifiNetworkAvailable;
    }

    /**
     * A network that is still connecting gives false here, unlike in isAnyNetworkConnected.
     */
    public static boolean isActiveNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    public boolean isConnected() {
        return isAnyNetworkConnected(context);
    }

}
