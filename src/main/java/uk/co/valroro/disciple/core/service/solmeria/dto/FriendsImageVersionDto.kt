package uk.co.valroro.disciple.core.service.solmeria.dto

typealias FriendsImageVersionDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
