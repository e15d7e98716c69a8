/*
 * Wraps each GetMembersResponseDto unchanged in Either.Right, so RxJava successes share one Either
 * type with failures from the matching error mapper.
 */
package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto

object GetMembersSuccessMapper : Function<GetMembersResponseDto,
  Either<BasicError, GetMembersResponseDto>> {
  override fun apply(it: GetMembersResponseDto) =
    Either.Right(it)
}
