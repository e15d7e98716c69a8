package uk.co.valroro.disciple.core.service.config.dto

/**
 * Icons of the social links of a profile, each a pair of (light, dark) icon urls.
 */
class UrlIconsDto(
    val facebook: Pair<String?, String?> = Pair(null, null),
    val instagram: Pair<String?, String?> = Pair(null, null),
    val soundcloud: Pair<String?, String?> = Pair(null, null),
    val reddit: Pair<String?, String?> = Pair(null, null),
    val twitter: Pair<String?, String?> = Pair(null, null),
    val spotify: Pair<String?, String?> = Pair(null, null),
    val linkedin: Pair<String?, String?> = Pair(null, null)
)
