package app.disciple.core.data.backend.service.precard

import app.core.either.Either
import backend.endpoint.setupRetrofitEndpoint
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.precard.PrecardServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.precard.PrecardService

/** Link previews from the backend's external_links endpoint. */
class PrecardServiceImpl(val retrofit: PrecardServiceRetrofit) : PrecardService {

    override fun getLinkPreview(url: String): Observable<Either<BasicError, Response<ResponseBody?>>> =
        retrofit.getLinkPreview(Any(), url).setupRetrofitEndpoint()
}
