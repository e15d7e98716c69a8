/*
 * Converts a whole mailing response into MailingItem entities through
 * AccountConverter.toMailingItems and wraps the list in Either.Right, so it always reports
 * success.
 */
package account.auth

import account.convert.AccountConverter
import app.core.either.Either
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem
import uk.co.valroro.disciple.core.service.account.dto.MailingResponseDto

object MailingItemsMapper : (MailingResponseDto) -> Either.Right<List<MailingItem>> {
    override fun invoke(response: MailingResponseDto): Either.Right<List<MailingItem>> = Either.Right(AccountConverter.toMailingItems(response))
}
