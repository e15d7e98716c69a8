package app.image.mapper

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

object ImageMapper {

    val instance: ImageMapper
        get() = this

    fun toImage(dto: CommonImageVersionsDto): ImageFromApi =
            ImageFromApi(
                    dto.id?.toString() ?: "",
                    ImageVersions2(dto.versions.mapValues { toImageVersion(it.value) })
            )

    fun map(dto: CommonImageVersionsDto): ImageFromApi = toImage(dto)

    fun toImageVersion(dto: CommonImageVersionDto): ImageVersion2 =
            ImageVersion2(
                    baseUrl = dto.baseUrl ?: "",
                    thumbnailUrl = dto.thumbnailUrl ?: "",
                    extension = dto.extension ?: "",
                    mimeType = dto.mimeType ?: "",
                    width = dto.width ?: 0,
                    height = dto.height ?: 0
            )

    fun toImageVersion(entry: Map.Entry<String, CommonImageVersionDto>): Pair<String, ImageVersion2> =
            Pair(entry.key, toImageVersion(entry.value))
}
