package uk.co.valroro.disciple.core.deeplink

/** Opens the screens a deep link reaches through the app navigator. */
interface INavigationHandler {

    fun startAccountActivity()

    fun startFriendAccountActivity(userId: Long?, channelId: String? = null)

    fun startMusicPagerActivity()
}
