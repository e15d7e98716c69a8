/*
 * Keeps the authentication token as JSON in encrypted shared preferences, with an in-memory copy
 * so repeated loads skip storage. Every save and clear also wipes the field-by-field legacy prefs.
 * The first uncached load runs migrateLegacyData, which may call save on this vault before the
 * stored JSON is read; key and salt serve only that migration.
 */
package account.auth

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken

class EncryptedLoginDataVault(
    private val context: Context,
    private val key: String,
    private val salt: String
) : LoginDataVault {

    private val encryptedPrefsName = "encryptedAuth"
    private val tokenPrefsKey: String = "authToken"

    /**
     * Field initializers create the keystore master key if absent and open the prefs file, so
     * constructing this vault already touches both.
     */
    @Suppress("DEPRECATION")
    private val keySpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
    private val masterKeyAlias = MasterKeys.getOrCreate(keySpec)
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        encryptedPrefsName,
        masterKeyAlias,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
    private var cachedToken: AuthenticationToken? = null

    override fun save(authToken: AuthenticationToken) {
        clearLegacyPrefs(context)
        val tokenJson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
            .toJson(authToken)
        // commit writes synchronously, so the token is on disk before save returns.
        prefs.edit().putString(tokenPrefsKey, tokenJson).commit()
        cachedToken = authToken
    }

    override fun clear() {
        cachedToken = null
        clearLegacyPrefs(context)
        prefs.edit().clear().commit()
    }

    override fun load(): AuthenticationToken? {
        // A cached token short-circuits, so migration and parsing rerun only after clear or while
        // nothing is stored.
        if (cachedToken != null) return cachedToken

        migrateLegacyData(this, context, key, salt)
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
        val tokenJson = prefs.getString(tokenPrefsKey, null)
        // Unparseable JSON is logged and swallowed; load then returns whatever migration cached,
        // else null.
        if (!tokenJson.isNullOrEmpty()) {
            try {
                cachedToken = gson.fromJson<AuthenticationToken>(tokenJson, AuthenticationToken::class.java)
            } catch (e: Exception) {
                Log.e(LoginDataVault.Companion::class.java.name, "Exception inflating AuthenticationToekn from prefs " + e)
            }
        }
        return cachedToken
    }

}
