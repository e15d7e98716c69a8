/*
 * Handles the result of a stream-creation request. An error goes to the activity's
 * fetchStreamError. On success, it hides the full-screen loader, stores the new stream id on the
 * view model, tags the logger with that id and moves on to standby using the group key and push
 * flag given at construction.
 */
package uk.co.valroro.domain.livechat

import io.reactivex.functions.Consumer
import app.core.either.Either
import app.analytics2.PaperTrailAdapter
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.model.value.CreateStreamResponse

class CreateStreamResultHandler(
    val activity: ArtistBroadcastActivity2,
    val groupKey: String?,
    val pushEnabled: Boolean
) : Consumer<Either<BasicError, CreateStreamResponse>> {

    override fun accept(arg: Either<BasicError, CreateStreamResponse>) {
        arg.either(
            { activity.fetchStreamError(it) },
            {
                activity.fullScreenLoader(false)
                // This must be stored first, because the logger tag and the log line below both
                // read it back from the view model.
                activity.viewModel.streamId = it.streamId
                // Tag the first PaperTrail logger with the new stream id
                val paperTrailAdapter =
                    activity.liveStreamLogger.loggers.find { item -> item is PaperTrailAdapter } as
                            PaperTrailAdapter?
                paperTrailAdapter?.setSource(activity.viewModel.streamId?.toString())

                activity.liveStreamLogger.info(
                    ArtistBroadcastActivity2.TAG,
                    "ArtistBroadcast fetch stream Id : ${activity.viewModel.streamId}"
                )

                activity.tryEnterStandby(groupKey, pushEnabled)
            }
        )
    }
}
