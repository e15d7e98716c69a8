/*
 * Receives the primary, notification-toggle, block and share clicks that SocialWidgetVM forwards.
 */
package app.widget.social

interface SocialActions {
    fun onPrimaryAction()

    fun setNotificationsEnabled(enabled: Boolean)

    fun onBlockAction()

    fun onShareAction()
}
