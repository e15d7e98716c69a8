// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm; no registry here
// serves it): GoogleCloudMessaging.getInstance and register(senderId). Without the Play services
// push backend there is no registration id to be had, so register fails as it does on a device
// without Play services.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
  public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

  private static GoogleCloudMessaging instance;

  private final Context context;

  private GoogleCloudMessaging(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized GoogleCloudMessaging getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleCloudMessaging(context);
    }
    return instance;
  }

  public String register(String... senderIds) throws IOException {
    throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
  }
}
