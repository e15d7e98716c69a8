/*
 * Converts a membership-request response into a list of GroupMembershipRequest entities, while an
 * error result passes through untouched.
 */
package app.group.membership

import io.reactivex.functions.Function

import app.core.either.Either
import app.core.either.EitherUtils
import app.members.converters.MembersConverter

import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto

internal object GroupMembershipRequestsConverter :
    Function<Either<BasicError, GroupMembershipRequestResponseDto>,
            Either<BasicError, List<GroupMembershipRequest>>> {

    override fun apply(it: Either<BasicError, GroupMembershipRequestResponseDto>):
            Either<BasicError, List<GroupMembershipRequest>> {
        // When rightOrNull gives null, the input is returned as it is. The cast only restates the
        // Right type, which generic erasure leaves unchecked at run time.
        @Suppress("UNCHECKED_CAST")
        val response = EitherUtils.rightOrNull(it)
            ?: return it as Either<BasicError, List<GroupMembershipRequest>>
        // Each DTO is mapped one to one in order, so an empty response yields Right of an empty
        // list.
        return Either.Right(response.groupMembershipRequests.map { dto -> MembersConverter.toGroupMembershipRequest(dto) })
    }
}
