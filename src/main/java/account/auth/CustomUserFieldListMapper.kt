/*
 * Converts the response DTO's customUserFields into CustomUserField entities one by one through
 * AccountConverter, keeping their order, and returns them as a success.
 */
package account.auth

import account.convert.AccountConverter
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto

object CustomUserFieldListMapper : (CustomUserFieldsDto) -> Either.Right<ArrayList<CustomUserField>> {
    override fun invoke(accountResponseDto: CustomUserFieldsDto): Either.Right<ArrayList<CustomUserField>> {
        // The mapped list is copied into an ArrayList to match the declared type; an empty field
        // list yields an empty ArrayList rather than an error.
        return Either.Right(ArrayList(accountResponseDto.customUserFields.map { AccountConverter.toCustomUserField(it) }))
    }
}
