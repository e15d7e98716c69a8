package uk.co.valroro.disciple.core.service.posts.dto

class CreatePostResponseDto(val post: PostDto? = null)
