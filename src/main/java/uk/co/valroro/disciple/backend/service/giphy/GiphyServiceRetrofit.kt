/*
 * Declares Retrofit endpoints for GIF search and trending lists, both parsed into the same result
 * type.
 */
package uk.co.valroro.disciple.backend.service.giphy

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

interface GiphyServiceRetrofit {

    /**
     * Both methods take a full caller-built URL, so the host and query string come from the caller
     * and not from the base URL.
     */
    @GET
    fun search(@Url url: String): Observable<GiphySearchResultDto>

    @GET
    fun trending(@Url url: String): Observable<GiphySearchResultDto>

    companion object {

        fun create(retrofit: Retrofit): GiphyServiceRetrofit {
            return retrofit.create(GiphyServiceRetrofit::class.java)
        }
    }
}
