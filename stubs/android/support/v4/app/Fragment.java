/*
 * Stand-in for the Android support library's Fragment (com.android.support:support-fragment), which the
 * Facebook SDK 5.15.3 names in overloads such as LoginManager.logInWithReadPermissions(Fragment, Collection).
 * The app is on androidx and never passes one; this type only lets the compilers check those overloads.
 */
package android.support.v4.app;

public class Fragment {
}
