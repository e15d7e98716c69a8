package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ApproveErrorMapper : Function<Throwable, Either<BasicError, Boolean>> {

    companion object {
        val instance = ApproveErrorMapper()
    }

    override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
