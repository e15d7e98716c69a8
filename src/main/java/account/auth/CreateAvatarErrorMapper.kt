package account.auth

import app.core.either.Either
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarResponseDto

object CreateAvatarErrorMapper : (BasicError) -> g_2<Either<BasicError, CreateAvatarResponseDto>> {
    override fun invoke(exception: BasicError): g_2<Either<BasicError, CreateAvatarResponseDto>> = g_2.just(Either.Left(exception))
}
