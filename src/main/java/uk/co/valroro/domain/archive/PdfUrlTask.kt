/*
 * Subclass of UriResolverTask that stores its result on an archive item, then opens that item as a
 * PDF.
 */
package uk.co.valroro.domain.archive

import android.content.Context
import app.navigation.UriResolverTask
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

class PdfUrlTask(
    userAgentString: String?,
    context: Context?,
    path: String?,
    private val item: ArchiveItem,
    private val fragment: ArchiveFolderFragment
) : UriResolverTask(context, path) {

    override fun onPostExecute(r: String?) {
        // Set first so that openPdf sees the resolved URL.
        item.redirectedUrl = r
        fragment.run { archiveItemDownloader.openPdf(item) }

    }

}
