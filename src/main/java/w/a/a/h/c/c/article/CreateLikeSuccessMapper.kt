package w.a.a.h.c.c.article

import app.core.either.Either
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object CreateLikeSuccessMapper : Function<ResponseBody?, Either<BasicError, ResponseBody>> {
    // RxJava never emits null, so the body is there
    override fun apply(it: ResponseBody?): Either<BasicError, ResponseBody> = Either.Right(it!!)
}
