/*
 * Declares chat calls as Rx Observables whose Either carries a BasicError in place of the result
 * on failure.
 */
package app.api.chat

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

interface ChatApi {

    fun getChatHistory(mediaId: String): Observable<Either<BasicError, ChatHistoryResponseDto>>

    fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>>

    /**
     * Takes the media id as a Long, unlike getChatHistory's String, so callers must convert
     * between the two.
     */
    fun sendChatHeartbeat(mediaId: Long): Observable<Either<BasicError, Boolean>>

    fun sendChatMessage(livestreamId: String, content: String): Observable<Either<BasicError, Boolean>>

}
