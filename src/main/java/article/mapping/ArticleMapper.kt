/*
 * Converts article DTOs into repository models: toArticleAssetFromResponse unwraps a response and
 * passes its asset to toArticleAsset, which uses toArticleFile for the nested file.
 */
package article.mapping

import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset
import uk.co.valroro.disciple.core.repository.article.model.ArticleFile
import uk.co.valroro.disciple.core.service.article.dto.ArticleAssetDto
import uk.co.valroro.disciple.core.service.article.dto.ArticleFileDto
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto

object ArticleMapper {
    /**
     * A null dto gives null, so an asset without a file keeps file null instead of failing.
     */
    fun toArticleFile(dto: ArticleFileDto?): ArticleFile? {
        return if (dto == null) null else {
            ArticleFile(
                    id = dto.id,
                    title = dto.title,
                    summary = dto.summary,
                    publishedAt = dto.publishedAt,
                    publicUrl = dto.publicUrl,
                    displayUrl = dto.displayUrl
            )
        }
    }

    /**
     * Every field is copied as it stands, meta and the comment and like counts included; only file
     * is converted.
     */
    fun toArticleAsset(entry: ArticleAssetDto): ArticleAsset {
        return ArticleAsset(
                id = entry.id,
                name = entry.name,
                fileType = entry.fileType,
                premiumOnly = entry.premiumOnly,
                productName = entry.productName,
                contentTags = entry.contentTags,
                meta = entry.meta,
                downloadable = entry.downloadable,
                commentsCount = entry.commentsCount,
                likesCount = entry.likesCount,
                file = toArticleFile(entry.file)
        )
    }

    /**
     * Only the response's asset is read; any other fields of the response are left out of the
     * result.
     */
    fun toArticleAssetFromResponse(entry: ArticleResponseDto): ArticleAsset {
        return toArticleAsset(entry.asset)
    }

}
