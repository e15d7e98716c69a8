/*
 * Converts any failure from the tracks request into a Left result, so the stream delivers it as an
 * ordinary item.
 */
package app.music.backend

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

object MusicTracksErrorMapper : Function<Throwable, Either<BasicError, MusicTracksDto>> {
    override fun apply(throwable: Throwable): Either<BasicError, MusicTracksDto> {
        // Passes -1, the localized message (empty text when null) and the throwable itself.
        return Either.Left(BasicError(-1, throwable.getLocalizedMessage() ?: "", throwable))
    }
}
