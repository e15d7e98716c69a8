/*
 * Handles the standby request result. Errors go to onStandByError; success hides the full-screen
 * loader and enters standby.
 */
package uk.co.valroro.domain.livechat

import io.reactivex.functions.Consumer
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class StandByResultHandler(
    val activity: ArtistBroadcastActivity2,
    val groupKey: String?,
    val pushEnabled: Boolean
) : Consumer<Either<BasicError, Boolean>> {
    override fun accept(arg: Either<BasicError, Boolean>) {
        arg.either(
            left@{ activity.onStandByError(it)},
            right@{
                activity.fullScreenLoader(false)
                // A missing stream id is passed on as null, not as the string "null".
                activity.enterStandby(activity.viewModel.streamId?.toString(), groupKey, pushEnabled)
            }

        )
    }
}
