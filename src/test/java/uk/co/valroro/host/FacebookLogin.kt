package uk.co.valroro.host

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * Stand-in for Facebook's login (a sign-in service) as the Facebook SDK reaches it: LoginManager starts the SDK's
 * login activity (FacebookActivity, built on the support library, which this build doesn't have), which signs the
 * user in with Facebook and returns the login's result. When the user agrees, this returns that result to the
 * screen that asked: an access token for the user, with the permissions the SDK asked for.
 */
object FacebookLogin {

    private const val REQUEST = "com.facebook.LoginFragment:Request"
    private const val RESULT = "com.facebook.LoginFragment:Result"

    /** The user [userId] agrees to the login that [screen] just started: the SDK gets [token]. */
    fun agree(screen: Activity, userId: String, token: String) {
        val asked = shadowOf(screen.application).nextStartedActivity
        check(asked.component?.className == "com.facebook.FacebookActivity") { "no Facebook login was started: $asked" }
        val request = asked.getBundleExtra(REQUEST)!!.getParcelable<Parcelable>("request")!!
        // The SDK's login request and result are its own package's: the login activity reads and makes them
        val requestType = Class.forName("com.facebook.login.LoginClient\$Request")
        @Suppress("UNCHECKED_CAST")
        val permissions = requestType.getDeclaredMethod("getPermissions").apply { isAccessible = true }.invoke(request) as Set<String>
        val access = AccessToken(token, FacebookSdk.getApplicationId(), userId, permissions, null, null,
            AccessTokenSource.WEB_VIEW, Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000), Date(), null)
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", requestType, AccessToken::class.java).apply { isAccessible = true }
            .invoke(null, request, access) as Parcelable
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra(RESULT, result))
    }
}
