/*
 * Carries one flag telling whether the changed email still requires confirmation.
 */
package uk.co.valroro.disciple.core.service.settings.dto

class ResponseEmailDto(
    val requiresConfirmation: Boolean
)
