/*
 * Contract for a single stream of paged gif lists, which trending or search requests refill and
 * their next-page calls extend.
 */
package app.giphy.repository

import io.reactivex.Observable
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult

interface GiphyRepository {

    fun result(): Observable<EndlessList<GifResult>>

    fun trending(key: String)

    fun trendingNextPage(key: String)

    fun search(query: String, key: String)

    fun searchNextPage(key: String)
}
