/*
 * Declares the article calls (fetching an article, counting likes, liking and unliking), each an
 * Observable of either a BasicError or the result.
 */
package api.article

import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

interface ArticleApi {

    fun getArticle(articleId: String): Observable<Either<BasicError, ArticleResponseDto>>

    fun getLikesCount(articleId: String,
                      hashIds: LongArray): Observable<Either<BasicError, LikesResponseDto>>

    fun likeArticle(articleId: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * Unlike likeArticle, this wraps the body in a Retrofit Response, so callers can also read the
     * status code and headers.
     */
    fun unlikeArticle(articleId: String): Observable<Either<BasicError, Response<ResponseBody>>>
}
