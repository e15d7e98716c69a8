/*
 * An RxJava mapping function that turns the service's result of creating a live stream into the
 * repository's own result type. An error on the Left side is passed through unchanged. A DTO on
 * the Right side becomes a CreateStreamResponse.
 */
package uk.co.valroro.disciple.core.repository.livestream

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.model.value.CreateStreamResponse
import uk.co.valroro.disciple.core.service.livestream.dto.CreateLiveStreamV2ResponseDto

object LiveStreamRepositoryImpl2CreateLiveStreamClosure : Function<Either<BasicError, CreateLiveStreamV2ResponseDto>,Either<BasicError, CreateStreamResponse>> {
    override fun apply(it: Either<BasicError, CreateLiveStreamV2ResponseDto>): Either<BasicError, CreateStreamResponse> {
        // A null broadcastApplicationId becomes an empty string, so the response never holds null
        // there. streamId is copied directly from the DTO's livestream id.
        return it.fold(
                fnfl = { leftValue -> Either.Left(leftValue) },
                fnfr = {rightValue ->
                    val response = CreateStreamResponse(
                                    broadcastApplicationId = rightValue.livestream.broadcastApplicationId ?: "",
                                    streamId = rightValue.livestream.id)

                    Either.Right(response)
                }
        )
    }
}
