package app.members.adapter

import io.reactivex.functions.Function
import retrofit2.Response as t_2
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class CancelResultMapper : Function<t_2<Any>, Either<BasicError, Any>> {

    companion object {
        val instance = CancelResultMapper()
    }

    override fun apply(it: t_2<Any>) = Either.Right(it)
}
