/*
 * Forms the right branch of the go-live fold by mapping every status response to
 * Either.Right(true).
 */
package uk.co.valroro.disciple.core.repository.livestream

import app.core.either.Either
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatusResponseDto

object StreamGoLiveRightMapper : Function1<LiveStreamStatusResponseDto, Either.Right<Boolean>> {
    override fun invoke(it: LiveStreamStatusResponseDto): Either.Right<Boolean> {
        // The response is never read, so nothing in it can turn the result false.
        return Either.Right(true)
    }
}
