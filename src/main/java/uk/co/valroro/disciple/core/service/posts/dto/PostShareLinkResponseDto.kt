package uk.co.valroro.disciple.core.service.posts.dto

class PostShareLinkResponseDto(val postShareLink: ShareLinkDto)
