package app.conversation.service

import app.core.either.Either
import l.c.p.f_2
import q.g0
import t.t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object ResponseSuccessMapper : f_2<t_2<g0>, Either<BasicError, t_2<g0>>> {
    override fun apply(it: t_2<g0>): Either<BasicError, t_2<g0>> = Either.Right(it)
}
