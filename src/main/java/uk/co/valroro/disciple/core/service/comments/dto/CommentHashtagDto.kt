package uk.co.valroro.disciple.core.service.comments.dto

class CommentHashtagDto(val text: String, val indices: IntArray? = null)
