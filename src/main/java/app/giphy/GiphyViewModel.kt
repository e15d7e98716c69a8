/*
 * Turns the repository's result stream into resultsLiveData, subscribing once at construction.
 * search and trending each start a feed and store the next-page function that belongs to it.
 * nextPage continues whichever feed was started last.
 */
package app.giphy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import app.giphy.repository.GiphyRepository
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult

class GiphyViewModel(val giphyRepository: GiphyRepository) : ViewModel() {
    val resultsLiveData = MutableLiveData<EndlessList<GifResult>>()

    /**
     * The default does nothing, so nextPage has no effect until search or trending has run.
     */
    var nextPageFun: () -> Unit = {}

    init {
        giphyRepository.result()
            .subscribe {
                resultsLiveData.value = it
            }
    }

    fun search(query: String) {
        // The continuation is set before the first request, so later nextPage calls page through
        // this query.
        nextPageFun = ::searchNextPage
        giphyRepository.search(query, "YOUR_GIPHY_API_KEY")
    }

    fun nextPage() {
        nextPageFun.invoke()
    }

    private fun searchNextPage() {
        giphyRepository.searchNextPage("YOUR_GIPHY_API_KEY")
    }

    fun trending() {
        nextPageFun = ::trendingNextPage
        giphyRepository.trending("YOUR_GIPHY_API_KEY")
    }

    private fun trendingNextPage() {
        giphyRepository.trendingNextPage("YOUR_GIPHY_API_KEY")

    }
}
