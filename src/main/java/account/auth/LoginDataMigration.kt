package account.auth

import android.content.Context
import app.core.either.Crypto
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken

// The oldest storage kept the token fields in prefs named after the token class
fun clearLegacyPrefs(context: Context) {
    // apply clears asynchronously; callers do not wait for the write.
    context.getSharedPreferences(LoginDataVault.tokenClassName, Context.MODE_PRIVATE)
        .edit()
        .clear()
        .apply()
}

// Moves a token from the oldest storage into the given vault and wipes the old prefs
fun migrateLegacyData(loginDataVault: LoginDataVault, context: Context, key: String, salt: String) {
    val legacyPrefs = context.getSharedPreferences(LoginDataVault.tokenClassName, Context.MODE_PRIVATE)
    // Only the refresh token key marks an oldest-format token as present.
    if (legacyPrefs.contains(LoginDataVault.refreshTokenKey)) {
        val crypto = Crypto(key, salt)
        // Missing fields are read as empty strings before being decrypted.
        val secretId = crypto.decrypt(legacyPrefs.getString(LoginDataVault.secretIdKey, ""))
        val expires = crypto.decrypt(legacyPrefs.getString(LoginDataVault.expiresKey, ""))
        val secret = crypto.decrypt(legacyPrefs.getString(LoginDataVault.secretKey, ""))
        val refreshToken = crypto.decrypt(legacyPrefs.getString(LoginDataVault.refreshTokenKey, ""))
        val authToken = AuthenticationToken(
            secretId,
            expires,
            secret,
            refreshToken
        )
        // The vault's save also clears these prefs, so the token ends up only in the vault.
        loginDataVault.save(authToken)
        legacyPrefs.edit().clear().apply()
    }
}
