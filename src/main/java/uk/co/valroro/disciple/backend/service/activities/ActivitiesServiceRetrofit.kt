/*
 * Declares the activity endpoints: listing activities, counting new ones, and marking all or one
 * as seen. Each method yields an Observable from the Retrofit instance passed to the companion
 * create.
 */
package uk.co.valroro.disciple.backend.service.activities

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesResponseDto
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesTotalCountDto

interface ActivitiesServiceRetrofit {

    @GET("/api/v2/activities")
    fun getNotificationActivities(): Observable<ActivitiesResponseDto>

    @GET("/api/v2/new_activities/total_count")
    fun getActivitiesTotalCount(): Observable<ActivitiesTotalCountDto>

    /**
     * The dummy argument is serialised as the request body by the Retrofit instance's converter.
     */
    @POST("/api/v2/new_activities/mark_as_seen")
    fun markActivitiesSeen(@Body dummy: Any): Observable<ResponseBody>

    /**
     * Path values are URL-encoded, so an id holding a slash stays one segment.
     */
    @POST("/api/v2/activities/{activity-id}/mark_as_seen")
    fun markActivitySeen(@Path("activity-id") activityId: String, @Body dummy: Any): Observable<ResponseBody>

    companion object {
        fun create(retrofit: Retrofit): ActivitiesServiceRetrofit {
            return retrofit.create(ActivitiesServiceRetrofit::class.java)
        }

    }
}
