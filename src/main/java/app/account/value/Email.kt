/*
 * Holds one email string; as a data class, it compares by value.
 */
package app.account.value

data class Email(val email: String)
