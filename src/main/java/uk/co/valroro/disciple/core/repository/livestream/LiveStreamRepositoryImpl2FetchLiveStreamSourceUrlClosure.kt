/*
 * An RxJava mapping function that turns the service's source-URL lookup result into a
 * FetchLiveStreamSourceURLResponse. Left errors pass through unchanged. The Right DTO's livestream
 * supplies the view application id and the resource URI.
 */
package uk.co.valroro.disciple.core.repository.livestream

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.model.value.FetchLiveStreamSourceURLResponse
import uk.co.valroro.disciple.core.service.livestream.dto.FetchLiveStreamUrlResponseDto

object LiveStreamRepositoryImpl2FetchLiveStreamSourceUrlClosure : Function<Either<BasicError, FetchLiveStreamUrlResponseDto>, Either<BasicError, FetchLiveStreamSourceURLResponse>>{
    override fun apply(it: Either<BasicError, FetchLiveStreamUrlResponseDto>): Either<BasicError, FetchLiveStreamSourceURLResponse> {
        // Each nullable DTO field falls back to an empty string on its own. So a DTO with a
        // resourceUri but no viewApplicationId still yields a Right, with an empty applicationId.
        return it.fold(
                fnfl = { leftValue -> Either.Left(leftValue) },
                fnfr = { rightValue ->
                    val response = FetchLiveStreamSourceURLResponse(
                            applicationId = rightValue.livestream.viewApplicationId ?: "",
                            streamUrl = rightValue.livestream.resourceUri ?: ""
                    )

                    Either.Right(response)
                }
        )
    }
}
