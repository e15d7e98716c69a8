/*
 * Maps music archive DTOs from the service layer into kernel value types and the MusicAlbum
 * entity. toAlbum is the entry point: the file DTO becomes a PostImage and the meta DTO becomes
 * Metadata2, whose cover, secondary and thumbnail DTOs go through the same PostImage conversion.
 * Each image DTO's map of named versions becomes an ImageVersions2. A null receiver yields null.
 */
package app.music.converter

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Metadata2
import uk.co.valroro.disciple.core.kernel.model.value.PostImage
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveImageDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemDto
import uk.co.valroro.disciple.core.service.music.dto.MusicImageVersionDto
import uk.co.valroro.disciple.core.service.music.dto.MusicMetadataDto

class MusicConverters {

    companion object {

        /**
         * The numeric id becomes a String; a null dto, file or meta comes back as null rather than
         * failing.
         */
        fun toAlbum(dto: MusicArchiveItemDto?): MusicAlbum? = dto?.let {
            MusicAlbum(
                it.id.toString(),
                it.name,
                it.fileType,
                it.file.toPostImage(),
                it.meta.toMetadata(),
                it.premiumOnly
            )
        }

        /**
         * Recursive: the nested image is converted the same way, so nesting depth follows the DTO,
         * ending where an image is null. The DTO itself also supplies the ImageFromApi.
         */
        fun MusicArchiveImageDto?.toPostImage(): PostImage? = this?.let {
            PostImage(
                it.id,
                it.hidePublishedDate,
                it.toImageFromApi(),
                it.fileUrl,
                it.duration,
                it.image.toPostImage(),
                it.title,
                it.summary,
                it.publishedAt,
                it.displayUrl,
                it.checkForAd
            )
        }

        /**
         * Only the first artwork entry is used; a null or empty artwork array gives null artwork.
         */
        fun MusicMetadataDto?.toMetadata(): Metadata2? = this?.let {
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
                it.coverImage.toPostImage(),
                it.secondaryImage.toPostImage(),
                it.thumbnail.toPostImage(),
                it.artwork?.firstOrNull()?.toImageFromApi(),
                it.duration,
                it.androidSpotifyUrl,
                it.androidAppleMusicUrl,
                it.androidLinkUrl,
                it.linksAppearNative,
                it.linksShareable
            )
        }

        /**
         * Keys are copied unchanged from the versions map, so each version name maps to exactly
         * one ImageVersion2.
         */
        fun MusicArchiveImageDto.toImageFromApi(): ImageFromApi = ImageFromApi(
            id.toString(),
            ImageVersions2(
                versions.entries.associate { it.toVersionEntry() }
            )
        )

        /**
         * Missing fields become an empty string or zero instead of null.
         */
        fun MusicImageVersionDto.toImageVersion(): ImageVersion2 = ImageVersion2(
            baseUrl ?: "",
            thumbnailUrl ?: "",
            extension ?: "",
            mimeType ?: "",
            width ?: 0,
            height ?: 0
        )

        /**
         * A null version value makes the !! throw a NullPointerException, which aborts the whole
         * image conversion.
         */
        fun Map.Entry<String, MusicImageVersionDto?>.toVersionEntry() = key to
                value!!.toImageVersion()

        /**
         * A null array gives null; otherwise items keep their order.
         */
        fun Array<MusicArchiveImageDto>?.toPostImages(): Array<PostImage>? = this?.let {
            it.mapNotNull { item -> item.toPostImage() }.toTypedArray()
        }

    }

}
