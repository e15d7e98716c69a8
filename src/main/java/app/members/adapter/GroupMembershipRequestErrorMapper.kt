/*
 * Converts a failure into Either.Left with a BasicError of code -1, carrying the localized message
 * or an empty string when it is null, plus the throwable, typed for
 * GroupMembershipRequestResponseDto.
 */
package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto

object GroupMembershipRequestErrorMapper : Function<Throwable, Either<BasicError,
  GroupMembershipRequestResponseDto>> {
  override fun apply(it: Throwable): Either<BasicError, GroupMembershipRequestResponseDto> {
    return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
  }
}
