/*
 * Retrofit interface for account and notification settings: reading and posting notification
 * blocks, changing display name and email, and toggling device notifications. Each call returns an
 * Observable, so the Retrofit given to create needs an RxJava 2 call adapter and converters for
 * the DTOs.
 */
package uk.co.valroro.disciple.backend.service.settings

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationEnabledDto

interface SettingsServiceRetrofit {
  companion object {
    fun create(retrofit: Retrofit): SettingsServiceRetrofit = retrofit.create(SettingsServiceRetrofit::class.java)
  }

  @GET("/api/v1/notification_blocks")
  fun retrieveNotificationBlocksResponse(): Observable<NotificationBlocksResponseDto>

  /**
   * Same path as the GET above; the raw Response lets callers check the status without parsing a
   * body.
   */
  @POST("/api/v1/notification_blocks")
  fun updateNotificationBlocks(@Body notificationBlocksRequest: NotificationBlocksRequestDto):
      Observable<Response<ResponseBody>>

  /**
   * The Response wrapper keeps the status code alongside the parsed DTO, so a non-2xx reply is
   * emitted rather than thrown.
   */
  @POST("/api/v2/account/display_name")
  fun changeDisplayName(@Body changeDisplayNameRequest: ChangeDisplayNameRequestDto): Observable<Response<ChangeDisplayNameResponseDto>>

  /**
   * Unlike the display name call, this DTO is unwrapped, so a failed status arrives as onError.
   */
  @POST("/api/v2/account/email")
  fun changeDisplayEmail(@Body changeDisplayEmailRequest: ChangeDisplayEmailRequestDto): Observable<ChangeEmailResponseDto>

  @PUT("/api/v2/device/notifications_toggle")
  fun setNotificationFlag(@Body notifications_enabled: NotificationEnabledDto): Observable<Response<ResponseBody>>
}
