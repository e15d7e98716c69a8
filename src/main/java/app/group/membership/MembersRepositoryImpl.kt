/*
 * Keeps an in-memory list of pending membership requests and of members, fetched through
 * MembersApi, and publishes both as one sectioned list through the ListStore returned by
 * membersList(). Each load method fetches on the io scheduler and converts DTOs with
 * MembersConverter. It turns a thrown error into an Either value, then either reports the failure
 * to the store or replaces or extends requestsList or membersList before calling publishResults.
 * Paging state lives in requestsNextPage and in the store's nextPage, and loadGroupNextPage uses
 * requestsNextPage to pick which feed to page. The one-shot group calls instead return an
 * Observable that is delivered on the main thread for the caller to subscribe to.
 */
package app.group.membership

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.core.either.Either
import app.endlesslist.EndlessList
import app.endlesslist.ListStore
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import app.members.converters.MembersConverter
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import app.api.members.MembersApi
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto

/**
 * The Disposable from each subscribe call in this class is not kept, so lint's CheckResult warning
 * is suppressed for the whole class.
 */
@SuppressLint("CheckResult")
class MembersRepositoryImpl(
    private val membersService: MembersApi,
) : MembersRepository {

    /**
     * A null groupKey is sent as an empty string. The caller subscribes and receives the result on
     * the main thread.
     */
    override fun cancelMembershipRequest(groupKey: String?): Observable<Either<BasicError, Any>> {
        return membersService.cancelMembershipRequest(groupKey.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Puts newly received requests that are not yet known in front of the existing ones
    private fun loadGroupRequestsFirstItem(groupKey: String) {
        // Both subscribeOn and observeOn use io, so the shared lists are changed on an io thread
        // before publishResults runs.
        membersService.getMembershipRequest(groupKey)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(GroupMembershipRequestsConverter)
            .onErrorReturn(MembershipRequestsErrorRecovery)
            .subscribe { response ->
                response.either(onFailure = { error ->
                    members.reportError(-1, error.errorMessage, error.exception)
                }, onSuccess = { result ->

                    val requestIds = requestsList.map { it.id }

                    val newRequests = ArrayList(requestsList)
                    requestsList.clear()

                    result.forEach {
                        // Requests whose id is already held are skipped here and kept at their old
                        // place. For example, held ids [3, 4] and a response [5, 3] give [5, 3,
                        // 4].
                        if (!requestIds.contains(it.id)) {
                            requestsList.add(it)
                        }
                    }

                    requestsList.addAll(newRequests)

                    publishResults()
                })
            }
    }

    /**
     * The flow matches loadNextPage, except that it pages membership requests and uses
     * LoadMoreRequestsHandler to handle the result.
     */
    private fun loadMoreRequests(groupId: String) {
        // If a page is already loading, the call is ignored, so repeated scroll triggers do not
        // start parallel requests.
        if (members.list.value is EndlessList.Loading) {
            return
        }

        // A null nextPage means there are no further pages, so nothing is fetched.
        val nextPage = members.nextPage ?: return
        members.reset()

        membersService.getNextGroupMembershipPage(nextPage)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                val result = (rightOrNull(response)!! as GroupMembershipRequestResponseDto)
                    .groupMembershipRequests
                    .map { MembersConverter.toGroupMembershipRequest(it) }
                    .let { Either.Right(it) }

                // The cursor is written both to requestsNextPage, which loadGroupNextPage checks,
                // and to the store's nextPage, which the guard above reads.
                requestsNextPage = (rightOrNull(response) as GroupMembershipRequestResponseDto).metaPagination.next
                members.nextPage = requestsNextPage

                return@map result as Either<BasicError, List<GroupMembershipRequest>>
            }
            .onErrorReturn(MembershipRequestsErrorRecoverySecond)
            .subscribe(
                LoadMoreRequestsHandler(this, groupId)
            )
    }

    /**
     * The map to a Group runs after observeOn, so GroupResponseConverter runs on the main thread.
     */
    override fun getGroup(groupKey: String): Observable<Either<BasicError, Group>> {
        return membersService.getGroup(groupKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(GroupResponseConverter)
    }

    /**
     * The body is passed to the API unchanged, and a null groupKey becomes an empty string.
     */
    override fun joinGroup(
        groupKey: String?,
        body: Any,
    ): Observable<Either<BasicError, Group>> {
        return membersService.joinGroup(groupKey.orEmpty(), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(GroupJoinRequestConverter)
    }

    override fun leaveGroup(groupKey: String?): Observable<Either<BasicError, Any>> {
        return membersService.leaveGroup(groupKey.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is the published state that membersList() exposes. Its nextPage field holds the current
     * paging cursor.
     */
    internal val members = ListStore<MemberListEntry>()
    private val membersList = ArrayList<Friend>()
    /**
     * Pending requests are held in display order. The load methods, decline and publishResults all
     * read or rewrite this list.
     */
    val requestsList = ArrayList<GroupMembershipRequest>()
    /**
     * A null value means there are no more request pages, so loadGroupNextPage pages members
     * instead.
     */
    var requestsNextPage: String? = null

    /**
     * The output list is rebuilt from scratch on every call. A section and its header appear only
     * when that list is non-empty. For example, two requests and no members give [RequestHeader,
     * request, request], and both lists empty give an empty list.
     */
    internal fun publishResults() {
        val result = mutableListOf<MemberListEntry>()

        if (requestsList.size > 0) {
            result.add(MemberListEntry.RequestHeader())
            result.addAll(requestsList.map { MemberListEntry.MemberRequest(it) })
        }
        if (membersList.size > 0) {
            result.add(MemberListEntry.MembersHeader())
            result.addAll(membersList.map { MemberListEntry.Member(it) })
        }

        members.set(result)
    }

    override fun loadGroupRequestsListItems(groupKey: String) {
        // If the response carries no right value of the expected DTO type, the !! or the cast in
        // map throws, and onErrorReturn turns that throw into the value handled by onFailure.
        membersService.getMembershipRequest(groupKey)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                val result = (rightOrNull(response)!! as GroupMembershipRequestResponseDto)
                    .groupMembershipRequests
                    .map { MembersConverter.toGroupMembershipRequest(it) }
                    .let { Either.Right(it) }

                // This sets the shared store cursor to the requests cursor, overwriting whatever a
                // members load last stored there.
                requestsNextPage = (rightOrNull(response) as GroupMembershipRequestResponseDto).metaPagination.next
                members.nextPage = requestsNextPage

                return@map result as Either<BasicError, List<GroupMembershipRequest>>
            }
            .onErrorReturn(MembershipRequestsErrorRecoveryAlt)
            .subscribe { response ->
                response.either(onFailure = { error ->
                    members.reportError(-1, error.errorMessage, error.exception)
                }, onSuccess = { result ->
                    requestsList.clear()
                    requestsList.addAll(result)
                    publishResults()
                })
            }
    }

    /**
     * A successful load replaces membersList entirely and stores the members cursor in the shared
     * nextPage.
     */
    override fun loadGroupMembersListItems(groupKey: String) {
        membersService.getGroupMembers(groupKey)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                val result = (rightOrNull(response)!! as GetMembersResponseDto)
                    .users
                    .map { MembersConverter.toFriend(it) }
                    .let { Either.Right(it) }

                members.nextPage = (rightOrNull(response) as GetMembersResponseDto).meta.next

                return@map result as Either<BasicError, List<Friend>>
            }
            .onErrorReturn(FriendListErrorRecoveryAlt)
            .subscribe { response ->
                response.either(onFailure = { error ->
                    members.reportError(-1, error.errorMessage, error.exception)
                }, onSuccess = { result ->
                    membersList.clear()
                    membersList.addAll(result)
                    publishResults()
                })
            }
    }

    // Pages through the membership requests first, then through the members
    override fun loadGroupNextPage(groupId: String) {
        if (requestsNextPage == null) {
            loadNextPage()
        } else {
            loadMoreRequests(groupId)
        }
    }

    /**
     * This returns the store's subject itself, so subscribers get the latest list and every later
     * publishResults.
     */
    override fun membersList(): BehaviorSubject<EndlessList<MemberListEntry>> {
        return members.list
    }

    /**
     * This follows loadGroupMembersListItems but for event attendees. It shares membersList and
     * the cursor, so it replaces any group members held.
     */
    override fun loadEventMembersListItems(eventId: String) {
        membersService.getEventMembers(eventId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                val result = (rightOrNull(response)!! as GetMembersResponseDto)
                    .users
                    .map { MembersConverter.toFriend(it) }
                    .let { Either.Right(it) }

                members.nextPage = (rightOrNull(response) as GetMembersResponseDto).meta.next

                return@map result as Either<BasicError, List<Friend>>
            }
            .onErrorReturn(FriendListErrorRecovery)
            .subscribe { response ->
                response.either(onFailure = { error ->
                    members.reportError(-1, error.errorMessage, error.exception)
                }, onSuccess = { result ->
                    membersList.clear()
                    membersList.addAll(result)
                    publishResults()
                })
            }
    }

    /**
     * Unlike the initial loads, a successful page is appended to membersList rather than replacing
     * it.
     */
    override fun loadNextPage() {
        if (members.list.value is EndlessList.Loading) {
            return
        }

        val nextPage = members.nextPage ?: return
        members.reset()

        membersService.getMembers(nextPage)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                val result = (rightOrNull(response)!! as GetMembersResponseDto)
                    .users
                    .map { MembersConverter.toFriend(it) }
                    .let { Either.Right(it) }

                // When the server returns no next cursor, later calls stop at the null check
                // above.
                members.nextPage = (rightOrNull(response) as GetMembersResponseDto).meta.next

                return@map result as Either<BasicError, List<Friend>>
            }
            .onErrorReturn(FriendListErrorRecoverySecond)
            .subscribe { response ->
                response.either(onFailure = { error ->
                    members.reportError(-1, error.errorMessage, error.exception)
                }, onSuccess = { result ->
                    membersList.addAll(result)
                    publishResults()
                })
            }
    }

    /**
     * Only MemberRequest entries are acted on, and other entry types are ignored. The user id is a
     * string and is converted to Long for the API, so a non-numeric id throws here.
     */
    override fun acceptRequest(groupId: String, element: MemberListEntry) {
        if (element is MemberListEntry.MemberRequest) {
            membersService.approveMembershipRequest(groupId, element.groupMembershipRequest.user.id.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(RemoveRequestResultHandler(this, element, groupId))
        }
    }

    /**
     * A decline is sent for the request's user, and the request is dropped from the local list
     * only after the call reports success.
     */
    override fun declineRequest(groupId: String, element: MemberListEntry) {
        if (element is MemberListEntry.MemberRequest) {
            membersService.declineMembershipRequest(groupId, element.groupMembershipRequest.user.id.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe {
                    it.either(PrintStackTraceHandler, {
                        // Filtering by request id removes every entry with that id and keeps the
                        // order of the rest.
                        val newRequestsList = requestsList.filter { req -> req.id != element.id }

                        requestsList.clear()
                        requestsList.addAll(newRequestsList)

                        publishResults()
                    })
                }
        }
    }

    /**
     * Users who liked the post replace membersList, and the post's paging cursor becomes the
     * shared nextPage.
     */
    override fun loadPostLikedMembersListItems(postId: String) {
        membersService.getPostLikedMembers(postId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                val result = (rightOrNull(response)!! as GetMembersResponseDto)
                    .users
                    .map { MembersConverter.toFriend(it) }
                    .let { Either.Right(it) }

                members.nextPage = (rightOrNull(response) as GetMembersResponseDto).meta.next

                return@map result as Either<BasicError, List<Friend>>
            }
            .onErrorReturn(FriendListErrorRecoveryThird)
            .subscribe { response ->
                response.either(onFailure = { error ->
                    members.reportError(-1, error.errorMessage, error.exception)
                }, onSuccess = { result ->
                    membersList.clear()
                    membersList.addAll(result)
                    publishResults()
                })
            }
    }

    /**
     * Entries are matched by id, and a match is replaced in place so its position is kept. If no
     * entry matches, the list is unchanged but the list is still republished.
     */
    override fun updateMember(member: Friend) {
        val newMemberList = membersList.map {
            if (it.id == member.id) {
                return@map member
            } else {
                return@map it
            }
        }

        membersList.clear()
        membersList.addAll(newMemberList)

        publishResults()
    }
}
