/*
 * Turns any failure of a delete-comment request into Either.Left. The code is always -1 and the
 * throwable is kept.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object DeleteCommentErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(it: Throwable) =
            Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
