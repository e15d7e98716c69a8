/*
 * Holds one page of archive items plus optional pagination metadata.
 */
package uk.co.valroro.disciple.core.repository.archive.model

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class ArchiveItemsResponse(var archiveItems: List<ArchiveItem> = listOf(),
                           var meta: MetaPaginationDto? = null)
