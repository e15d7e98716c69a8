package uk.co.valroro.disciple.core.service.posts.dto

class HashtagDto(val text: String, val indices: IntArray? = null)
