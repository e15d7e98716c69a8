/*
 * A Kotlin function object that wraps a BasicError in Either.Left, unchanged. It can serve as an
 * error branch.
 */
package uk.co.valroro.disciple.core.repository.livestream

import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object LiveStreamRepositoryImpl2SendStandByClosure1x1 : (BasicError) -> Either.Left<BasicError> {
    override fun invoke(it: BasicError): Either.Left<BasicError> {
        return Either.Left(it)
    }
}
