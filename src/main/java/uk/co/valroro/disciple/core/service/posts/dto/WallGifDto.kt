package uk.co.valroro.disciple.core.service.posts.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

class WallGifDto(val webp: CommonImageVersionsDto)
