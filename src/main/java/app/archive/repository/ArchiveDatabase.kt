package app.archive.repository

import android.app.Application
import android.os.Parcel
import java.io.File
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

/**
 * The archive items last loaded, kept on the device by folder (or page / tag) key so the archive
 * can be shown offline. Each key is one file of parcelled items under the app's files directory.
 */
class ArchiveDatabase(application: Application) {

    private val directory = File(application.filesDir, "archive")

    fun saveFiles(items: List<ArchiveItem>, key: String) {
        write(fileFor("files", key), items)
    }

    fun getFiles(key: String): List<ArchiveItem> = read(fileFor("files", key))

    fun saveFolder(item: ArchiveItem, key: String) {
        write(fileFor("folder", key), listOf(item))
    }

    fun getFolder(key: String): ArchiveItem? = read(fileFor("folder", key)).firstOrNull()

    private fun fileFor(kind: String, key: String) = File(directory, kind + "_" + Integer.toHexString(key.hashCode()))

    @Synchronized
    private fun write(file: File, items: List<ArchiveItem>) {
        val parcel = Parcel.obtain()
        try {
            parcel.writeTypedList(items)
            directory.mkdirs()
            file.writeBytes(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    @Synchronized
    private fun read(file: File): List<ArchiveItem> {
        if (!file.exists()) return emptyList()
        val parcel = Parcel.obtain()
        return try {
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            parcel.createTypedArrayList(ArchiveItem.CREATOR) ?: emptyList()
        } catch (e: RuntimeException) {
            emptyList()
        } finally {
            parcel.recycle()
        }
    }
}
