package uk.co.valroro.disciple.core.service.posts.dto

class MentionDto(val userId: Long, val indices: IntArray? = null)
