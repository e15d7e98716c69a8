package uk.co.valroro.domain.livechat

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity as c
import io.reactivex.functions.Consumer as e_2
import uk.co.valroro.dialog.DiscipleProgressDialog
import app.core.either.Either
import app.analytics2.CompositeLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class GoLiveResultHandler(
    val dialog: DiscipleProgressDialog,
    val activity: c,
    val logger: CompositeLogger,
    val launcher: (c, String?) -> Unit,
    val streamName: String?
) : e_2<Either<BasicError, Boolean>> {
    override fun accept(arg: Either<BasicError, Boolean>) {
        dialog.dismiss()
        ArtistBroadcastActivity2.saveStreamPost = true
        arg.either(
            left@{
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
