/*
 * Resolves one redirect hop for a URI. It opens an HTTP connection with automatic redirects turned
 * off, adds the stored token pair as headers when one is loaded, and returns the Location target
 * of a 301 or 302 response. Any other status, and any malformed URL, I/O or URI syntax error,
 * gives back the original URI unchanged. The vault is injected in the initializer, so it is set
 * before resolveRedirect can run.
 */
package app.connectivity

import android.content.Context
import app.log.DebugLog
import account.auth.LoginDataVault
import uk.co.valroro.application.DiscipleApplication
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import javax.inject.Inject

class RedirectResolver {

    @Inject
    lateinit var loginDataVault: LoginDataVault

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun resolveRedirect(context: Context, original: URI): URI {
        try {
            val url = original.toURL()
            val urlConnection = url.openConnection() as HttpURLConnection

            val tokens = loginDataVault.loadToken()
            if (tokens != null) {
                urlConnection.setRequestProperty("X-Secret-Id", tokens.secretId)
                urlConnection.setRequestProperty("X-Secret", tokens.secret)
            }

            // Redirects must not be followed here. Otherwise the connection would report the final
            // status instead of the 30x and its Location header.
            urlConnection.instanceFollowRedirects = false
            urlConnection.connect()
            val responseCode = urlConnection.responseCode
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                var redirectPath = urlConnection.getHeaderField("Location")
                // Strips a literal header-name prefix when the value carries one; a plain path
                // passes through unchanged.
                redirectPath = redirectPath.replace("Location: ", "")
                DebugLog.isLoggable(redirectPath)
                return URI(redirectPath)
            }
            return original
        } catch (e: MalformedURLException) {
            DebugLog.isLoggable(e.message)
            return original
        } catch (e: IOException) {
            DebugLog.isLoggable(e.message)
            return original
        } catch (e: URISyntaxException) {
            DebugLog.isLoggable(e.message)
            return original
        }
    }
}
