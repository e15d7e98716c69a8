package uk.co.valroro.disciple.core.repository.startup.model

/** A product the user bought, with how many of it are left to use. */
data class StartupOwnedProduct(
        val productName: String,
        val quantity: Int?,
        val availableQuantity: Int?
)
