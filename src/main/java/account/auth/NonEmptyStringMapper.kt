package account.auth

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class NonEmptyStringMapper(
        val value: String
) : Function<Either<BasicError, String>, Either<BasicError, String>> {

    // A successful result is replaced by the captured value; a failure becomes a default error.
    override fun apply(result: Either<BasicError, String>): Either<BasicError, String> {
        // The string inside a Right is discarded, and the detail of an incoming Left is lost.
        return if (result.isRight) Either.Right(value) else Either.Left(BasicError())
    }

}
