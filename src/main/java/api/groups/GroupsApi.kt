/*
 * Declares group reads (all groups, joined groups, a single group and its membership requests),
 * each an Observable of either a BasicError or a DTO.
 */
package api.groups

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupResponseDto

interface GroupsApi {

    fun getGroups(): Observable<Either<BasicError, GetGroupsResponseDto>>

    /**
     * Uses the same GetGroupsResponseDto as getGroups, so both lists parse into the same shape.
     */
    fun getJoinedGroups(): Observable<Either<BasicError, GetGroupsResponseDto>>

    fun getGroup(groupId: String): Observable<Either<BasicError, GroupResponseDto>>

    fun getMembershipRequests(groupId: String): Observable<Either<BasicError, GroupMembershipRequestsResponseDto>>
}
