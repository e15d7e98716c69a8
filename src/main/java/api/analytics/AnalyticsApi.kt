package api.analytics

import app.core.either.Either
import java.util.Map
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto

interface AnalyticsApi {

    fun trackEvent(category: String,
                   action: String,
                   label: String,
                   properties: Map<String, String>): g_2<Either<BasicError, g0>>

    fun sendAnalyticsData(userId: String,
                          sendAnalyticsData: SendAnalyticsDataDto): g_2<Either<BasicError, g0>>
}
