package uk.co.valroro.disciple.core.service.archive.dto

typealias ArchiveImageVersionDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
