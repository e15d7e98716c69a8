/*
 * Declares a link-preview fetch for a URL that emits either a BasicError or the raw, possibly
 * body-less HTTP response.
 */
package uk.co.valroro.disciple.core.service.precard

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface PrecardService {
    fun getLinkPreview(url: String): Observable<Either<BasicError, Response<ResponseBody?>>>
}
