package uk.co.valroro.disciple.core.service.settings.dto

class NotificationBlocksResponseDto(val notificationBlocks: NotificationBlocksDto = NotificationBlocksDto())
