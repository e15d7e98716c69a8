package uk.co.valroro.disciple.core.service.mentions.dto

/** Mentions search the same hashtags endpoint as the hashtags screen. */
typealias HashtagSearchItemDto = uk.co.valroro.disciple.core.service.hashtag.dto.HashtagSearchItemDto
