package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto

object RequestsResponseMapper : f_2<RequestsResponseDto, Either<BasicError, RequestsResponseDto>> {
    override fun apply(it: RequestsResponseDto): Either<BasicError, RequestsResponseDto> = Either.Right(it)
}
