package uk.co.valroro.disciple.core.deeplink

/** Opens the screen a deep link names. */
interface IDeepLinkHandler {

    fun openArchive(archiveFolderId: Long, archiveSectionTag: String, appWasDead: Boolean)

    fun openArticle(articleId: Long, appWasDead: Boolean)

    fun openEvent(eventId: Long, appWasDead: Boolean)

    fun openEvents(appWasDead: Boolean)

    fun openFM(currentTab: Int, appWasDead: Boolean)

    fun openFMConversation(conversationId: Long, appWasDead: Boolean = false)

    fun openFriendsAndFollowersFollowers()

    fun openGroup(groupId: String, appWasDead: Boolean)

    fun openGroupDashboard(appWasDead: Boolean)

    fun openGroupImmersive(groupId: String, appWasDead: Boolean)

    fun openLanding(appWasDead: Boolean)

    fun openLive(appWasDead: Boolean, streamId: String?)

    fun openMembersSearch(query: String, appWasDead: Boolean)

    fun openMusicTrack(albumId: Long, appWasDead: Boolean)

    fun openOneFeed(appWasDead: Boolean)

    fun openPost(postId: String, appWasDead: Boolean)

    fun openPremium(appWasDead: Boolean)

    fun openSearch(query: String, appWasDead: Boolean)

    fun openWebView(path: String?, shareable: Boolean)
}
