package uk.co.valroro.disciple.backend.service.analytics

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto

interface AnalyticsServiceRetrofit {

    @POST("/api/v2/analytics/events")
    fun trackEvent(@Body event: Map<String, @JvmSuppressWildcards Any>): Observable<ResponseBody>

    @POST("/api/v2/users/{user_id}/analytics")
    fun sendAnalyticsData(@Path("user_id") userId: String, @Body data: SendAnalyticsDataDto): Observable<ResponseBody>

    companion object {
        fun create(retrofit: Retrofit): AnalyticsServiceRetrofit = retrofit.create(AnalyticsServiceRetrofit::class.java)
    }
}
