/*
 * Adapts a Retrofit friend account service to FriendAccountApi by wrapping each DTO it emits in
 * Either.Right. The friend account call also turns any upstream error into one Either.Left holding
 * a BasicError, after which the stream completes. The custom user fields call has no such step, so
 * its errors still reach subscribers as onError.
 */
package app.friendaccount

import io.reactivex.Observable
import io.reactivex.functions.Function
import uk.co.valroro.disciple.backend.service.friendaccount.FriendAccountServiceRetrofit
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import api.friendaccount.FriendAccountApi
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendResponseDto

class FriendAccountServiceImpl(val retrofit: FriendAccountServiceRetrofit): FriendAccountApi {

    /**
     * A success becomes Right, but a failed request ends this Observable with the original
     * Throwable rather than emitting Left.
     */
    override fun getCustomUserFields(): Observable<Either<BasicError, CustomUserFieldsDto>> {
        return retrofit.customUserFields()
                .map(CustomUserFieldsSuccessMapper)
    }

    /**
     * Callers see both outcomes in onNext, because onErrorReturn emits the Left and then
     * completes, so nothing follows an error.
     */
    override fun getFriendAccount(userId: String): Observable<Either<BasicError, FriendResponseDto>> {
        return retrofit.getFriendAccount(userId)
                .map(FriendResponseSuccessMapper)
                .onErrorReturn(FriendResponseErrorMapper)
    }

    object CustomUserFieldsSuccessMapper : Function<CustomUserFieldsDto, Either<BasicError, CustomUserFieldsDto>> {
        override fun apply(it: CustomUserFieldsDto): Either<BasicError, CustomUserFieldsDto> {
            return Either.Right(it)
        }
    }

    object FriendResponseSuccessMapper : Function<FriendResponseDto, Either<BasicError, FriendResponseDto>> {
        override fun apply(it: FriendResponseDto): Either<BasicError, FriendResponseDto> {
            return Either.Right(it)
        }
    }

    /**
     * Every failure, whatever its type, gets code -1. A Throwable whose localizedMessage is null
     * gives an empty message, and the Throwable itself stays on the error for callers who need its
     * details.
     */
    object FriendResponseErrorMapper : Function<Throwable, Either<BasicError, FriendResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendResponseDto> {
            val e = BasicError(
                    code = -1,
                    message = it.localizedMessage ?: "",
                    throwable = it
            )
            return Either.Left(e)
        }
    }
}
