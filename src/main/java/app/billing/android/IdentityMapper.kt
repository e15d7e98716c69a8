/*
 * Function object that returns its string argument unchanged, so "abc" gives "abc".
 */
package app.billing.android

internal object IdentityMapper : (String) -> String {

    override fun invoke(it: String) = it
}
