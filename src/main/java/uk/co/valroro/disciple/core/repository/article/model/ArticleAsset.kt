package uk.co.valroro.disciple.core.repository.article.model

/**
 * An article of the archive, with its social counts and its page ([file]).
 */
data class ArticleAsset(
        val id: Long,
        val name: String?,
        val fileType: String?,
        val premiumOnly: Boolean,
        val productName: String?,
        val contentTags: List<String>?,
        val meta: Map<String, String>?,
        val downloadable: Boolean,
        val commentsCount: Int,
        val likesCount: Int,
        val file: ArticleFile?
)
