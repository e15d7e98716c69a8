package uk.co.valroro.disciple.core.service.comments.dto

class CommentMentionDto(val userId: Long, val indices: IntArray? = null)
