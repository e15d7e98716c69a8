package app.paywall

/**
 * Destination after the user declines: login during startup, otherwise exit.
 */
enum class PayWallNotNowAction {
    LOGIN,
    EXIT
}
