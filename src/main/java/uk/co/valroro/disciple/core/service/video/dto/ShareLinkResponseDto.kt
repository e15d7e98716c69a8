/*
 * Response that wraps a post's share link in a mutable PostShareLinkDto property.
 */
package uk.co.valroro.disciple.core.service.video.dto

class ShareLinkResponseDto(
    var postShareLink: PostShareLinkDto
)
