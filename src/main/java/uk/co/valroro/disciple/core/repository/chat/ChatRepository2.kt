package uk.co.valroro.disciple.core.repository.chat

import app.chat.model.ChatMessage
import app.core.either.Either
import app.endlesslist.EndlessList
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.chat.model.ChatConnectionStatus

/**
 * The chat of a live stream: joining it, its messages and the user's standing, and sending messages.
 */
interface ChatRepository2 {

    fun subscribeToPubnub()

    fun unsubscribeFromPubnub()

    fun join(livestreamId: String)

    /** The live stream whose chat was joined last. */
    fun connectedStreamId(): String?

    fun chatMessages(): Observable<EndlessList<ChatMessage>>

    fun chatStatus(): PublishSubject<ChatConnectionStatus>

    fun sendMessage(message: String): Observable<Either<BasicError, Boolean>>
}
