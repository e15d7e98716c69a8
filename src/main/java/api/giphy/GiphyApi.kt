/*
 * Declares GIF search against Giphy: one call bounded by limit, and one paged by offset with a
 * rating filter.
 */
package api.giphy

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

interface GiphyApi {

    fun searchGifs(limit: Int,
                   query: String): Observable<Either<BasicError, GiphySearchResultDto>>

    /**
     * The parameter order differs from searchGifs, because query comes first here.
     */
    fun searchGifsWithOffset(query: String,
                             offset: Int,
                             rating: String): Observable<Either<BasicError, GiphySearchResultDto>>
}
