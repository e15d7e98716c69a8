package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import okhttp3.ResponseBody as g0
import retrofit2.Response as t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// Ignores the response and always emits the captured value.
class ConstantStringMapper(private val value: String) : f_2<Either<BasicError, t_2<g0>>, Either<BasicError, String>> {
    override fun apply(@Suppress("UNUSED_PARAMETER") it: Either<BasicError, t_2<g0>>): Either<BasicError, String> =
        Either.Right(value)
}
