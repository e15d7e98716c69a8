package uk.co.valroro.domain.livechat

import io.reactivex.functions.Consumer as e_2
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class StandByResultHandler(
    val activity: ArtistBroadcastActivity2,
    val streamName: String,
    val isAspectRatio16_9: Boolean
) : e_2<Either<BasicError, Boolean>> {
    override fun accept(arg: Either<BasicError, Boolean>) {
        arg.either(
            left@{ activity.onStandByError(it)},
            right@{
                activity.setLoading(false)
                activity.startStream(activity.streamModel.streamId?.toString(), streamName, isAspectRatio16_9)
            }

        )
    }
}
