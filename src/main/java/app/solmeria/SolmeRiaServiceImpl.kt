/*
 * Implements FriendsApi over a Retrofit service, exposing followed users, following users, friends
 * and a URL-driven next page as Observables of Either. All four calls take the same path: the
 * FriendsDto the Retrofit Observable emits is wrapped in Either.Right. Any upstream error is
 * caught by onErrorReturn and turned into an Either.Left with a BasicError, after which the stream
 * completes. The mapper objects hold no state, so each one is shared by every call to its method.
 */
package app.solmeria

import io.reactivex.Observable
import io.reactivex.functions.Function
import uk.co.valroro.disciple.backend.service.solmeria.SolmeRiaServiceRetrofit
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import api.friends.FriendsApi
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendsDto

class SolmeRiaServiceImpl(val retrofit: SolmeRiaServiceRetrofit) : FriendsApi {

    override fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> {
        return retrofit.getFollowedUsers(userId)
                .map(FollowedUsersSuccessMapper)
                .onErrorReturn(FollowedUsersErrorMapper)
    }

    override fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> {
        return retrofit.getFollowingUsers(userId)
                .map(FollowingUsersSuccessMapper)
                .onErrorReturn(FollowingUsersErrorMapper)
    }

    override fun getFriends(userId: Long): Observable<Either<BasicError, FriendsDto>> {
        return retrofit.getFriends(userId)
                .map(FriendsSuccessMapper)
                .onErrorReturn(FriendsErrorMapper)
    }

    /**
     * Unlike the other three calls, this one takes a URL instead of a user id and passes it
     * unchanged to retrofit.nextPage, with the same Right/Left mapping.
     */
    override fun nextPage(url: String): Observable<Either<BasicError, FriendsDto>> {
        return retrofit.nextPage(url)
                .map(NextPageSuccessMapper)
                .onErrorReturn(NextPageErrorMapper)
    }

    /**
     * The success mappers only wrap the DTO and validate nothing, so an empty FriendsDto still
     * arrives as a Right.
     */
    object FollowedUsersSuccessMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Right(it)
        }
    }

    /**
     * Any failure maps to code -1. A null localizedMessage becomes an empty string, and the
     * original Throwable is kept for inspection.
     */
    object FollowedUsersErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            val e = BasicError(
                    code = -1,
                    message = it.localizedMessage ?: "",
                    throwable = it
            )
            return Either.Left(e)
        }
    }

    object FollowingUsersSuccessMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Right(it)
        }
    }

    /**
     * This mapper builds the same BasicError as FollowedUsersErrorMapper: code -1, a message
     * defaulting to empty, and the Throwable attached.
     */
    object FollowingUsersErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            val e = BasicError(
                    code = -1,
                    message = it.localizedMessage ?: "",
                    throwable = it
            )
            return Either.Left(e)
        }
    }

    object FriendsSuccessMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Right(it)
        }
    }

    /**
     * Errors from the friends query end up in the same Left shape, so subscribers handle every
     * query's failures alike.
     */
    object FriendsErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            val e = BasicError(
                    code = -1,
                    message = it.localizedMessage ?: "",
                    throwable = it
            )
            return Either.Left(e)
        }
    }

    object NextPageSuccessMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Right(it)
        }
    }

    /**
     * A failed next page request yields the same code -1 Left as the id-based queries, so the code
     * alone cannot tell callers which request failed.
     */
    object NextPageErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            val e = BasicError(
                    code = -1,
                    message = it.localizedMessage ?: "",
                    throwable = it
            )
            return Either.Left(e)
        }
    }
}
