/*
 * Turns an error in unlikeArticle's stream into a Left BasicError: code -1, the localized message
 * or empty, and the original throwable.
 */
package w.a.a.h.c.c.article

import app.core.either.Either
import io.reactivex.functions.Function
import retrofit2.Response
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object DeleteLikeErrorMapper : Function<Throwable,Either<BasicError, Response<ResponseBody>>>{
    override
    fun apply(it: Throwable): Either<BasicError, Response<ResponseBody>> = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
