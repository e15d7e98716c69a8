package uk.co.valroro.disciple.core.repository.payments

/** The paywall's payments repository is the premium gate (isRestricted: content needs a subscription). */
typealias PaymentsRepository = app.premium.PremiumGate
