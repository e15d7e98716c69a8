// Stand-in for the Taplytics SDK (com.taplytics.sdk, not served by any registry): a plain
// Taplytics with the calls the app makes.
package com.taplytics.sdk;

import android.content.Context;

public final class Taplytics {
  private Taplytics() {
  }

  /** Links this device to the Taplytics dashboard from a deep-link url. */
  public static void deviceLink(String link) {
  }

  /** Starts the SDK for the given project api key. */
  public static void startTaplytics(Context context, String apiKey) {
  }

  /** Logs a named goal event. */
  public static void logEvent(String eventName) {
  }
}
