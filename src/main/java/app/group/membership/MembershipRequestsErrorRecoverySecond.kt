/*
 * Turns any Throwable into a Left wrapping an empty BasicError, typed as the error side of a
 * membership-request list.
 */
package app.group.membership

import io.reactivex.functions.Function

import app.core.either.Either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest

internal object MembershipRequestsErrorRecoverySecond :
    Function<Throwable, Either<BasicError, List<GroupMembershipRequest>>> {

    override fun apply(it: Throwable): Either<BasicError, List<GroupMembershipRequest>> {
        // The incoming throwable is ignored when building this error.
        val basicError = BasicError()
        return Either.Left(basicError)
    }
}
