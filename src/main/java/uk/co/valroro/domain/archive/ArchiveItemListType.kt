/*
 * Captures the generic type List<ArchiveItem> for Gson, which type erasure would otherwise lose.
 */
package uk.co.valroro.domain.archive

import com.google.gson.reflect.TypeToken
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

class ArchiveItemListType : TypeToken<List<ArchiveItem>>()
