package uk.co.valroro.disciple.core.repository.posts.model.entity

/** Whether the user has blocked notifications about a post. */
data class NotificationBlockResponseDto(val postNotificationBlock: Boolean = false)
