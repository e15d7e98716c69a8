/*
 * Share targets, either one of two networks or ALL, passed unchanged to sharePost's callback.
 */
package app.inject.video

enum class ShareType {
    FACEBOOK,
    TWITTER,
    ALL
}
