package app.navigation

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile

// Finds where a picked file lives: its path on disk when the media store knows it, else the uri itself.
object UriPathResolver {

    @JvmField
    val instance: UriPathResolver = this

    /** The file's path on disk, or the uri as text when it has none. */
    fun getContentPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && cursor.moveToFirst()) {
                cursor.getString(column)?.let { return it }
            }
        }
        return uri.toString()
    }

    /** The picked file, to read its metadata from: by path when it has one, else as a document. */
    fun getPathFromUri(context: Context, uri: Uri): MediaHelperFile? {
        val path = getContentPath(context, uri)
        return if (path != null && !path.contains("://")) {
            MediaHelperFile.createSimplePath(path)
        } else {
            MediaHelperFile.createDocument(DocumentFile.fromSingleUri(context, uri))
        }
    }
}
