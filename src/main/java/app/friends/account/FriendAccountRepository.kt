/*
 * Contract for loading a friend's account by user id and the custom user fields, with each result
 * delivered as an Either of BasicError or value.
 */
package app.friends.account

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface FriendAccountRepository {
    fun getFriendAccount(userId: String): Observable<Either<BasicError, Friend>>
    fun loadCustomUserFields(): Observable<Either<BasicError, ArrayList<CustomUserField>>>
}
