/*
 * Keeps an observable, paged list of group entries and answers one-off group queries, all backed
 * by GroupsApi. refresh pairs two service calls, turns the groups from the first into GroupItem
 * entries, appends a GroupFooter when the second returned any groups, stores the next-page cursor
 * and pushes the list into groupListManager. The other queries pass service responses through the
 * nested mapper objects, which turn failed results into empty lists or Either.Left. isMember reads
 * whatever list refresh last stored, so its answer depends on refresh having run.
 */
package app.groups.convert

import android.annotation.SuppressLint
import android.util.Log

import api.groups.GroupsApi

import app.core.either.Either
import app.core.either.getRightOrNull
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupMembershipRequestsResponse
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupResponseDto

class GroupsRepositoryImpl(private val groupsService: GroupsApi) : GroupRepository {

    /**
     * Holds both the current entry list and the nextPage cursor; getGroupListSubject hands out its
     * BehaviorSubject, so subscribers see each list that refresh sets.
     */
    private val groupListManager: EndlessListManager<GroupListEntry> = ListStore()

    @SuppressLint("CheckResult")
    override fun refresh() {
        // zip waits for one emission from each call and pairs them. A Left from either call is
        // swapped for an empty response, but if either stream errors, ErrorLogger logs it and the
        // stored list is left unchanged.
        Observable.zip(
            groupsService.getGroups(), // Groups joined by current logged in user
            groupsService.getJoinedGroups(), // All Available groups for current user
            BiFunction { accountGroups: Either<BasicError, GetGroupsResponseDto>, availableGroups: Either<BasicError, GetGroupsResponseDto> ->

                val accountGroupsDto = accountGroups.getRightOrNull()
                    ?: GetGroupsResponseDto(groups = emptyList(), meta = null)

                // Available Groups
                val availableGroupsDto = availableGroups.getRightOrNull()
                    ?: GetGroupsResponseDto(
                        groups = emptyList(),
                        meta = null
                    )
                // Get a list of items to fill the original list
                val items = accountGroupsDto.groups
                    .map { GroupConverter.convertGroup(it) }
                    .map { group ->
                        GroupListEntry.GroupItem(group, 0)
                    }.toMutableList<GroupListEntry>()
                // With 3 groups from the first call and 5 from the second, the list holds 3
                // GroupItem entries plus one footer, 4 in all; with none from the second call,
                // only the 3 items remain.
                if (availableGroupsDto.groups.isNotEmpty()) {
                    items.add(GroupListEntry.GroupFooter())
                }
                // Update the next page
                groupListManager.nextPage = accountGroupsDto.meta?.next
                // The lambda writes nextPage before it returns the list, so the cursor is already
                // updated when set publishes the entries below.
                items
            }).subscribeOn(
            Schedulers.io()
        )
            .observeOn(
                Schedulers.io()
            )
            .subscribe(Consumer {
                // Runs on an io thread, so subscribers to the list subject get the new list on
                // that thread unless they switch schedulers.
                groupListManager.set(it)
            }, ErrorLogger)
    }

    /**
     * A Left response becomes an empty list through AccountGroupsMapper, so callers cannot tell a
     * failure from having no groups.
     */
    override fun getJoinedGroups(): Observable<List<Group>> = groupsService
        .getGroups()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io()).map(
            AccountGroupsMapper
        )

    override fun clearCache() {
        // Nothing is dropped here; the stored list is only replaced once refresh's zipped calls
        // emit.
        refresh()
    }

    override fun getGroupListSubject(): BehaviorSubject<EndlessList<GroupListEntry>> = groupListManager.list

    override fun getGroup(key: String): Observable<Either<BasicError, Group>> =
        groupsService.getGroup(key)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(GroupResponseMapper)
            .onErrorReturn(GroupErrorHandler)

    override fun getMembershipRequests(key: String): Observable<Either<BasicError, GroupMembershipRequestsResponse>> =
        groupsService.getMembershipRequests(key)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(MembershipRequestsMapper)
            .onErrorReturn(MembershipRequestsErrorHandler)

    // A null key counts as contained
    override fun isMember(key: String?): Boolean {
        return key?.let {
            // If no list has been set yet, the lookup yields null, null != null is false, and a
            // non-null key is reported as not a member.
            groupListManager.list.value?.list?.firstOrNull {
                it is GroupListEntry.GroupItem && it.group.key == key
            } != null
        } ?: true
    }

    override fun getGroups(): Observable<List<Group>> = groupsService
        .getJoinedGroups()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io()).map(AvailableGroupsMapper)

    /**
     * Logs under a fixed tag, using the message text and the full throwable.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.e("GroupsRepoImpl ERROR", t.message.toString(), t)
        }

    }

    /**
     * Converts each group DTO with GroupConverter; a Left or null group list yields an empty list.
     */
    private object AccountGroupsMapper : Function<Either<BasicError, GetGroupsResponseDto>, List<Group>> {
        override fun apply(t: Either<BasicError, GetGroupsResponseDto>): List<Group> {
            return t.getRightOrNull()?.groups?.map {
                GroupConverter.convertGroup(it)
            } ?: emptyList()
        }
    }

    /**
     * Maps the same way as AccountGroupsMapper, but is public and is used by getGroups.
     */
    object AvailableGroupsMapper : Function<Either<BasicError, GetGroupsResponseDto>, List<Group>> {
        override fun apply(t: Either<BasicError, GetGroupsResponseDto>): List<Group> {
            return t.getRightOrNull()?.groups?.map {
                GroupConverter.convertGroup(it)
            } ?: emptyList()
        }
    }

    /**
     * Turns a Right response into a Right holding the converted group.
     */
    object GroupResponseMapper :
        Function<Either<BasicError, GroupResponseDto>, Either<BasicError, Group>> {
        override fun apply(t: Either<BasicError, GroupResponseDto>): Either<BasicError, Group> {
            val data = t.getRightOrNull()!!
            return Either.Right(GroupConverter.convertGroup(data.group))
        }
    }

    /**
     * Every error becomes a Left holding a default BasicError, so subscribers to getGroup get a
     * value instead of onError.
     */
    object GroupErrorHandler : Function<Throwable, Either<BasicError, Group>> {
        override fun apply(t: Throwable): Either.Left<BasicError> {
            return Either.Left(BasicError())
        }
    }

    /**
     * Turns a Right response into a Right holding the converted membership-requests response.
     */
    object MembershipRequestsMapper :
        Function<Either<BasicError, GroupMembershipRequestsResponseDto>, Either<BasicError, GroupMembershipRequestsResponse>> {
        override fun apply(t: Either<BasicError, GroupMembershipRequestsResponseDto>): Either<BasicError, GroupMembershipRequestsResponse> {
            val data = t.getRightOrNull()!!
            return Either.Right(GroupConverter.convertMembershipRequestsResponse(data))
        }
    }

    /**
     * Every error becomes a Left holding a default BasicError, which ends getMembershipRequests
     * without an onError signal.
     */
    object MembershipRequestsErrorHandler :
        Function<Throwable, Either<BasicError, GroupMembershipRequestsResponse>> {
        override fun apply(t: Throwable): Either.Left<BasicError> {
            return Either.Left(BasicError())
        }
    }
}
