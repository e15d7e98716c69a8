/*
 * Gson-mapped link record pairing the canonical_url string with og_metadata parsed into
 * PreviewData; toString embeds both and quotes the URL.
 */
package uk.co.valroro.disciple.core.repository.precard

import com.google.gson.annotations.SerializedName

class ExternalLink(
    @SerializedName("canonical_url")
    val canonicalUrl: String,
    @SerializedName("og_metadata")
    val ogMetadata: PreviewData
) {
    override fun toString(): String {
        return "ExternalLink(canonicalUrl='$canonicalUrl', ogMetadata=$ogMetadata)"
    }
}
