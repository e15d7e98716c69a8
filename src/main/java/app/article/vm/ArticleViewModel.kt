/*
 * Exposes an article's asset and like count to observers through two LiveData fields, filled from
 * repository calls that each method subscribes to directly. Each method starts one subscription,
 * and on success writes the value into its LiveData. On failure a no-op object takes the
 * BasicError, so observers see no change. Three methods write the same asset LiveData, so
 * whichever result arrives last is what observers see.
 */
package app.article.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import article.api.ArticleAssetApi
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset

class ArticleViewModel(
    val articleRepository: ArticleAssetApi
) : ViewModel() {

    /**
     * Receives the error branch of countLikes and drops it, so a failed count leaves the previous
     * count in place.
     */
    private object LikesCountErrorIgnorer : (BasicError) -> Unit {
        override fun invoke(p1: BasicError) {
        }
    }

    private object RemoveLikeErrorIgnorer : (BasicError) -> Unit {
        override fun invoke(p1: BasicError) {
        }
    }

    private object ArticleAssetCreateErrorIgnorer : (BasicError) -> Unit {
        override fun invoke(p1: BasicError) {
        }
    }

    private object ArticleAssetErrorIgnorer : (BasicError) -> Unit {
        override fun invoke(p1: BasicError) {
        }
    }

    val articleAssetLiveData = MutableLiveData<ArticleAsset>()
    val articleLikesCountLiveData = MutableLiveData<Int>()

    fun loadLikesCount(articleId: Long) {
        articleRepository.countLikes(articleId)
            .subscribe { either ->
                run {
                    // The first handler gets the BasicError and the second gets the count, so only
                    // success changes the LiveData.
                    either.either(
                        LikesCountErrorIgnorer,
                        { articleLikesCountLiveData.value = it })
                }
            }
    }

    fun loadArticle(assetId: String, articleId: String) {
        // This calls addLike rather than a fetch, and posts the asset it returns into the shared
        // asset LiveData.
        articleRepository.addLike(assetId, articleId)
            .subscribe { either ->
                run {
                    either.either(
                        ArticleAssetErrorIgnorer,
                        { articleAssetLiveData.value = it })
                }
            }
    }

    fun loadArticleAsset(articleId: String) {
        // Shares the asset LiveData with loadArticle and removeLike, so its result can overwrite
        // theirs.
        articleRepository.fetchAsset(articleId)
            .subscribe { either ->
                run {
                    either.either(
                        ArticleAssetCreateErrorIgnorer,
                        { articleAssetLiveData.value = it })
                }
            }
    }

    fun removeLike(assetId: String, articleId: String) {
        // A failed deleteLike leaves the asset LiveData unchanged, because RemoveLikeErrorIgnorer
        // swallows the error.
        articleRepository.deleteLike(assetId, articleId)
            .subscribe { either ->
                run {
                    either.either(
                        RemoveLikeErrorIgnorer,
                        { articleAssetLiveData.value = it })
                }
            }
    }
}
