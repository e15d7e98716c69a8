/*
 * Adapts a Retrofit chat client to the ChatApi contract by turning each remote call into an
 * Observable of Either. Every method subscribes on the IO scheduler, wraps success in Either.Right
 * and turns any error into Either.Left through onErrorReturn, so these streams never signal
 * onError. The send and heartbeat calls ignore the response body and report only true.
 */
package app.messaging.pubnub

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.api.chat.ChatApi
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceRetrofit
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

class ChatServiceImpl(
      val retrofit: ChatServiceRetrofit
) : ChatApi {

      override fun sendChatMessage(livestreamId: String, content: String): Observable<Either<BasicError, Boolean>> {
            // A new random UUID is made on every call, so resending the same content gets a
            // different message id each time.
            val messageId = UUID.randomUUID().toString()

            // An error becomes a BasicError with code -2 and the throwable's localized message,
            // with a fallback when that message is null.
            return retrofit.sendChatMessage(livestreamId, messageId, content)
                  .subscribeOn(Schedulers.io())
                  .map<Either<BasicError, Boolean>> { response -> Either.Right(true) }
                  .onErrorReturn { throwable -> Either.Left(BasicError(-2, throwable.localizedMessage ?: "", throwable)) }
      }

      /**
       * Unlike the other methods, errors here go through BasicError's single-argument constructor
       * instead of code -2.
       */
      override fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>> {
            return retrofit.createChatSession()
                  .subscribeOn(Schedulers.io())
                  .map<Either<BasicError, ChatSessionResponseDto>> { session -> Either.Right(session) }
                  .onErrorReturn { throwable -> Either.Left(BasicError(throwable)) }
      }

      override fun getChatHistory(livestreamId: String): Observable<Either<BasicError, ChatHistoryResponseDto>> {
            return retrofit.getChatHistory(livestreamId)
                  .subscribeOn(Schedulers.io())
                  .map<Either<BasicError, ChatHistoryResponseDto>> { response -> Either.Right(response) }
                  .onErrorReturn { throwable -> Either.Left(BasicError(-2, throwable.localizedMessage ?: "", throwable)) }
      }

      /**
       * Success emits true whatever the response contains.
       */
      override fun sendChatHeartbeat(chatSession: Long): Observable<Either<BasicError, Boolean>> {
            return retrofit.sendChatHeartbeat(chatSession)
                  .subscribeOn(Schedulers.io())
                  .map<Either<BasicError, Boolean>> { response -> Either.Right(true) }
                  .onErrorReturn { throwable -> Either.Left(BasicError(-2, throwable.localizedMessage ?: "", throwable)) }
      }
}
