package app.model.media

import app.core.either.Either
import l.c.p.f_2
import q.g0
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ConstantStringMapperB(val value: String) : f_2<Either<BasicError, g0>, Either<BasicError, String>> {

    override fun apply(it: Either<BasicError, g0>): Either<BasicError, String> {
        return Either.Right(value)
    }
}
