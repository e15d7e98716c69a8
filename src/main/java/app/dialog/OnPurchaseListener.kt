package app.dialog

// Told when a purchase from a purchase dialog went through.
typealias OnPurchaseListener = Callback
