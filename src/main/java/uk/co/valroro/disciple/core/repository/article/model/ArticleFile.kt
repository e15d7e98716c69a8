package uk.co.valroro.disciple.core.repository.article.model

import org.joda.time.DateTime

/**
 * The page of an article: where it is published and how it is presented.
 */
data class ArticleFile(
        val id: Long,
        val title: String?,
        val summary: String?,
        val publishedAt: DateTime?,
        val publicUrl: String?,
        val displayUrl: String?
)
