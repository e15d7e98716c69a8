package app.analytics

// Tracks what users do with the invite-friends feature.
interface InviteTracker {
    fun onInviteButtonDisplayed()

    fun onInviteButtonClicked()

    fun trackLinkCopied()

    fun trackLinkShared()
}
