package uk.co.valroro.host

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * Stand-ins for the sign-in services the sign-in screen's SDKs reach. Facebook's login: LoginManager starts the
 * SDK's login activity (FacebookActivity, built on the support library, which this build doesn't have), which signs
 * the user in with Facebook and returns the login's result. Google's sign-in: GoogleSignInApi starts Play services'
 * sign-in activity, which signs the user in with Google and returns the account. When the user agrees, each
 * returns to the screen that asked what the service would: a token for the user.
 */
object SignInServices {

    private const val FACEBOOK_REQUEST = "com.facebook.LoginFragment:Request"
    private const val FACEBOOK_RESULT = "com.facebook.LoginFragment:Result"
    private const val DAY_MS = 24 * 3600 * 1000L

    /** The login that [screen] just started, which [service] answers. */
    private fun asked(screen: Activity, service: String, isIt: (Intent) -> Boolean): Intent {
        val asked = shadowOf(screen.application).nextStartedActivity
        check(asked != null && isIt(asked)) { "no $service login was started: $asked" }
        return asked
    }

    /** The Facebook user [userId] agrees to the login that [screen] just started: the SDK gets [token]. */
    fun facebookAgrees(screen: Activity, userId: String, token: String) {
        val asked = asked(screen, "Facebook") { it.component?.className == "com.facebook.FacebookActivity" }
        val request = asked.getBundleExtra(FACEBOOK_REQUEST)!!.getParcelable<Parcelable>("request")!!
        // The SDK's login request and result are its own package's: the login activity reads and makes them
        val requestType = Class.forName("com.facebook.login.LoginClient\$Request")
        @Suppress("UNCHECKED_CAST")
        val permissions = requestType.getDeclaredMethod("getPermissions").apply { isAccessible = true }.invoke(request) as Set<String>
        val access = AccessToken(token, FacebookSdk.getApplicationId(), userId, permissions, null, null,
            AccessTokenSource.WEB_VIEW, Date(System.currentTimeMillis() + 60 * DAY_MS), Date(), null)
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", requestType, AccessToken::class.java).apply { isAccessible = true }
            .invoke(null, request, access) as Parcelable
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra(FACEBOOK_RESULT, result))
    }

    /** The Google user [email] ([name]) agrees to the sign-in that [screen] just started: the app gets [idToken]. */
    fun googleAgrees(screen: Activity, email: String, name: String, idToken: String) {
        val asked = asked(screen, "Google") { it.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN" }
        // The account as Play services keeps it (GoogleSignInAccount's own JSON form)
        val account = GoogleSignInAccount.zaa("""{"id": "${email.hashCode()}", "tokenId": "$idToken", "email": "$email",
            "displayName": "$name", "expirationTime": "${(System.currentTimeMillis() + DAY_MS) / 1000}",
            "obfuscatedIdentifier": "${email.hashCode()}", "grantedScopes": ["profile", "email"]}""")
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result)
    }
}
