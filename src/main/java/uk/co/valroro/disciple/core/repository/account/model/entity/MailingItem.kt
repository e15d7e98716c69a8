package uk.co.valroro.disciple.core.repository.account.model.entity

/**
 * A mailing list the user can join ([optOut]: the user is on it unless they leave).
 */
data class MailingItem(
        val id: String,
        val name: String,
        val optOut: Boolean
)
