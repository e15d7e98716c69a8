/*
 * Contract for a single yes-or-no restriction check. ConfigPremiumGate implements it from
 * configuration flags.
 */
package app.premium

interface PremiumGate {

    fun isRestricted(): Boolean
}
