/*
 * Loads friend accounts and custom user fields from FriendAccountApi on the io scheduler and maps
 * the responses to domain types.
 */
package app.friends.account

import app.core.either.Either
import api.friendaccount.FriendAccountApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class FriendAccountRepositoryImpl(val friendAccountService: FriendAccountApi) : FriendAccountRepository {

    override fun loadCustomUserFields(): Observable<Either<BasicError, ArrayList<CustomUserField>>> {
        // onErrorReturn comes before map here. A failing API call becomes a Left, but an exception
        // thrown inside CustomFieldsTransformer still reaches subscribers as an error.
        return friendAccountService
                .getCustomUserFields()
                .onErrorReturn(CustomFieldsErrorMapper)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(CustomFieldsTransformer)
    }

    override fun getFriendAccount(userId: String): Observable<Either<BasicError, Friend>> {
        // onErrorReturn comes after map, so it also catches exceptions from FriendResponseMapper.
        return friendAccountService
                .getFriendAccount(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(FriendResponseMapper)
                .onErrorReturn(FriendErrorMapper)
    }
}
