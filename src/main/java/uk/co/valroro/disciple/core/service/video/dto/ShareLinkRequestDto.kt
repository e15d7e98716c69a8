/*
 * Request naming the post to share by its id, which defaults to 0 when omitted.
 */
package uk.co.valroro.disciple.core.service.video.dto

class ShareLinkRequestDto(private var postId: Long = 0L)
