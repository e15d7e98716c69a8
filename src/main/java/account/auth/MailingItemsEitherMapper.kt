/*
 * Lifts MailingItemsMapper over an Either carrying the mailing response, turning a stream of
 * response results into a stream of MailingItem lists for consumers.
 */
package account.auth

import app.core.either.Either
import app.core.either.flatMap
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem
import uk.co.valroro.disciple.core.service.account.dto.MailingResponseDto

object MailingItemsEitherMapper : Function<Either<BasicError, MailingResponseDto>, Either<BasicError, List<MailingItem>>> {
    override fun apply(result: Either<BasicError, MailingResponseDto>): Either<BasicError, List<MailingItem>> {
        // MailingItemsMapper only returns Right, so the conversion step itself never introduces a
        // Left into the result.
        return result.flatMap(MailingItemsMapper)
    }
}
