/*
 * Pairs a comment link's optional canonical URL with its og metadata.
 */
package uk.co.valroro.disciple.core.service.comments.dto

class CommentExternalLinkDto(
        val canonicalUrl: String?,
        val ogMetadata: CommentOgMetadataDto
)
