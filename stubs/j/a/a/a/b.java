// Plain stand-in for an unidentified third-party library that the app calls under its obfuscated
// name: DiscipleApplication.onCreate() does `j.a.a.a.b.b(3)`, a log-level setter (3 = Log.DEBUG).
package j.a.a.a;

public final class b {
  private static int logLevel = android.util.Log.INFO;

  private b() {
  }

  /** Sets the library's log level (an android.util.Log priority). */
  public static void b(int level) {
    logLevel = level;
  }
}
