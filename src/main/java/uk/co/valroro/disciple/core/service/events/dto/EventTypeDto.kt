package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

enum class EventTypeDto {
    @SerializedName("other") OTHER
}
