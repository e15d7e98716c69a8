/*
 * Logs an error thrown by the notification activities call, then converts it with
 * toEitherBasicError. The stream emits that Either in place of the error.
 */
package activities.repository

import android.util.Log

import app.core.either.Either
import app.core.either.toEitherBasicError

import io.reactivex.functions.Function

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity

object NotificationActivitiesErrorHandler: Function<Throwable, Either<BasicError, List<NotificationActivity>>> {
    override fun apply(error: Throwable): Either<BasicError, List<NotificationActivity>> {
        Log.e("XXX", "error " + error)
        return error.toEitherBasicError()
    }
}
