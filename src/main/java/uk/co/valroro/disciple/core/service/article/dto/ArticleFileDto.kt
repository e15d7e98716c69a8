package uk.co.valroro.disciple.core.service.article.dto

import org.joda.time.DateTime

class ArticleFileDto(
    val id: Long,
    val title: String? = null,
    val summary: String? = null,
    val publishedAt: DateTime? = null,
    val publicUrl: String? = null,
    val displayUrl: String? = null
)
