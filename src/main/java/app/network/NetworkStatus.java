/*
 * Reports the connection as a ConnectionState snapshot of the active network at the time of the
 * call. With no active network it returns a fixed NoConnection state; otherwise the answers come
 * from that NetworkInfo.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    public static ConnectionState getConnectionState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Computed once here, so isConnected keeps this answer later; a network still connecting
        // counts as connected.
        final boolean connected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if(networkInfo == null)
            return new ConnectionState() {

                @Override public String getDetail() {
                    return "-";
                }

                @Override public String getLabel() {
                    return "NoConnection";
                }

                @Override public boolean isConnected() {
                    return false;
                }
            };
        else {
            final NetworkInfo info = networkInfo;
            return new ConnectionState() {

                @Override public boolean isConnected() {
                    return connected;
                }

                @Override public String getLabel() {
                    // Read from the NetworkInfo on each call and joined as type.subtype:state.
                    return info.getTypeName() + "." + info.getSubtypeName() + ":" + info.getState();
                }

                @Override public String getDetail() {
                    return "";
                }
            };
        }
    }

    public static abstract class ConnectionState {
        public abstract boolean isConnected();
        public abstract String getLabel();
        public abstract String getDetail();

        @Override
        public String toString() {
            // The label is left out: the no-network state prints Disconnected - and a connected
            // one prints Connected followed by a space.
            return (isConnected() ? "Connected" : "Disconnected") + " " + getDetail();
        }
    }
}
