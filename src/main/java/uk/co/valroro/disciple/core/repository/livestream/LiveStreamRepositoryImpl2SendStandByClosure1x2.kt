/*
 * A Kotlin function object that ignores the status DTO it receives. It always returns
 * Either.Right(true), so any status response counts as success.
 */
package uk.co.valroro.disciple.core.repository.livestream

import app.core.either.Either
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatusResponseDto

object LiveStreamRepositoryImpl2SendStandByClosure1x2 : (LiveStreamStatusResponseDto) -> Either.Right<Boolean> {
    override fun invoke(it: LiveStreamStatusResponseDto): Either.Right<Boolean> {
        return Either.Right(true)
    }
}
