/*
 * Adapts each FriendRequestsApi endpoint into an Observable of Either for the FriendApi interface.
 * Every method follows the same chain: call one endpoint with the given id, run the work on the io
 * scheduler, turn a stream error into a Left via toBasicError, then map the result. On success the
 * caller's id is returned in place of the response. Because onErrorReturn emits one item and then
 * completes, a failed endpoint call arrives as a Left value rather than as onError.
 */
package app.friendrequests

import app.core.either.Either
import app.endlesslist.ListStore
import app.core.either.toBasicError
import friendrequests.mapper.FriendRequestMapper as SendRequestConverter
import friendrequests.error.RequestError
import api.friendrequests.FriendRequestsApi
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class FriendRequestsRepositoryImpl(val sendFriendRequestService: FriendRequestsApi) : FriendApi {

    private val requestsListManager = ListStore<Friend>()

    /**
     * PublishSubject replays nothing, so a subscriber only receives counts emitted after it
     * subscribes.
     */
    private val totalRequestsSubject = PublishSubject.create<Int>()

    /**
     * Returns the subject itself rather than an Observable view, so holders can also push values
     * into it.
     */
    override fun observeRequestCount(): Subject<Int> = totalRequestsSubject

    /**
     * Calls removeFriend. A Left passes through unchanged, while any Right is replaced by
     * Right(userId), so userId 42 yields Right(42) whatever the body held.
     */
    override fun countFollowers(userId: Long): Observable<Either<BasicError, Long>> {

        return sendFriendRequestService.removeFriend(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn() { exception -> Either.Left(exception.toBasicError()) }
                .map { result: Either<BasicError, ResponseBody> ->
                    result.either(
                            { error -> result.left(error) },
                            { result.right(userId) }) as Either<BasicError, Long>
                }
    }

    /**
     * Calls declineFriendRequest and leaves building the final Either to FixedLongMapper, which is
     * constructed with userId.
     */
    override fun followUser(userId: Long): Observable<Either<BasicError, Long>> {
        return sendFriendRequestService.declineFriendRequest(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .map(FixedLongMapper(userId))
    }

    /**
     * Calls the followUser endpoint and, like countFollowers, swaps a successful Response for
     * Right(userId).
     */
    override fun sendFriendRequest(userId: String): Observable<Either<BasicError, String>> {
        return sendFriendRequestService.followUser(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .map { result: Either<BasicError, Response<ResponseBody?>> ->
                    result.either(
                            { error -> result.left(error) },
                            { result.right(userId) }) as Either<BasicError, String>
                }
    }

    /**
     * Calls cancelFriendRequest. A failure is rewritten into a RequestError by mapRequestError
     * with userId, so the error records which user it concerns; success becomes Right(userId).
     */
    override fun countFriends(userId: Long): Observable<Either<RequestError, Long>> {

        return sendFriendRequestService.cancelFriendRequest(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .map { result: Either<BasicError, Response<ResponseBody?>> ->
                    result.either(
                            { error -> result.left(SendRequestConverter.mapRequestError(userId, error)) },
                            { result.right(userId) }) as Either<RequestError, Long>
                }
    }

    /**
     * Calls unfollowUser and hands each result to ResponseStringMapper, which is built with
     * userId.
     */
    override fun unfollowUser(userId: String): Observable<Either<BasicError, String>> {

        return sendFriendRequestService.unfollowUser(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .map(ResponseStringMapper(userId))
    }

    override fun getFriend(userId: Long): Observable<Either<RequestError, Friend>> {

        // Request params are built from userId by createSendRequestParams before the call, and
        // FriendRequestMapper(userId) then shapes the result.
        return sendFriendRequestService.sendFriendRequest(SendRequestConverter.createSendRequestParams(userId))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .map(FriendRequestMapper(userId))
    }

    /**
     * Calls blockUser and hands each result to ResponseBodyStringMapper, which is built with
     * userId.
     */
    override fun rejectFriendRequest(userId: String): Observable<Either<BasicError, String>> {

        return sendFriendRequestService.blockUser(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .map(ResponseBodyStringMapper(userId))
    }

    /**
     * Calls getFriendRequestId and hands each result to SendRequestMapper, which is built with
     * userId.
     */
    override fun acceptFriendRequest(userId: String): Observable<Either<RequestError, String>> {

        return sendFriendRequestService.getFriendRequestId(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .map(SendRequestMapper(userId))
    }
}
