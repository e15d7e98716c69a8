package article.api

import app.core.either.Either
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset

interface ArticleAssetApi {
    fun fetchAsset(assetId: String): g_2<Either<BasicError, ArticleAsset>>
    fun countLikes(assetId: Long): g_2<Either<BasicError, Int>>
    fun addLike(assetId: String, token: String): g_2<Either<BasicError, ArticleAsset>>
    fun deleteLike(assetId: String, token: String): g_2<Either<BasicError, ArticleAsset>>
}
