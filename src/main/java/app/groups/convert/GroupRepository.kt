package app.groups.convert

import app.core.either.Either
import app.endlesslist.EndlessList
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupMembershipRequestsResponse

interface GroupRepository {
    fun getGroups(): g_2<List<Group>>
    fun getJoinedGroups(): g_2<List<Group>>
    fun getMembershipRequests(groupKey: String): g_2<Either<BasicError, GroupMembershipRequestsResponse>>
    fun getGroup(groupKey: String): g_2<Either<BasicError, Group>>
    fun getGroupListSubject(): io.reactivex.subjects.BehaviorSubject<EndlessList<GroupListEntry>>
    fun refresh()
    fun isMember(groupKey: String): Boolean
    fun clearCache()
}
