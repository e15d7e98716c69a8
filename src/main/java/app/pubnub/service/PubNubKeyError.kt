/*
 * Maps any throwable from the publish-key stream to a Left BasicError with code -1, its localized
 * message (or empty) and the cause.
 */
package app.pubnub.service

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto

object PubNubKeyError : Function<Throwable, Either<BasicError, PubnubKeyResponseDto>> {
    override fun apply(it: Throwable) =
            Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
