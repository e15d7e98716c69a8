/*
 * An RxJava mapping function that receives the channel occupancy count. It decides whether this
 * user may start streaming on the given channel. The messaging service is taken from the
 * repository instance passed in.
 */
package uk.co.valroro.disciple.core.repository.livestream

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class LiveStreamRepositoryImpl2InitLiveStreamClosure(private val impl: LiveStreamRepositoryImpl2,
                           private val channelName: String) : Function<Either<BasicError, Int>, Either<BasicError,Boolean>>  {
    override fun apply(result: Either<BasicError, Int>) = result.fold(
            fnfl = { error -> Either.Left(error) },
            fnfr = { occupancy ->
                // Only join the channel when nobody else is streaming
                if (occupancy <= 0) {
                    // Subscribing happens as a side effect while the value is mapped. It runs
                    // before the Right(true) is emitted downstream.
                    impl.messagingService.subscribeToChannel(channelName)
                    Either.Right(true)
                } else {
                    // Any positive occupancy, for example 1, lands here and yields a Left. No
                    // subscription is made in that case.
                    val error = BasicError(
                            message = "There is currently another user streaming or about to stream"
                    )
                    Either.Left(error)
                }
            }
    )
}
