package uk.co.valroro.disciple.core.service.article.dto

class ArticleResponseDto(val asset: ArticleAssetDto)
