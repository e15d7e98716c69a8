/*
 * Converts a stream error into a Left that carries a BasicError.
 */
package app.stickers2

import app.core.either.Either
import app.core.either.toEitherBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack

object ThrowableToEitherMapper : Function<Throwable, Either<BasicError, List<StickerPack>>> {
    /**
     * The narrower Left return type still satisfies the interface, because Left is a subtype of
     * Either.
     */
    override fun apply(it: Throwable) : Either.Left<BasicError> {
        return it.toEitherBasicError()
    }
}
