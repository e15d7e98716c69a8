package uk.co.valroro.disciple.core.service.posts.dto

class ReportRequestDto(val reason: String?, @Transient val postId: String)
