package app.chat.join

import app.core.either.Either
import app.endlesslist.EndlessList
import app.chat.model.ChatJoinState
import app.chat.model.ChatMessage
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface ArticleViewContract {
    fun setToken(token: String)
    fun getToken(): String
    fun isLiked(assetId: String): g_2<Either<BasicError, Boolean>>
    fun loadState(): g_2<ChatJoinState>
    fun loadComments(): g_2<EndlessList<ChatMessage>>
    fun close()
    fun clear()
}
