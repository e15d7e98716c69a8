package app.members.adapter

import io.reactivex.functions.Function
import retrofit2.Response
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class DeclineResultMapper : Function<Response<Any>, Either<BasicError, Boolean>> {

    companion object {
        val instance = DeclineResultMapper()
    }

    override fun apply(it: Response<Any>): Either<BasicError, Boolean> =
        if (it.isSuccessful) Either.Right(true) else Either.Left(BasicError(it.code(), it.message()))
}
