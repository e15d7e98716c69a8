/*
 * Declares what an article view's backing object offers: a token set and read back, reactive
 * streams for like status, join state and a paged comment list, plus close and clear.
 */
package app.chat.join

import app.core.either.Either
import app.endlesslist.EndlessList
import app.chat.model.ChatJoinState
import app.chat.model.ChatMessage
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface ArticleViewContract {
    fun setToken(token: String)
    fun getToken(): String
    fun isLiked(assetId: String): Observable<Either<BasicError, Boolean>>
    fun loadState(): Observable<ChatJoinState>
    fun loadComments(): Observable<EndlessList<ChatMessage>>
    fun close()
    fun clear()
}
