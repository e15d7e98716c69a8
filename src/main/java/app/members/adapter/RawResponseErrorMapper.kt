/*
 * Maps any Throwable to Either.Left of BasicError(-1, localized message or empty string,
 * throwable), with Any as the success type.
 */
package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object RawResponseErrorMapper : Function<Throwable, Either<BasicError, Any>> {
  override fun apply(it: Throwable): Either<BasicError, Any> {
    return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
  }
}
