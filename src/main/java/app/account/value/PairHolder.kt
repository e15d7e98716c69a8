/*
 * Holds an optional pair of strings, null unless one is given at construction.
 */
package app.account.value

class PairHolder(val pair: Pair<String, String>? = null)
