/*
 * Wraps the Retrofit group calls so that each emits an Either instead of failing: successes become
 * Right and any upstream error becomes a single Left BasicError. Each call pairs one success
 * mapper with one error mapper. The mappers are stateless singletons, so one instance serves every
 * subscription. Because onErrorReturn comes after map, an error ends the stream with one Left
 * item, and subscribers never receive onError.
 */
package app.service.groups

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import api.groups.GroupsApi
import uk.co.valroro.disciple.backend.service.groups.GroupsServiceRetrofit
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupResponseDto

class GroupsServiceImpl(val retrofit: GroupsServiceRetrofit) : GroupsApi {

    /**
     * Wraps the joined-groups payload unchanged in Right. It has the same shape as
     * GroupsSuccessMapper but is a separate object used by getJoinedGroups.
     */
    object AvailableGroupsSuccessMapper : Function<GetGroupsResponseDto, Either<BasicError, GetGroupsResponseDto>> {
        override fun apply(it: GetGroupsResponseDto): Either<BasicError, GetGroupsResponseDto> = Either.Right(it)
    }

    /**
     * Builds the Left for any failure from -1, then the throwable's localized message (or an empty
     * string when that is null), then the throwable itself. For example, an IOException with
     * message "timeout" yields BasicError(-1, "timeout", that exception). The other error mappers
     * follow the same rule.
     */
    object AvailableGroupsErrorMapper : Function<Throwable, Either<BasicError, GetGroupsResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, GetGroupsResponseDto> = Either.Left(
            BasicError(-1, it.localizedMessage ?: "", it)
        )
    }

    object GroupSuccessMapper : Function<GroupResponseDto, Either<BasicError, GroupResponseDto>> {
        override fun apply(it: GroupResponseDto): Either<BasicError, GroupResponseDto> = Either.Right(it)
    }

    object GroupErrorMapper : Function<Throwable, Either<BasicError, GroupResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, GroupResponseDto> = Either.Left(
            BasicError(-1, it.localizedMessage ?: "", it)
        )
    }

    object GroupsSuccessMapper : Function<GetGroupsResponseDto, Either<BasicError, GetGroupsResponseDto>> {
        override fun apply(it: GetGroupsResponseDto): Either<BasicError, GetGroupsResponseDto> = Either.Right(it)
    }

    object GroupsErrorMapper : Function<Throwable, Either<BasicError, GetGroupsResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, GetGroupsResponseDto> = Either.Left(
            BasicError(-1, it.localizedMessage ?: "", it)
        )
    }

    object MembershipRequestsSuccessMapper : Function<GroupMembershipRequestsResponseDto, Either<BasicError, GroupMembershipRequestsResponseDto>> {
        override fun apply(it: GroupMembershipRequestsResponseDto): Either<BasicError, GroupMembershipRequestsResponseDto> = Either.Right(it)
    }

    object MembershipRequestsErrorMapper : Function<Throwable, Either<BasicError, GroupMembershipRequestsResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, GroupMembershipRequestsResponseDto> = Either.Left(
            BasicError(-1, it.localizedMessage ?: "", it)
        )
    }

    /**
     * Joined groups come from the client's getAvailableGroups call, and errors there reach
     * subscribers as a Left, not as onError.
     */
    override fun getJoinedGroups(): Observable<Either<BasicError, GetGroupsResponseDto>> {
        return retrofit.getAvailableGroups()
                .map(AvailableGroupsSuccessMapper)
                .onErrorReturn(AvailableGroupsErrorMapper)
    }

    /**
     * The key goes straight to the client, and a failed lookup emits one Left and then completes.
     */
    override fun getGroup(key: String): Observable<Either<BasicError, GroupResponseDto>> {
        return retrofit.getGroup(key)
                .map(GroupSuccessMapper)
                .onErrorReturn(GroupErrorMapper)
    }

    override fun getGroups(): Observable<Either<BasicError, GetGroupsResponseDto>> {
        return retrofit.getGroups()
                .map(GroupsSuccessMapper)
                .onErrorReturn(GroupsErrorMapper)
    }

    /**
     * Applies the same wrapping to the membership requests for the group with the given key.
     */
    override fun getMembershipRequests(key: String): Observable<Either<BasicError, GroupMembershipRequestsResponseDto>> {
        return retrofit.getMembershipRequests(key)
                .map(MembershipRequestsSuccessMapper)
                .onErrorReturn(MembershipRequestsErrorMapper)
    }
}
