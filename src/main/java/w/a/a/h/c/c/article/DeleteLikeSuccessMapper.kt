/*
 * Passes deleteLike's whole Retrofit Response, not just its body, to unlikeArticle callers as
 * Either.Right, so status code and headers stay readable.
 */
package w.a.a.h.c.c.article

import app.core.either.Either
import io.reactivex.functions.Function
import retrofit2.Response
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object DeleteLikeSuccessMapper : Function<Response<ResponseBody?>,Either<BasicError, Response<ResponseBody>>>{
    @Suppress("UNCHECKED_CAST")
    override
    fun apply(it: Response<ResponseBody?>): Either<BasicError, Response<ResponseBody>> = Either.Right(it as Response<ResponseBody>)
}
