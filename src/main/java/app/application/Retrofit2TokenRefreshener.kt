/*
 * Gets a new session token from the auth server and resends an intercepted OkHttp request with the
 * new credentials in its headers. refreshOrWait starts at most one refresh at a time on a
 * single-thread executor. Concurrent callers share its Future, and each then resends its own
 * request through applyHeaders. refresh reads the stored token, calls the refresh endpoint and
 * saves the result to the vault before returning it.
 */
package app.application

import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.valroro.api.SynchronousCallAdapterFactory
import uk.co.valroro.disciple.backend.service.auth.AuthServiceRetrofit
import account.auth.LoginDataVault
import account.convert.AccountConverter
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class Retrofit2TokenRefreshener constructor(
        val serverUrl: String,
        val loginDataVault: LoginDataVault,
        val gson: Gson
) {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Guarded by the lock on this; it is non-null only while a refresh is pending or its callers
     * have not all finished.
     */
    var future: Future<AuthenticationToken>? = null

    // Callers arriving while a refresh is running wait for the same one, then resend with the new token
    fun refreshOrWait(chain: Interceptor.Chain): okhttp3.Response? {
        // The lock covers only the check-and-submit, so waiting happens outside it and other
        // callers can join the same Future meanwhile.
        val current = synchronized(this) {
            if (future == null) {
                future = executor.submit(Callable<AuthenticationToken> { refresh() })
            }
            future!!
        }

        val token = try {
            // blockingSingle rethrows any refresh failure to every waiting caller, and the finally
            // block still releases the Future.
            Observable.fromFuture(current).blockingSingle()
        } finally {
            // The identity check stops a late caller from clearing a newer refresh. For example, A
            // and B share F1, A clears it, and C starts F2. B's finally block then sees F2, not
            // F1, and leaves it.
            synchronized(this) { if (future === current) future = null }
        }

        return applyHeaders(chain, token)
    }

    /**
     * Returns null instead of throwing when proceed fails with an IOException.
     */
    open fun applyHeaders(chain: Interceptor.Chain, token: AuthenticationToken): okhttp3.Response? {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("X-Secret-Id", token.secretId!!)
        requestBuilder.addHeader("X-Secret", token.secret!!)
        requestBuilder.addHeader("X-Android-Revision-Number", "2")

        try {
            return chain.proceed(requestBuilder.build())
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    open fun refresh(): AuthenticationToken {
        val token = loginDataVault.load()

        // A new Retrofit instance is built on every refresh, using the given server URL and Gson.
        val retrofit = Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
                .build()

        val loginResponseDto = AuthServiceRetrofit.create(retrofit)
                .refreshSession(token!!.secretId, token.secret, token.refreshToken, "")
                .blockingFirst()!!
        val accountDto = loginResponseDto.authenticationToken
        val updatedToken = AccountConverter.toAuthenticationToken(accountDto)
        // Saving before returning lets later vault loads see the refreshed credentials.
        loginDataVault.save(updatedToken)
        return updatedToken
    }
}
