package api.friendaccount

import app.core.either.Either
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendResponseDto

interface FriendAccountApi {

    fun getFriendAccount(userId: String): g_2<Either<BasicError, FriendResponseDto>>

    fun getCustomUserFields(): g_2<Either<BasicError, CustomUserFieldsDto>>

}
