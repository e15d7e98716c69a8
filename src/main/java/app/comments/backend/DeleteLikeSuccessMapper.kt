/*
 * Wraps the whole Retrofit Response of an unlike request in Either.Right, so the status and
 * headers stay visible as well as the body.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import retrofit2.Response
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object DeleteLikeSuccessMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {
    override fun apply(it: Response<ResponseBody>): Either<BasicError, Response<ResponseBody>> =
            Either.Right(it)
}
