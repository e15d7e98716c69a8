package api.groups

import app.core.either.Either
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupResponseDto

interface GroupsApi {

    fun getGroups(): g_2<Either<BasicError, GetGroupsResponseDto>>

    fun getJoinedGroups(): g_2<Either<BasicError, GetGroupsResponseDto>>

    fun getGroup(groupId: String): g_2<Either<BasicError, GroupResponseDto>>

    fun getMembershipRequests(groupId: String): g_2<Either<BasicError, GroupMembershipRequestsResponseDto>>
}
