package uk.co.valroro.disciple.core.service.settings.dto

class NotificationBlocksRequestDto(val notificationBlocks: NotificationBlocksDto)
