package app.conversation

import app.core.either.Either
import app.core.either.flatMap
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// A failure, or a response that is not successful, is passed on as a failure; otherwise emits the captured value.
class ConstantStringMapper(private val value: String) : Function<Either<BasicError, Response<ResponseBody>>, Either<BasicError, String>> {
    override fun apply(it: Either<BasicError, Response<ResponseBody>>): Either<BasicError, String> =
        it.flatMap { if (it.isSuccessful) Either.Right(value) else Either.Left(BasicError(it.code(), it.message())) }
}
