// Plain stand-in for an unidentified Play-services client (com.google.android.gms.<c>) that the app
// holds as DiscipleApplication.pushClient: `e_2.a(context)` gets the instance and `.b(false)` sets a
// flag on it. Possibly GoogleAnalytics.getInstance(context).setDryRun(false); not served either way.
package h.i.a.e.c;

import android.content.Context;

public final class e_2 {
  private static e_2 instance;

  private final Context context;
  private boolean flag;

  private e_2(Context context) {
    this.context = context.getApplicationContext();
  }

  /** The client for this application. */
  public static synchronized e_2 a(Context context) {
    if (instance == null) {
      instance = new e_2(context);
    }
    return instance;
  }

  /** Sets the client's boolean option. */
  public void b(boolean value) {
    flag = value;
  }
}
