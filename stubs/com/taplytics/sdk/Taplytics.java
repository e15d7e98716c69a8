// Stand-in for the Taplytics SDK (com.taplytics.sdk, not served by any registry): a plain
// Taplytics with the calls the app makes.
package com.taplytics.sdk;

public final class Taplytics {
  private Taplytics() {
  }

  /** Links this device to the Taplytics dashboard from a deep-link url. */
  public static void deviceLink(String link) {
  }
}
