package uk.co.valroro.disciple.core.service.config.dto

class MinSupportedVersion(val android: String? = null) {
    override fun toString() = android ?: ""
}
