package app.disciple.core.data.backend.service.analytics

import api.analytics.AnalyticsApi
import app.core.either.Either
import backend.endpoint.setupRetrofitEndpoint
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.backend.service.analytics.AnalyticsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto

/** Analytics events and batches sent to the backend. */
class AnalyticsServiceImpl(val retrofit: AnalyticsServiceRetrofit) : AnalyticsApi {

    override fun trackEvent(category: String,
                            action: String,
                            label: String,
                            properties: java.util.Map<String, String>): Observable<Either<BasicError, ResponseBody>> {
        val event = HashMap<String, Any>()
        event["category"] = category
        event["action"] = action
        event["label"] = label
        event.putAll(properties as Map<String, String>)
        return retrofit.trackEvent(event).setupRetrofitEndpoint()
    }

    override fun sendAnalyticsData(userId: String,
                                   sendAnalyticsData: SendAnalyticsDataDto): Observable<Either<BasicError, ResponseBody>> =
        retrofit.sendAnalyticsData(userId, sendAnalyticsData).setupRetrofitEndpoint()
}
