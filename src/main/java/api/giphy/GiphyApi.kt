package api.giphy

import app.core.either.Either
import io.reactivex.Observable as g_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

interface GiphyApi {

    fun searchGifs(limit: Int,
                   query: String): g_2<Either<BasicError, GiphySearchResultDto>>

    fun searchGifsWithOffset(query: String,
                             offset: Int,
                             rating: String): g_2<Either<BasicError, GiphySearchResultDto>>
}
