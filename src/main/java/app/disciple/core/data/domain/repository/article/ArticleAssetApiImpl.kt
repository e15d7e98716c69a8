package app.disciple.core.data.domain.repository.article

import api.article.ArticleApi
import app.core.either.Either
import app.core.either.map
import article.api.ArticleAssetApi
import article.mapping.ArticleMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset

/**
 * Article assets and their likes. [addLike]/[deleteLike] like or unlike the asset and then
 * answer the article ([token] is the article's id) as it is after the change.
 */
class ArticleAssetApiImpl(private val articleService: ArticleApi) : ArticleAssetApi {

    override fun fetchAsset(assetId: String): Observable<Either<BasicError, ArticleAsset>> =
        articleService.getArticle(assetId)
            .map { either -> either.map { ArticleMapper.toArticleAssetFromResponse(it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // The account's likes of this asset: more than zero means the user likes it
    override fun countLikes(assetId: Long): Observable<Either<BasicError, Int>> =
        articleService.getLikesCount("Asset", longArrayOf(assetId))
            .map { either -> either.map { it.likes.size } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun addLike(assetId: String, token: String): Observable<Either<BasicError, ArticleAsset>> =
        articleService.likeArticle(assetId)
            .subscribeOn(Schedulers.io())
            .switchMap { either ->
                either.either({ error -> Observable.just<Either<BasicError, ArticleAsset>>(Either.Left(error)) },
                    { fetchAsset(token) })
            }
            .observeOn(AndroidSchedulers.mainThread())

    override fun deleteLike(assetId: String, token: String): Observable<Either<BasicError, ArticleAsset>> =
        articleService.unlikeArticle(assetId)
            .subscribeOn(Schedulers.io())
            .switchMap { either ->
                either.either({ error -> Observable.just<Either<BasicError, ArticleAsset>>(Either.Left(error)) },
                    { fetchAsset(token) })
            }
            .observeOn(AndroidSchedulers.mainThread())
}
