package app.model.media

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import okhttp3.ResponseBody as g0
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ConstantStringMapperC(val value: String) : f_2<Either<BasicError, g0>, Either<BasicError, String>> {

    override fun apply(it: Either<BasicError, g0>): Either<BasicError, String> {
        @Suppress("UNCHECKED_CAST")
        if (it is Either.Left) return it as Either<BasicError, String>
        return Either.Right(value)
    }
}
