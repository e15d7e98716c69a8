/*
 * Result of an email change, wrapping a ResponseEmailDto that reports confirmation status.
 */
package uk.co.valroro.disciple.core.service.settings.dto

class ChangeEmailResponseDto(
    val email: ResponseEmailDto
)
