/*
 * Wraps each album response that arrives in Right, the success side of Either, returning the same
 * object and pairing with MusicAlbumErrorMapper.
 */
package app.music.backend

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto

object MusicAlbumSuccessMapper : Function<MusicAlbumResponseDto, Either<BasicError, MusicAlbumResponseDto>> {
    override fun apply(dto: MusicAlbumResponseDto): Either<BasicError, MusicAlbumResponseDto> {
        return Either.Right(dto)
    }
}
