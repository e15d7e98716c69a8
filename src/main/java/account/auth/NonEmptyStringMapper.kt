package account.auth

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class NonEmptyStringMapper(
        val value: String
) : f_2<Either<BasicError, String>, Either<BasicError, String>> {

    // A successful result is replaced by the captured value; a failure becomes a default error.
    override fun apply(result: Either<BasicError, String>): Either<BasicError, String> {
        return if (result.isRight) Either.Right(value) else Either.Left(BasicError())
    }

}
