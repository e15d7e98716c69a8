package uk.co.valroro.disciple.core.kernel.model.value

/** The error body of a rejected request: an error code per field name. */
data class ErrorResponseDto(val errors: Map<String, String>? = null)
