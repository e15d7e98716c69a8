package api.article

import app.core.either.Either
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import retrofit2.Response as t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

interface ArticleApi {

    fun getArticle(articleId: String): g_2<Either<BasicError, ArticleResponseDto>>

    fun getLikesCount(articleId: String,
                      hashIds: LongArray): g_2<Either<BasicError, LikesResponseDto>>

    fun likeArticle(articleId: String): g_2<Either<BasicError, g0>>

    fun unlikeArticle(articleId: String): g_2<Either<BasicError, t_2<g0>>>
}
