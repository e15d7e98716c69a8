package app.friendrequests

import app.core.either.Either
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import friendrequests.error.RequestError

/**
 * Contract for friend and follower calls. Each call emits an Either whose left side is a
 * BasicError or RequestError, depending on the call, and whose right side is the result. Key types
 * differ: followUser and getFriend take Long keys, while sendFriendRequest and unfollowUser take
 * String keys. observeRequestCount exposes a Subject, so holders can push counts as well as
 * observe them.
 */
interface FriendApi {

    /**
     * Send friend request to user with passed userKey.
     */
    fun sendFriendRequest(userKey: String): Observable<Either<BasicError, String>>

    /**
     * Follow user with passed userKey.
     */
    fun followUser(userKey: Long): Observable<Either<BasicError, Long>>

    /**
     * Unfollow user with passed userKey.
     */
    fun unfollowUser(userKey: String): Observable<Either<BasicError, String>>

    /**
     * Loads friend identified by passed userKey.
     */
    fun getFriend(userKey: Long): Observable<Either<RequestError, Friend>>


    /**
     * Count friends of user with passed userKey.
     */
    fun countFriends(userKey: Long): Observable<Either<RequestError, Long>>

    /**
     * Count followers of user with passed userKey.
     */
    fun countFollowers(userKey: Long): Observable<Either<BasicError, Long>>

    /**
     * Accept friend request with passed friendRequestKey.
     */
    fun acceptFriendRequest(friendRequestKey: String): Observable<Either<RequestError, String>>

    /**
     * Reject friend request with passed friendRequestKey.
     */
    fun rejectFriendRequest(friendRequestKey: String): Observable<Either<BasicError, String>>

    /**
     * Observes the friend request count.
     */
    fun observeRequestCount(): Subject<Int>
}
