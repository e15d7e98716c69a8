/*
 * Gson-mapped wrapper whose external_link JSON object becomes an ExternalLink; toString renders
 * that nested link.
 */
package uk.co.valroro.disciple.core.repository.precard

import com.google.gson.annotations.SerializedName

class CardPreviewResponse(
    @SerializedName("external_link")
    val externalLink: ExternalLink
) {
    override fun toString(): String {
        return "CardPreviewResponse(externalLink=$externalLink)"
    }
}
