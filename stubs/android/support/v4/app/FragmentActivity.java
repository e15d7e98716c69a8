/*
 * Stand-in for the Android support library's FragmentActivity (com.android.support:support-fragment), the base
 * of the Facebook SDK 5.15.3's own login activity (FacebookActivity), which LoginManager names when it starts a
 * login. The app is on androidx; this type only lets that class load. FacebookActivity itself does not run here:
 * the Facebook login it hosts is a sign-in service, played by a stand-in (see README).
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
