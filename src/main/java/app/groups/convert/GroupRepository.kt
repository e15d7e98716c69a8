/*
 * Declares the data source for groups as RxJava streams: single-group and membership-request
 * lookups wrap failures as BasicError in an Either, while lists are emitted directly.
 */
package app.groups.convert

import app.core.either.Either
import app.endlesslist.EndlessList
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupMembershipRequestsResponse

interface GroupRepository {
    fun getGroups(): Observable<List<Group>>
    fun getJoinedGroups(): Observable<List<Group>>
    fun getMembershipRequests(groupKey: String): Observable<Either<BasicError, GroupMembershipRequestsResponse>>
    fun getGroup(groupKey: String): Observable<Either<BasicError, Group>>
    /**
     * As a BehaviorSubject, it replays the latest EndlessList of group entries to each new
     * subscriber.
     */
    fun getGroupListSubject(): io.reactivex.subjects.BehaviorSubject<EndlessList<GroupListEntry>>
    fun refresh()
    fun isMember(groupKey: String?): Boolean
    fun clearCache()
}
