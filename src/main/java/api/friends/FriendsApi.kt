package api.friends

import app.core.either.Either
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendsDto

interface FriendsApi {

    fun getFriends(userId: Long): g_2<Either<BasicError, FriendsDto>>

    fun nextPage(pageUrl: String): g_2<Either<BasicError, FriendsDto>>

    fun getFollowedUsers(userId: Long): g_2<Either<BasicError, FriendsDto>>

    fun getFollowingUsers(userId: Long): g_2<Either<BasicError, FriendsDto>>
}
