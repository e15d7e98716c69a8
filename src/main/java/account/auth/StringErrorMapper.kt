package account.auth

import app.core.either.Either
import app.core.either.toEitherBasicError
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object StringErrorMapper : f_2<Throwable, Either<BasicError, String>> {
    override fun apply(exception: Throwable) = exception.toEitherBasicError()
}
