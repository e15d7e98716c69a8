package app.paywall

/**
 * Which paywall view to show: an on-hold subscription or products.
 */
enum class PayWallScreenState{
    ON_HOLD,
    LIST
}
