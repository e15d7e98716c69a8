/*
 * Fetches Giphy trending and search pages off the main thread and feeds them into one shared list
 * store, whose stream result() exposes. First-page calls replace the stored list, and next-page
 * calls append to it, using the stored list's size as the offset. Search remembers its query so
 * searchNextPage can keep paging the same query. This means a search must have succeeded before
 * searchNextPage is called.
 */
package app.giphy.repository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.core.either.Either
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import api.giphy.GiphyApi
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

class GiphyRepositoryImpl(
        val service: GiphyApi) : GiphyRepository {

    /**
     * Holds the accumulated list; both the paging offset and the published stream come from it.
     */
    private val endlessListManager: EndlessListManager<GifResult> = ListStore()

    // Last successful search query, used for paging in searchNextPage
    var currentQuery: String? = null

    override fun result(): Observable<EndlessList<GifResult>> {
        return endlessListManager.publishList
    }

    override fun trendingNextPage(key: String) {
        // The offset is the number of gifs already held: for example, 25 stored gifs request from
        // offset 25, and with no list yet the request starts at 0.
        val offset = endlessListManager.list.value?.list?.size ?: 0
        service.searchGifs(offset, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(TrendingNextPageMapper)
                .subscribe({ list -> endlessListManager.appendList(list) }, { })
    }

    override fun trending(key: String) {
        service.searchGifs(0, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(TrendingMapper)
                .onErrorReturn(EmptyListOnError)
                .subscribe { list -> endlessListManager.set(list) }
    }

    override fun search(query: String, key: String) {
        service.searchGifsWithOffset(query, 0, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val dto = rightOrNull(it)!!
                    // Set only after a right result, so a failed search leaves the previous query
                    // in place for paging.
                    currentQuery = query
                    GiphyMapper.toGifResults(dto)
                }
                .subscribe({ list -> endlessListManager.set(list) }, { })
    }

    override fun searchNextPage(key: String) {
        val offset = endlessListManager.list.value?.list?.size ?: 0
        // Throws at once, before any request is made, if no search has succeeded yet, because
        // currentQuery is still null.
        service.searchGifsWithOffset(currentQuery!!, offset, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(SearchNextPageMapper)
                .subscribe({ list -> endlessListManager.appendList(list) }, { })
    }

    /**
     * The three mappers share one body: take the right side or throw, then map every gif; a thrown
     * exception goes down the stream's error path.
     */
    private object TrendingNextPageMapper : Function<Either<BasicError, GiphySearchResultDto>, List<GifResult>> {

        override fun apply(it: Either<BasicError, GiphySearchResultDto>): List<GifResult> {
            val dto = rightOrNull(it)!!
            return GiphyMapper.toGifResults(dto)
        }
    }

    private object TrendingMapper : Function<Either<BasicError, GiphySearchResultDto>, List<GifResult>> {

        override fun apply(it: Either<BasicError, GiphySearchResultDto>): List<GifResult> {
            val dto = rightOrNull(it)!!
            return GiphyMapper.toGifResults(dto)
        }
    }

    private object SearchNextPageMapper : Function<Either<BasicError, GiphySearchResultDto>, List<GifResult>> {

        override fun apply(it: Either<BasicError, GiphySearchResultDto>): List<GifResult> {
            val dto = rightOrNull(it)!!
            return GiphyMapper.toGifResults(dto)
        }
    }

    private object EmptyListOnError : Function<Throwable, List<GifResult>> {
        override fun apply(it: Throwable): List<GifResult> = emptyList()
    }
}
