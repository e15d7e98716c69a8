/*
 * Declares the analytics calls, both yielding either a BasicError or a raw ResponseBody, so
 * callers get no parsed reply.
 */
package api.analytics

import app.core.either.Either
import java.util.Map
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto

interface AnalyticsApi {

    /**
     * properties is a java.util.Map of string keys to string values that accompanies category,
     * action and label.
     */
    fun trackEvent(category: String,
                   action: String,
                   label: String,
                   properties: Map<String, String>): Observable<Either<BasicError, ResponseBody>>

    fun sendAnalyticsData(userId: String,
                          sendAnalyticsData: SendAnalyticsDataDto): Observable<Either<BasicError, ResponseBody>>
}
