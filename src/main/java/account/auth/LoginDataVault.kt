/*
 * Contract for token storage with load, save and clear; loadToken, saveToken and the token
 * property simply forward to them. The companion holds the key names shared by the legacy
 * migration helpers.
 */
package account.auth

import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken

interface LoginDataVault {
    fun load(): AuthenticationToken?
    fun save(authToken: AuthenticationToken)
    fun clear()
    fun loadToken(): AuthenticationToken? = load()
    fun saveToken(authToken: AuthenticationToken) = save(authToken)
    /**
     * Each read calls load, so it reflects the implementation's cache.
     */
    val token: AuthenticationToken? get() = load()

    // Names used by the oldest, field-by-field token storage
    companion object {
        val tokenClassName: String = AuthenticationToken::class.java.name
        val secretIdKey = "secret_id"
        val refreshTokenKey = "refresh_token"
        val expiresKey = "expires"
        val secretKey = "secret"
    }
}
