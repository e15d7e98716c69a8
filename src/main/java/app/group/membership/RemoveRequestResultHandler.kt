/*
 * Handles the Boolean Either result for one request entry. A Left only prints its exception. A
 * Right runs RemoveRequestAction, which removes entry and reloads using requestId.
 */
package app.group.membership

import io.reactivex.functions.Consumer

import app.core.either.Either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry

internal class RemoveRequestResultHandler(val repository: MembersRepositoryImpl, val entry: MemberListEntry, val requestId: String) : Consumer<Either<BasicError, Boolean>> {
    override fun accept(result: Either<BasicError, Boolean>) {
        result.either(PrintStackTraceAction, RemoveRequestAction(this))
    }
}
