package uk.co.valroro.host;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.HttpURLConnection;

/**
 * Facebook's Graph API as the Facebook SDK reaches it (a service that can't be had; plain stand-in): no request
 * leaves this machine. Each batch the SDK sends (app settings, gatekeepers, app events, the signed-in user's
 * profile) fails as it does without a network, and the SDK goes on as it then does. Named in robolectric.properties.
 */
@Implements(GraphRequest.class)
public class FacebookGraph {

    @Implementation
    protected static HttpURLConnection toHttpConnection(GraphRequestBatch requests) {
        throw new FacebookException("Facebook's Graph API is not reachable from this machine");
    }
}
