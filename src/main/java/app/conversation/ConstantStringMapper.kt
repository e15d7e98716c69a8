package app.conversation

import app.core.either.Either
import l.c.p.f_2
import q.g0
import t.t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// Ignores the response and always emits the captured value.
class ConstantStringMapper(private val value: String) : f_2<Either<BasicError, t_2<g0>>, Either<BasicError, String>> {
    override fun apply(@Suppress("UNUSED_PARAMETER") it: Either<BasicError, t_2<g0>>): Either<BasicError, String> =
        Either.Right(value)
}
