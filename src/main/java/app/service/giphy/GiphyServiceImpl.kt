/*
 * Builds full Giphy URLs by hand from the server prefix, a fixed limit of 100, an offset and the
 * key, then sends them through the Retrofit client. setupRetrofitEndpoint yields the
 * Either-wrapped stream that GiphyApi declares.
 */
package app.service.giphy

import io.reactivex.Observable
import java.net.URLEncoder
import backend.endpoint.setupRetrofitEndpoint
import uk.co.valroro.disciple.backend.service.giphy.GiphyServiceRetrofit
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import api.giphy.GiphyApi
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

class GiphyServiceImpl(val retrofit: GiphyServiceRetrofit, val giphyServer: String) : GiphyApi {

    override fun searchGifsWithOffset(query: String, offset: Int, key: String): Observable<Either<BasicError, GiphySearchResultDto>> {
        // Form encoding stops user text from breaking the query string, so "cats & dogs" becomes
        // "cats+%26+dogs".
        val encodedQuery = URLEncoder.encode(query, "UTF-8")
        val encodedKey = URLEncoder.encode(key, "UTF-8")
        return retrofit.search("$giphyServer/v1/gifs/search?limit=100&q=$encodedQuery&offset=$offset&api_key=$encodedKey")
                .setupRetrofitEndpoint()
    }

    /**
     * With no query it calls the trending endpoint instead, and the offset pages through it 100
     * items at a time.
     */
    override fun searchGifs(offset: Int, key: String): Observable<Either<BasicError, GiphySearchResultDto>> {
        val encodedKey = URLEncoder.encode(key, "UTF-8")
        return retrofit.trending("$giphyServer/v1/gifs/trending?limit=100&offset=$offset&api_key=$encodedKey")
                .setupRetrofitEndpoint()
    }
}
