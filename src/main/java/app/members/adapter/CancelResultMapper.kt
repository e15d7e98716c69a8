package app.members.adapter

import io.reactivex.functions.Function
import retrofit2.Response
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class CancelResultMapper : Function<Response<Any>, Either<BasicError, Any>> {

    companion object {
        val instance = CancelResultMapper()
    }

    override fun apply(it: Response<Any>) = Either.Right(it)
}
