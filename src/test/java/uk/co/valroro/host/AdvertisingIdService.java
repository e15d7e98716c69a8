package uk.co.valroro.host;

import android.content.Context;

import com.facebook.internal.AttributionIdentifiers;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services' advertising-id service as the Facebook SDK binds to it (a device service; plain stand-in):
 * this device has none, so the SDK's bind finds no service, as on a device without it, instead of waiting for ever
 * on the binder that Robolectric never gives. Named in robolectric.properties.
 */
@Implements(AttributionIdentifiers.class)
public class AdvertisingIdService {

    @Implementation
    protected static AttributionIdentifiers getAndroidIdViaService(Context context) {
        return null;
    }
}
