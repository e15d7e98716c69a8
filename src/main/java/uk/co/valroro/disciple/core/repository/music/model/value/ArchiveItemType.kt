package uk.co.valroro.disciple.core.repository.music.model.value

/** Music albums and tracks are archive items; their types are the archive's. */
typealias ArchiveItemType = uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
