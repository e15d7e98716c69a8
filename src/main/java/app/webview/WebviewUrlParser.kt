/*
 * Sorts links seen in a web view. isHttp tests http and https prefixes. isPhoneOrMail sends mailto
 * and tel links to the listener and returns whether it handled them. A mailto link is rebuilt from
 * its recipient alone plus mailToBody, which is URL-encoded.
 */
package app.webview

import android.net.MailTo
import android.net.Uri

class WebviewUrlParser {

    interface UrlParserListener {
        fun onMailTo(mailTo: String)
        fun onPhoneUri(uri: Uri)
    }

    var mailToBody: String = ""

    fun isHttp(url: String): Boolean {
        return url.startsWith("http:")
                || url.startsWith("https:")
    }

    fun isPhoneOrMail(url: String, listener: UrlParserListener): Boolean {
        return when {
            url.startsWith("mailto") && MailTo.isMailTo(url) -> {
                val mailTo = MailTo.parse(url)
                val uri = "mailto:${mailTo.to}?body=${Uri.encode(mailToBody)}"
                listener.onMailTo(uri)
                true
            }
            url.startsWith("tel:") -> {
                val uri = Uri.parse(url)
                listener.onPhoneUri(uri)
                true
            }
            else -> false
        }
    }
}
