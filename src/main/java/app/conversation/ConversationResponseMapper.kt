/*
 * Converts a conversation response DTO result into a domain Conversation result, using DtoMapper's
 * map extension on success and keeping the error otherwise.
 */
package app.conversation

import app.core.either.Either
import app.core.either.leftOrNull
import app.core.either.rightOrNull
import social.mapping.DtoMapper
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationResponseDto

internal class ConversationResponseMapper : Function<Either<BasicError, ConversationResponseDto>, Either<BasicError, Conversation>> {
    /**
     * A Left is passed on with its own error, or with a new BasicError if leftOrNull returns null;
     * a Right is mapped and rewrapped.
     */
    override fun apply(it: Either<BasicError, ConversationResponseDto>): Either<BasicError, Conversation> =
            if (it.isRight) {
                it.rightOrNull()?.let { response ->
                    Either.Right(with(DtoMapper) { response.map() })
                }!!
            } else Either.Left(it.leftOrNull() ?: BasicError())
}
