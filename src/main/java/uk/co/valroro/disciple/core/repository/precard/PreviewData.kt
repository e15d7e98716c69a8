package uk.co.valroro.disciple.core.repository.precard

import com.google.gson.annotations.SerializedName

/**
 * The Open Graph data of a linked page, as the link preview card shows it.
 */
class PreviewData(
    val url: String?,
    val type: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    val title: String?,
    @SerializedName("site_name")
    val siteName: String?,
    val description: String?
) {
    override fun toString(): String {
        return "PreviewData(url=$url, type=$type, imageUrl=$imageUrl, title=$title, siteName=$siteName, description=$description)"
    }
}
