package uk.co.valroro.disciple.core.service.posts.dto

class PostResponseDto(val post: PostDto)
