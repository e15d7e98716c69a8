// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm; no registry here
// serves it): GoogleCloudMessaging.getInstance and register(senderId). Registration is a device
// service: here it gives the device a registration token of its own for the sender, kept for the
// life of the process, as the Play services push backend would. Messages come as the broadcast
// com.google.android.c2dm.intent.RECEIVE, which a run sends itself in the push service's place.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
  public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

  private static GoogleCloudMessaging instance;

  private final Context context;
  private final String deviceToken = UUID.randomUUID().toString();

  private GoogleCloudMessaging(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized GoogleCloudMessaging getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleCloudMessaging(context);
    }
    return instance;
  }

  /** The registration token of this app on this device for the given sender. */
  public String register(String... senderIds) throws IOException {
    if (senderIds == null || senderIds.length == 0) {
      throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }
    return context.getPackageName() + ":" + senderIds[0] + ":" + deviceToken;
  }
}
