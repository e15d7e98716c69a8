// Plain stand-in for an unidentified third-party SDK initialiser that the app calls under its
// obfuscated name: DiscipleApplication.initThirdParty() does `h_2.a(this)`. The SDK (a com.* package
// sorting between com.android and com.bumptech) could not be identified, so nothing is started.
package h.c.a;

import android.content.Context;

public final class h_2 {
  private static Context context;

  private h_2() {
  }

  /** Initialises the SDK for the application. */
  public static void a(Context application) {
    context = application.getApplicationContext();
  }
}
