/*
 * Wraps each archive listing that arrives in Right, the success side of Either, returning the same
 * object and pairing with MusicArchiveErrorMapper.
 */
package app.music.backend

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto

object MusicArchiveSuccessMapper : Function<MusicArchiveItemsDto, Either<BasicError, MusicArchiveItemsDto>> {
    override fun apply(dto: MusicArchiveItemsDto): Either<BasicError, MusicArchiveItemsDto> {
        return Either.Right(dto)
    }
}
