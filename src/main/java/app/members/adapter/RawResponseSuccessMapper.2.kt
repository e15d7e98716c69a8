package app.members.adapter

import io.reactivex.functions.Function
import retrofit2.Response as t_2
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object RawResponseSuccessMapper : Function<t_2<Any>, Either<BasicError, Any>> {

    override fun apply(it: t_2<Any>) = Either.Right(it)
}
