/*
 * Declares paged wall-post operations: observing reports, loading, refreshing and clearing pages
 * per wall, setting a limit and submitting reports. The load and refresh results carry a
 * BasicError on the Left side.
 */
package app.model.media

import app.core.either.Either
import app.endlesslist.EndlessList
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface PostsService {
    fun observeReports(): Observable<EndlessList<WallPost>>

    fun loadPage(wallId: String, page: Int): Observable<Either<BasicError, WallPost>>

    fun setLimit(requiredCount: Int)

    fun submitReport(authorId: String, reportableType: String, reportableId: String, reason: Int, weight: Int)

    /** Refresh a specific page*/
    fun refreshPage(wallId: String, requiredCount: Int): Observable<Either<BasicError, WallPost>>

    /**Clear posts in a page*/
    fun clearPage(wallId: String, page: Int)
}
