/*
 * Wraps a messages response unchanged in a Right, so it matches the Either type produced by
 * MessagesErrorMapper and ConversationMessagesErrorMapper.
 */
package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto

object MessagesResponseMapper : Function<MessagesResponseDto, Either<BasicError, MessagesResponseDto>> {
    override fun apply(it: MessagesResponseDto): Either<BasicError, MessagesResponseDto> = Either.Right(it)
}
