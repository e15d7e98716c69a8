/*
 * Wraps a GroupJoinRequestDto unchanged in Either.Right so a map step gives successes the same
 * Either type as mapped failures.
 */
package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto

object GroupJoinRequestSuccessMapper : Function<GroupJoinRequestDto,
  Either<BasicError, GroupJoinRequestDto>> {
  override fun apply(it: GroupJoinRequestDto) =
    Either.Right(it)
}
