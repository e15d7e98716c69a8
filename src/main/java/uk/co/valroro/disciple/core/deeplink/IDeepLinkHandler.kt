package uk.co.valroro.disciple.core.deeplink

import uk.co.valroro.disciple.core.kernel.model.entity.Group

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

    /** A linked group that is a subgroup of another. */
    fun openSubgroupWall(groupId: String, appWasDead: Boolean)

    /** A linked group that is the community's fan wall. */
    fun openFanWall(group: Group, appWasDead: Boolean)

    /** Any other linked group. */
    fun openGroupWall(groupId: String, appWasDead: Boolean)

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
