/*
 * Receives one result for a group's membership requests and routes it by side. A Left goes to
 * LoadMoreRequestsErrorHandler and a Right to LoadMoreRequestsSuccessHandler.
 */
package app.group.membership

import io.reactivex.functions.Consumer

import app.core.either.Either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest

/**
 * The repository and groupId must stay public, because both helpers read them back through this
 * handler.
 */
internal class LoadMoreRequestsHandler(val repository: MembersRepositoryImpl,
                                      val groupId: String) : Consumer<Either<BasicError, List<GroupMembershipRequest>>> {

    override fun accept(result: Either<BasicError, List<GroupMembershipRequest>>) {
        // New helper instances are created for every result.
        result.either(
                LoadMoreRequestsErrorHandler(this),
                LoadMoreRequestsSuccessHandler(this)
        )
    }
}
