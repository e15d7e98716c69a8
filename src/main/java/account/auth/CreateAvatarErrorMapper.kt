/*
 * Wraps a BasicError in Either.Left and emits it through Observable.just, which emits that single
 * item and then completes, so the failure continues as a value rather than as a stream error.
 */
package account.auth

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarResponseDto

object CreateAvatarErrorMapper : (BasicError) -> Observable<Either<BasicError, CreateAvatarResponseDto>> {
    override fun invoke(exception: BasicError): Observable<Either<BasicError, CreateAvatarResponseDto>> = Observable.just(Either.Left(exception))
}
