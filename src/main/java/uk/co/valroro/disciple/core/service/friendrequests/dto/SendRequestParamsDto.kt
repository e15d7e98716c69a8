package uk.co.valroro.disciple.core.service.friendrequests.dto

class SendRequestParamsDto(val receiverId: Long)
