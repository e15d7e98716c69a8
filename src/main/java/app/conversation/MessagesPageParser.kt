/*
 * Parses a successful messages response into a ConversationMessage list via DtoMapper's map
 * extension and pairs it with the response's meta.next value, which may be null.
 */
package app.conversation

import app.core.either.Either
import app.core.either.rightOrNull
import social.mapping.DtoMapper
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto

internal class MessagesPageParser : Function<Either<BasicError, MessagesResponseDto>, Pair<List<ConversationMessage>, String?>> {
    /**
     * Requires Right input: with a Left, rightOrNull yields null and the !! throws
     * NullPointerException instead of producing a pair.
     */
    override fun apply(res: Either<BasicError, MessagesResponseDto>): Pair<List<ConversationMessage>, String?> =
            res.rightOrNull()?.let { res1 ->
                with(DtoMapper) { res1.map() }
                        .let {
                            Pair(it, res1.meta.next)
                        }
            }!!
}
