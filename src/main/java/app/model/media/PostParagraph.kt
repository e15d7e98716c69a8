/*
 * Holds one paragraph's optional content plus hashtags and mentions, empty by default.
 */
package app.model.media

data class PostParagraph(val content: String? = null,
                         val hashtag: List<Hashtag> = emptyList(),
                         val mentions: List<Mention> = emptyList()) {
}
