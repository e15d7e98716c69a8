package account.auth

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function as f_2
import okhttp3.ResponseBody as g0
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object UnitResultErrorMapper : f_2<Throwable, Either<BasicError, g0>> {
    override fun apply(exception: Throwable) = Either.Left<BasicError>(exception.toBasicError())
}
