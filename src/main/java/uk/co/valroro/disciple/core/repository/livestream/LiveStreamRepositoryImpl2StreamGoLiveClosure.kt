/*
 * Acts as an RxJava map step for the result of a go-live request. The Either fold sends the error
 * side to StreamGoLiveLeftMapper and the response side to StreamGoLiveRightMapper.
 */
package uk.co.valroro.disciple.core.repository.livestream

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatusResponseDto

// Turns a go-live status response into a success flag, passing errors through.
object LiveStreamRepositoryImpl2StreamGoLiveClosure : Function<Either<BasicError, LiveStreamStatusResponseDto>, Either<BasicError, Boolean>> {
    override fun apply(it: Either<BasicError, LiveStreamStatusResponseDto>): Either<BasicError, Boolean> {
        // With these mappers, any successful response becomes true whatever its fields hold, and
        // errors keep their BasicError unchanged.
        return it.either(StreamGoLiveLeftMapper, StreamGoLiveRightMapper)
    }
}
