/*
 * Wraps a media file given either as a plain filesystem path or as a DocumentFile, so callers can
 * read its EXIF data the same way in both cases.
 */
package app.navigation

import android.content.Context
import android.media.ExifInterface
import android.os.Build

sealed class MediaHelperFile {
    abstract fun exif(context: Context): ExifInterface?
    class SimplePath(val path: String): MediaHelperFile() {
        override fun exif(context: Context): ExifInterface {
            return ExifInterface(path)
        }
    }
    class Document(val doc: androidx.documentfile.provider.DocumentFile): MediaHelperFile() {
        override fun exif(context: Context): ExifInterface? {
            // Below API level 24 this returns null instead of reading the file; otherwise the !!
            // throws if the resolver yields no stream for the URI.
            return if (Build.VERSION.SDK_INT >= 24) ExifInterface(context.contentResolver.openInputStream(doc.uri)!!) else null
        }
    }

    companion object {
        fun createSimplePath(path: String?): SimplePath? {
            return if (path == null) null else SimplePath(path)
        }
        fun createDocument(doc: androidx.documentfile.provider.DocumentFile?): Document? {
            return if (doc == null) null else Document(doc);
        }
    }
}
