/*
 * Wraps each friend and follow call of FriendRequestsServiceRetrofit in an RxJava Observable that
 * emits an Either instead of failing. Every public method uses the same pipeline. The Retrofit
 * emission goes through a success mapper that wraps it in Either.Right, and onErrorReturn turns
 * any upstream error into one Either.Left carrying a BasicError, after which the stream completes.
 * Stateless mappers are shared through a companion instance, while the one mapper that needs the
 * caller's argument is built per call. Subscribers therefore branch on Left or Right rather than
 * relying on onError.
 */
package app.friendrequests.impl

import api.friendrequests.FriendRequestsApi
import app.core.either.Either
import app.core.either.toEitherBasicError
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

/**
 * Implements FriendRequestsApi by delegating every call to the injected Retrofit service and holds
 * no other state.
 */
class FriendRequestsServiceImpl(
    val retrofit: FriendRequestsServiceRetrofit
): FriendRequestsApi {

    /**
     * Despite the method name, this issues ignoreFriendRequest with an empty string as the second
     * argument. The body passes through as Right.
     */
    override fun declineFriendRequest(userId: Long): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.ignoreFriendRequest(userId, "")
            .map(IgnoreSuccessMapper.instance)
            .onErrorReturn(IgnoreErrorMapper.instance)
    }

    /**
     * Calls unFriendUser and reuses the Accept mappers, whose types match this plain ResponseBody
     * emission.
     */
    override fun removeFriend(userId: Long): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.unFriendUser(userId)
            .map(AcceptSuccessMapper.instance)
            .onErrorReturn(AcceptErrorMapper.instance)
    }

    /**
     * Takes a String id, unlike the Long ids above, and calls ignoreUser with an empty second
     * argument. The Unfriend mappers wrap the whole Response, so the subscriber must still inspect
     * its status and nullable body.
     */
    override fun blockUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.ignoreUser(userId, "")
            .map(UnfriendSuccessMapper.instance)
            .onErrorReturn(UnfriendErrorMapper.instance)
    }

    /**
     * The Right carries the raw Response, not only its body.
     */
    override fun cancelFriendRequest(userId: Long): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.cancelFriendRequest(userId)
            .map(CancelSuccessMapper.instance)
            .onErrorReturn(CancelErrorMapper.instance)
    }

    /**
     * This is the only call whose success value is a parsed DTO; the params object is forwarded
     * unchanged.
     */
    override fun sendFriendRequest(sendRequestParam: SendRequestParamsDto): Observable<Either<BasicError, RequestResponseDto>> {
        return retrofit.sendFriendRequest(sendRequestParam)
            .map(SendRequestSuccessMapper.instance)
            .onErrorReturn(SendRequestErrorMapper.instance)
    }

    override fun unfollowUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.unfollowUser(userId)
            .map(UnfollowSuccessMapper.instance)
            .onErrorReturn(UnfollowErrorMapper.instance)
    }

    /**
     * followUser also receives an empty string as its second argument, as the ignore calls do.
     */
    override fun followUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.followUser(userId,"")
            .map(FollowSuccessMapper.instance)
            .onErrorReturn(FollowErrorMapper.instance)
    }

    /**
     * Calls acceptFriendRequest but discards the response. A fresh IgnoreUserSuccessMapper
     * captures userId, so passing "42" yields Right("42") whatever the server returned. Errors go
     * through toEitherBasicError instead of the inline BasicError used by the other methods.
     */
    override fun getFriendRequestId(userId: String): Observable<Either<BasicError, String>> {
        return retrofit.acceptFriendRequest(userId, "")
            .map(IgnoreUserSuccessMapper(userId))
            .onErrorReturn(IgnoreUserErrorMapper.instance)
    }

    /**
     * The success mappers differ only in their type parameters. Each wraps its input in
     * Either.Right untouched and keeps no state, so one instance can serve every subscription.
     */
    class CancelSuccessMapper : Function<Response<ResponseBody?>, Either<BasicError, Response<ResponseBody?>>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, Response<ResponseBody?>> {
            return Either.Right(it)
        }

        /**
         * This single shared instance is reused by every call, so no mapper is allocated per
         * request.
         */
        companion object {
            val instance = CancelSuccessMapper()
        }
    }

    class SendRequestSuccessMapper : Function<RequestResponseDto, Either<BasicError, RequestResponseDto>> {
        override fun apply(it: RequestResponseDto): Either<BasicError, RequestResponseDto> = Either.Right(it)

        companion object {
            val instance = SendRequestSuccessMapper()
        }
    }

    class AcceptSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Right(it)
        }

        companion object {
            val instance = AcceptSuccessMapper()
        }
    }

    class IgnoreSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Right(it)
        }

        companion object {
            val instance = IgnoreSuccessMapper()
        }
    }

    class UnfollowSuccessMapper : Function<Response<ResponseBody?>, Either<BasicError, Response<ResponseBody?>>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, Response<ResponseBody?>> {
            return Either.Right(it)
        }

        companion object {
            val instance = UnfollowSuccessMapper()
        }
    }

    class FollowSuccessMapper : Function<Response<ResponseBody?>, Either<BasicError, Response<ResponseBody?>>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, Response<ResponseBody?>> {
            return Either.Right(it)
        }

        companion object {
            val instance = FollowSuccessMapper()
        }
    }

    class UnfriendSuccessMapper : Function<Response<ResponseBody?>, Either<BasicError, Response<ResponseBody?>>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, Response<ResponseBody?>> {
            return Either.Right(it)
        }

        companion object {
            val instance = UnfriendSuccessMapper()
        }
    }

    // On success, emits the id of the user that was ignored
    class IgnoreUserSuccessMapper(private val userId: String) : Function<Response<ResponseBody?>, Either<BasicError, String>> {
        /**
         * The Response argument is ignored and only the captured userId is emitted. Because of
         * that captured state, the class has no shared companion instance.
         */
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, String> {
            return Either.Right(userId)
        }
    }

    /**
     * The error mappers build identical BasicErrors; only the declared Right type differs, so each
     * one fits the Observable it is attached to.
     */
    class CancelErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody?>>> {
        /**
         * The return type is narrowed to Either.Left. The error code is -1, and the message is
         * localizedMessage, or an empty string when the throwable has none. The throwable itself
         * is kept so its cause and stack trace survive.
         */
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return Either.Left(
                BasicError(
                    -1,
                    it.localizedMessage ?: "",
                    it
                )
            )
        }

        companion object {
            val instance = CancelErrorMapper()
        }
    }

    class SendRequestErrorMapper : Function<Throwable, Either<BasicError, RequestResponseDto>> {
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return Either.Left(
                BasicError(
                    -1,
                    it.localizedMessage ?: "",
                    it
                )
            )
        }

        companion object {
            val instance = SendRequestErrorMapper()
        }
    }

    /**
     * This mapper is attached to removeFriend, not to an accept call.
     */
    class AcceptErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return Either.Left(
                BasicError(
                    -1,
                    it.localizedMessage ?: "",
                    it
                )
            )
        }

        companion object {
            val instance = AcceptErrorMapper()
        }
    }

    /**
     * Used by declineFriendRequest.
     */
    class IgnoreErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return Either.Left(
                BasicError(
                    -1,
                    it.localizedMessage ?: "",
                    it
                )
            )
        }

        companion object {
            val instance = IgnoreErrorMapper()
        }
    }

    class UnfollowErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody?>>> {
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return Either.Left(
                BasicError(
                    -1,
                    it.localizedMessage ?: "",
                    it
                )
            )
        }

        companion object {
            val instance = UnfollowErrorMapper()
        }
    }

    class FollowErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody?>>> {
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return Either.Left(
                BasicError(
                    -1,
                    it.localizedMessage ?: "",
                    it
                )
            )
        }

        companion object {
            val instance = FollowErrorMapper()
        }
    }

    /**
     * Used by blockUser.
     */
    class UnfriendErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody?>>> {
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return Either.Left(
                BasicError(
                    -1,
                    it.localizedMessage ?: "",
                    it
                )
            )
        }

        companion object {
            val instance = UnfriendErrorMapper()
        }
    }

    /**
     * Unlike the other error mappers, this one delegates to the toEitherBasicError extension, so
     * that helper sets the code and message of the BasicError instead of the inline construction
     * used above.
     */
    class IgnoreUserErrorMapper: Function<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable): Either.Left<BasicError> {
            return it.toEitherBasicError()
        }

        companion object {
            val instance = IgnoreUserErrorMapper()
        }
    }

}
