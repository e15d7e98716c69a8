/*
 * Declares a realtime channel client; connect, subscribe, unsubscribe and publish return nothing,
 * so only getUnreadCount and the shared message stream hand anything back to the caller.
 */
package app.api.chat

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface ChatRealtimeApi {

    fun connect()

    fun subscribeToChannel(channel: String)

    fun unsubscribeFromChannel(channel: String)

    fun getUnreadCount(channel: String): Observable<Either<BasicError, Int>>

    fun publishMessage(channel: String, message: Any)

    /**
     * Each emission is a pair of strings, and the interface does not fix which element holds what.
     */
    fun getMessageStream(): Observable<Pair<String, String>>
}
