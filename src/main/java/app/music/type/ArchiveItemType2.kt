/*
 * Classifies archive items from the server's type string and links each kind to an AssetType2.
 * fromServerType parses the string, and getServerAssetType reads the linked asset's server name
 * back out.
 */
package app.music.type

import android.text.TextUtils

enum class ArchiveItemType2(val assetTypeInternal: AssetType2) {
    IMAGE(AssetType2.IMAGE_ASSET),
    VIDEO(AssetType2.VIDEO_ASSET),
    LIVE_STREAM(AssetType2.VIDEO_ASSET),
    AUDIO(AssetType2.AUDIO_ASSET),
    FOLDER(AssetType2.NO_ASSET),
    DOCUMENT(AssetType2.NO_ASSET),
    UNKNOWN(AssetType2.UNKNOWN_ASSET),
    ARTICLE(AssetType2.NO_ASSET);

    /**
     * VIDEO and LIVE_STREAM both yield "video", IMAGE yields "image", and every other kind yields
     * null.
     */
    fun getServerAssetType(): String? {
        return assetTypeInternal.serverAssetType
    }

    companion object {
        fun fromServerType(string: String?): ArchiveItemType2 {
            // TextUtils.isEmpty is true for both null and a zero-length string, so an item with no
            // type becomes FOLDER.
            if (TextUtils.isEmpty(string)) return FOLDER

            // Matching is exact and case-sensitive, so "image" falls to UNKNOWN. LIVE_STREAM is
            // never returned here.
            return when(string) {
                "Image" -> IMAGE
                "Track" -> AUDIO
                "Video" -> VIDEO
                "Document" -> DOCUMENT
                "Article" -> ARTICLE
                else -> UNKNOWN
            }
        }
    }

}
