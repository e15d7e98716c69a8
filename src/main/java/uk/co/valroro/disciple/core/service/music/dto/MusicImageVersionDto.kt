package uk.co.valroro.disciple.core.service.music.dto

typealias MusicImageVersionDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
