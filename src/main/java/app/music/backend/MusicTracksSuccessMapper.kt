/*
 * Wraps each tracks response that arrives in Right, returning the same object and pairing with
 * MusicTracksErrorMapper.
 */
package app.music.backend

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

object MusicTracksSuccessMapper : Function<MusicTracksDto, Either<BasicError, MusicTracksDto>> {
    override fun apply(dto: MusicTracksDto): Either<BasicError, MusicTracksDto> {
        return Either.Right(dto)
    }
}
