/*
 * Handles a go-live request result. In both cases it dismisses the progress dialog and sets the
 * activity's saveStreamPost flag. On an error, it shows an alert with an OK button and logs the
 * error; on success, it runs the launcher with the activity and stream name.
 */
package uk.co.valroro.domain.livechat

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer
import uk.co.valroro.dialog.DiscipleProgressDialog
import app.core.either.Either
import app.analytics2.CompositeLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class GoLiveResultHandler(
    val dialog: DiscipleProgressDialog,
    val activity: FragmentActivity,
    val logger: CompositeLogger,
    val launcher: (FragmentActivity, String?) -> Unit,
    val streamName: String?
) : Consumer<Either<BasicError, Boolean>> {
    override fun accept(arg: Either<BasicError, Boolean>) {
        dialog.dismiss()
        ArtistBroadcastActivity2.saveStreamPost = true
        arg.either(
            left@{
                // The OK button has a null listener, so it only closes the alert.
                AlertDialog.Builder(activity)
                    .setMessage(it.errorMessage)
                    .setPositiveButton("OK", null)
                    .show()
                logger.error(ArtistBroadcastActivity2.TAG, it.errorMessage, it.exception)
            },
            right@{ launcher(activity, streamName) }
        )
    }
}
