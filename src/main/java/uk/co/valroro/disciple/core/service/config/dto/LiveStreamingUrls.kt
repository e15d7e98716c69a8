/*
 * Carries an HD live-stream URL template, which Gson reads from the "HD" key.
 */
package uk.co.valroro.disciple.core.service.config.dto

import com.google.gson.annotations.SerializedName

class LiveStreamingUrls {
    @SerializedName("HD")
    private val hd: String? = null

    fun getHdForId(id: String): String? {
        // Replaces every ":id", so "a/:id" with "7" gives "a/7"; returns null when no template was
        // set.
        return hd?.replace(":id", id)
    }

    override fun toString(): String {
        return "LiveStreamingUrls{" +
                "HD='" + hd + '\''.toString() +
                '}'.toString()
    }
}
