package uk.co.valroro.disciple.core.service.livestream.dto

class ViewerCountDto(val viewerCount: Long)
