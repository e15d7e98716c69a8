/*
 * Converts activity DTOs into NotificationActivity models, one model per DTO. The list form keeps
 * the response's order by passing each entry through the single-item form.
 */
package app.notification.mapper

import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesResponseDto
import uk.co.valroro.disciple.core.service.activities.dto.ActivityDto

object NotificationActivityMapper {
    fun toNotificationActivities(dto: ActivitiesResponseDto): List<NotificationActivity> =
        dto.activities.map { toNotificationActivity(it) }

    /**
     * A null imageUrl becomes an empty string. Every other field is passed through unchanged, in
     * the constructor's order.
     */
    fun toNotificationActivity(dto: ActivityDto): NotificationActivity =
        NotificationActivity(
            dto.id,
            dto.seen,
            dto.text,
            dto.happenedAt,
            dto.action,
            dto.imageUrl ?: "",
            dto.userId
        )
}
