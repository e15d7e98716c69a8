/*
 * Holds one read-only Boolean; equality stays by reference, not by value.
 */
package app.account.value

class Flag(val enabled: Boolean)
