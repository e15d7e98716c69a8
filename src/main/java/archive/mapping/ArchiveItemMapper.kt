/*
 * Converts archive DTOs from the service layer into repository models: toArchiveItem builds the
 * item and hands its file and meta to toPostImage and toMetadata, which call toImageFromApi for
 * image versions. A null DTO yields null rather than throwing, and missing version fields fall
 * back to empty strings or zero. toPostImage recurses through each nested image, so a chain of
 * image DTOs becomes a matching chain of PostImages.
 */
package archive.mapping

import kotlin.Pair
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Metadata2
import uk.co.valroro.disciple.core.kernel.model.value.PostImage
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveImageDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveImageVersionDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveItemDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveMetadataDto

object ArchiveItemMapper {

    /**
     * The id is turned into a string, a null name becomes empty, and a null viewType reaches
     * getByName as an empty string. The download flags always start false and listContent always
     * starts null, whatever the DTO holds.
     */
    fun toArchiveItem(archiveItemDto: ArchiveItemDto) :ArchiveItem{
        return ArchiveItem(
                id = archiveItemDto.id.toString(),
                name = archiveItemDto.name ?: "",
                fileType = ArchiveItemType.getByName(archiveItemDto.fileType),
                file = toPostImage(archiveItemDto.file),
                meta= toMetadata(archiveItemDto.meta),
                premiumOnly =archiveItemDto.premiumOnly,
                hasNestedFolders = archiveItemDto.hasNestedFolders,
                viewType = ArchiveViewType.getByName(archiveItemDto.viewType ?: ""),
                productName = archiveItemDto.productName,
                contentTags = archiveItemDto.contentTags,
                publishedAt = archiveItemDto.publishedAt,
                displayUrl = archiveItemDto.displayUrl,
                isDownloading = false,
                isDownloaded = false,
                downloadable = archiveItemDto.downloadable,
                listContent = null,
                hideNames = archiveItemDto.hideNames
        )
    }

    /**
     * Recursion on it.image stops when a nested image is null; the versions come from
     * toImageFromApi on this same dto, which may borrow them from the nested image.
     */
    fun toPostImage(dto: ArchiveImageDto?): PostImage? {
        return dto?.let {
            PostImage(
                    it.id,
                    it.hidePublishedDate,
                    toImageFromApi(it),
                    it.fileUrl,
                    it.duration,
                    toPostImage(it.image),
                    it.title,
                    it.summary,
                    it.publishedAt,
                    it.displayUrl,
                    it.checkForAd
            )
        }
    }

    /**
     * A null dto gives null; the cover, secondary and thumbnail images go through toPostImage and
     * may each be null, while artwork becomes an ImageFromApi rather than a PostImage.
     */
    fun toMetadata(dto: ArchiveMetadataDto?):Metadata2?{
        return dto?.let {
            Metadata2(
                    it.title,
                    it.description,
                    it.upc,
                    it.isrc,
                    it.artistsNames,
                    it.releaseDate,
                    it.copyright,
                    it.type,
                    it.credits,
                    toPostImage(it.coverImage),
                    toPostImage(it.secondaryImage),
                    toPostImage(it.thumbnail),
                    toImageFromApi(it.artwork),
                    it.duration,
                    it.androidSpotifyUrl,
                    it.androidAppleMusicUrl,
                    it.androidLinkUrl,
                    it.linksAppearNative,
                    it.linksShareable
                    )
        }
    }


    /**
     * The fallback goes one level deep: if the nested image also lacks versions, the version map
     * is empty, and the id comes from whichever dto was chosen. Example: id 5 with no versions and
     * a nested image with id 7 gives id "7".
     */
    fun toImageFromApi(dto: ArchiveImageDto) : ImageFromApi {
        // An image without versions of its own takes those of its nested image, if any
        val actualDto = if (dto.versions == null || dto.versions.isEmpty()) {
           dto.image ?: dto
        } else {
            dto
        }

        // LinkedHashMap keeps versions in the order the DTO map yields them; orEmpty covers the
        // case where the original dto with null versions was kept.
        val versions = LinkedHashMap<String, ImageVersion2>()
        for (entry in actualDto.versions.orEmpty()) {
            val versionEntry = entry.toVersionEntry()
            versions[versionEntry.first] = versionEntry.second
        }
        return ImageFromApi(
                id = actualDto.id.toString(),
                versions = ImageVersions2(versions)
        )
    }

    /**
     * Missing fields default instead of failing, strings to empty and sizes to 0, so a version
     * with only baseUrl set still converts.
     */
    fun toImageVersion(value: ArchiveImageVersionDto): ImageVersion2 {
        return ImageVersion2(
                baseUrl = value.baseUrl ?: "",
                thumbnailUrl = value.thumbnailUrl ?: "",
                extension = value.extension ?: "",
                mimeType = value.mimeType ?: "",
                width = value.width ?: 0,
                height = value.height ?: 0
        )
    }

    /**
     * Keeps the version key and converts only the value, for filling the map in toImageFromApi.
     */
    fun Map.Entry<String, ArchiveImageVersionDto>.toVersionEntry(): Pair<String, ImageVersion2> {
        return Pair(key, toImageVersion(value))
    }

    /**
     * The input elements are non-null and toPostImage returns null only for null input, so the let
     * check drops none and the output keeps every element in order.
     */
    fun toPostImages(file: Array<ArchiveImageDto>): Array<PostImage> {
        val image = arrayListOf<PostImage>()
        file.forEach { it ->
            toPostImage(it)?.let {
                image.add(it)
            }
        }
        return image.toTypedArray()
    }
}
