/*
 * Declares the remote calls for article assets: fetching one, counting its likes by a Long id, and
 * adding or removing a like with a token, failures arriving as BasicError values.
 */
package article.api

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset

interface ArticleAssetApi {
    fun fetchAsset(assetId: String): Observable<Either<BasicError, ArticleAsset>>
    fun countLikes(assetId: Long): Observable<Either<BasicError, Int>>
    fun addLike(assetId: String, token: String): Observable<Either<BasicError, ArticleAsset>>
    fun deleteLike(assetId: String, token: String): Observable<Either<BasicError, ArticleAsset>>
}
