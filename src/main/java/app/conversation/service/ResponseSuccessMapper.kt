package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import okhttp3.ResponseBody as g0
import retrofit2.Response as t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object ResponseSuccessMapper : f_2<t_2<g0>, Either<BasicError, t_2<g0>>> {
    override fun apply(it: t_2<g0>): Either<BasicError, t_2<g0>> = Either.Right(it)
}
