package uk.co.valroro.domain.livechat

import io.reactivex.functions.Consumer as e_2
import app.core.either.Either
import app.analytics2.PaperTrailAdapter
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.model.value.CreateStreamResponse

class CreateStreamResultHandler(
    val activity: ArtistBroadcastActivity2,
    val streamName: String,
    val isAspectRatio16_9: Boolean
) : e_2<Either<BasicError, CreateStreamResponse>> {

    override fun accept(arg: Either<BasicError, CreateStreamResponse>) {
        arg.either(
            { activity.fetchStreamError(it) },
            {
                activity.setLoading(false)
                activity.streamModel.streamId = it.streamId
                // Tag the first PaperTrail logger with the new stream id
                val paperTrailAdapter =
                    activity.broadcastSurface.items.find { item -> item is PaperTrailAdapter } as
                            PaperTrailAdapter?
                paperTrailAdapter?.setSource(activity.streamModel.streamId?.toString())

                activity.broadcastSurface.info(
                    ArtistBroadcastActivity2.logTag,
                    "ArtistBroadcast fetch stream Id : ${activity.streamModel.streamId}"
                )

                activity.startStandBy(streamName, isAspectRatio16_9)
            }
        )
    }
}
