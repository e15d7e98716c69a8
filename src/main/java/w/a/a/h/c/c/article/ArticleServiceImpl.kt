/*
 * Adapts the Retrofit article service to ArticleApi by giving every call a matching pair of mapper
 * objects: the success mapper wraps each emitted value in Either.Right, and onErrorReturn swaps
 * any upstream error for the error mapper's Left item. Subscribers therefore get the failure as an
 * ordinary value, and the stream completes instead of ending in onError. Each pair is typed to fit
 * its method's Either.
 */
package w.a.a.h.c.c.article

import app.core.either.Either
import api.article.ArticleApi
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.article.ArticleServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

class ArticleServiceImpl(val retrofit: ArticleServiceRetrofit) : ArticleApi {
    override fun unlikeArticle(articleId: String): Observable<Either<BasicError, Response<ResponseBody>>> {
        // The literal "files" is passed through as given, and the whole Response is kept, not just
        // its body.
        return retrofit.deleteLike("files", articleId)
            .map(DeleteLikeSuccessMapper)
            .onErrorReturn(DeleteLikeErrorMapper)
    }

    override fun likeArticle(articleId: String): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.createLike("files", articleId, "")
            .map(CreateLikeSuccessMapper)
            .onErrorReturn(CreateLikeErrorMapper)
    }

    override fun getArticle(articleId: String): Observable<Either<BasicError, ArticleResponseDto>> {
        return retrofit.getArticleAsset(articleId)
            .map(ArticleSuccessMapper)
            .onErrorReturn(ArticleErrorMapper)
    }

    override fun getLikesCount(likeableType: String, ids: LongArray): Observable<Either<BasicError, LikesResponseDto>> {
        // The spread operator passes the LongArray as getLikesCount's varargs, so an empty array
        // becomes zero arguments.
        return retrofit.getLikesCount(likeableType, *ids)
            .map(LikesSuccessMapper)
            .onErrorReturn(LikesErrorMapper)
    }
}
