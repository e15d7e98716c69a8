/*
 * Enumerates three channels, email, facebook and gmail, using lower-case constant names.
 */
package app.inject.register

enum class InviteChannel {
    email,
    facebook,
    gmail;
}
