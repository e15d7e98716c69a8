/*
 * Wraps each successful folders-list response, unchanged, in Either.Right, so it shares one Either
 * type with the failures from ArchiveFoldersErrorMapper.
 */
package app.archive

import app.core.either.Either

object ArchiveFoldersSuccessMapper : io.reactivex.functions.Function<uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto>> {
    override fun apply(it: uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto) = Either.Right(it)
}
