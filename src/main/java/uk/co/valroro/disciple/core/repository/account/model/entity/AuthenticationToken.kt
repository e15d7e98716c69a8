/*
 * Holds one account's credentials (secret id, secret, refresh token, expiry) as mutable nullable
 * fields. It turns the id and secret into the X-Secret-Id and X-Secret headers in three shapes: a
 * Bundle attached to an Intent, a plain map, or a query-string suffix. No form ever carries the
 * refresh token or expiry.
 */
package uk.co.valroro.disciple.core.repository.account.model.entity

import android.content.Intent
import android.os.Bundle

class AuthenticationToken {
    var secretId: String? = null
    var secret: String? = null
    var refreshToken: String? = null
    var expires: String? = null

    constructor()
    constructor(secretId: String?, secret: String?, refreshToken: String?) {
        this.secretId = secretId
        this.secret = secret
        this.refreshToken = refreshToken
    }

    constructor(secretId: String?, expires: String?, secret: String?, refreshToken: String?) {
        this.secretId = secretId
        this.expires = expires
        this.secret = secret
        this.refreshToken = refreshToken
    }

    /**
     * The two headers go into a Bundle stored under the "com.android.browser.headers" extra; a
     * null field is still put in as a null entry.
     */
    fun addHeaders(intent: Intent) {
        val bundle = Bundle()
        bundle.putString(HEADER_X_SECRET_ID, secretId)
        bundle.putString(HEADER_X_SECRET, secret)
        intent.putExtra("com.android.browser.headers", bundle)
    }

    /**
     * Null fields are left out, so the map holds zero, one or two entries.
     */
    fun asMap(): Map<String, String> {
        val map = HashMap<String, String>()
        if (secretId != null) {
            map[HEADER_X_SECRET_ID] = secretId!!
        }
        if (secret != null) {
            map[HEADER_X_SECRET] = secret!!
        }
        return map
    }

    /**
     * Unlike asMap, nulls are not skipped: a null field becomes the text "null". Values are not
     * URL-encoded. The leading '&' means it is appended to an existing query, e.g. id "a" and
     * secret "b" give "&X-Secret-Id=a&X-Secret=b".
     */
    fun asQuery(): String =
        "&${AuthenticationToken.HEADER_X_SECRET_ID}=$secretId&${AuthenticationToken.HEADER_X_SECRET}=$secret"

    /**
     * Expiry is not compared, so two tokens that differ only in expires still match.
     */
    fun matches(other: AuthenticationToken): Boolean {
        return secret == other.secret &&
                secretId == other.secretId &&
                refreshToken == other.refreshToken
    }

    override fun toString() =
        "AuthenticationToken{" +
                "secretId='" + secretId + '\'' +
                ", expires='" + expires + '\'' +
                ", secret='" + secret + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                '}'

    companion object {
        const val HEADER_X_SECRET_ID = "X-Secret-Id"
        const val HEADER_X_SECRET = "X-Secret"
        const val SECRET_ID_KEY = "secret_id"
        const val REFRESH_TOKEN_KEY = "refresh_token"
        const val EXPIRES_KEY = "expires"
        const val SECRET_KEY = "secret"
        const val HEADER_X_ANDROID_REV = "X-Android-Revision-Number"
    }
}
