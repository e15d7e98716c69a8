package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem

internal class ConversationListErrorMapper : f_2<Throwable, Either<BasicError, ArrayList<ConversationListItem>>> {
    override fun apply(it: Throwable): Either<BasicError, ArrayList<ConversationListItem>> = Either.Left(BasicError())
}
