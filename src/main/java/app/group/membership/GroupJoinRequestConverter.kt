/*
 * Turns a join-request response into a Group wrapped in Right, taking the group from the
 * membership request when one is present.
 */
package app.group.membership

import io.reactivex.functions.Function

import app.core.either.Either
import app.core.either.EitherUtils
import app.members.converters.MembersConverter

import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto

internal object GroupJoinRequestConverter : Function<Either<BasicError, GroupJoinRequestDto>, Either<BasicError, Group>> {
    override fun apply(it: Either<BasicError, GroupJoinRequestDto>):
            Either<BasicError, Group> {
        // If rightOrNull gives null, the !! throws a NullPointerException here instead of
        // returning a Left.
        val right: GroupJoinRequestDto = EitherUtils.rightOrNull(it)!!
        // Use the requested group if present, otherwise the existing membership's group
        return Either.Right(MembersConverter.toGroup((right.groupMembershipRequest?.group ?: right.groupMembership)!!))
    }
}
