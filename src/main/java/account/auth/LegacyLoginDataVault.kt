/*
 * Stores the token as Gson JSON, encrypted with Crypto under the given key and salt, in a private
 * prefs file, and caches it in memory. Save and clear also wipe the field-by-field legacy prefs,
 * and an uncached load first migrates them into this vault through save.
 */
package account.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.core.either.Crypto
import com.google.gson.Gson
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken

class LegacyLoginDataVault(
    private val context: Context,
    private val key: String,
    private val salt: String
) : LoginDataVault {

    private val legacyPrefsName = "authTokenLegacy"
    private val crypto: Crypto = Crypto(key, salt)
    private val tokenPrefsKey: String = "authToken"
    private val prefs: SharedPreferences = context.getSharedPreferences(legacyPrefsName, Context.MODE_PRIVATE)
    private val gson = Gson()
    private var cachedToken: AuthenticationToken? = null

    override fun save(authToken: AuthenticationToken) {
        clearLegacyPrefs(context)
        val tokenJson = gson.toJson(authToken)
        prefs.edit().putString(tokenPrefsKey, crypto.encrypt(tokenJson)).commit()
        cachedToken = authToken
    }

    override fun clear() {
        cachedToken = null
        clearLegacyPrefs(context)
        prefs.edit().clear().commit()
    }

    override fun load(): AuthenticationToken? {
        if (cachedToken != null) return cachedToken

        migrateLegacyData(this, context, key, salt)
        val encryptedToken = prefs.getString(tokenPrefsKey, null)
        if (!encryptedToken.isNullOrEmpty()) {
            // A missing stored value or an empty decryption result skips parsing, leaving the
            // cached token, possibly set by migration, as the result.
            val tokenJson = crypto.decrypt(encryptedToken)
            if (!tokenJson.isNullOrEmpty()) {
                try {
                    cachedToken = gson.fromJson<AuthenticationToken>(tokenJson, AuthenticationToken::class.java)
                } catch (e: Exception) {
                    Log.e(LoginDataVault.Companion::class.java.name, "Error loading legacy encrypted file")
                }
            }
        }
        return cachedToken
    }

}
