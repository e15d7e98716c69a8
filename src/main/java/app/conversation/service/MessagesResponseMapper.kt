package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto

object MessagesResponseMapper : f_2<MessagesResponseDto, Either<BasicError, MessagesResponseDto>> {
    override fun apply(it: MessagesResponseDto): Either<BasicError, MessagesResponseDto> = Either.Right(it)
}
