package app.billing

/** Settings of the billing code: [libName] prefixes its log tags. */
object BillingTestConfig {
    /**
     * Read-only, so every log tag built with this prefix shares the same value.
     */
    val libName: String = "TEST_NEW_LIB"
}
