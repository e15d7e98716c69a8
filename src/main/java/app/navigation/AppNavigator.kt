/*
 * Routes every screen change for one FragmentActivity, using two mechanisms: moves inside the
 * activity go through the Navigation component's NavController found in the nav host fragment,
 * while full-screen flows start new Activities through Intents. The constructor injects the
 * repositories and executor first, then looks up the NavController. When the activity has no nav
 * host, navController stays null and every NavController-based call does nothing. openActivity is
 * the shared Intent helper with optional extras and stack clearing. openSection and
 * openAccountOrDeepLink pick one of these routes from a configured section or from the account's
 * registration state.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import app.billing.BillingClient
import app.deeplink.DeepLinkNavigationImpl
import app.dialog.EmailConfirmationFragment
import app.extensions.navigateTo
import app.extensions.navigateToDestination
import app.image.GlideImageDisplayer2
import app.inject.video.ResizeMode
import app.log.DebugLog
import app.picker.ActivityRequestCode
import app.ui.fragment.BaseConversationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import javax.inject.Inject
import uk.co.valroro.activity.ImageViewActivity
import uk.co.valroro.activity.MagicLinkCodeActivity
import uk.co.valroro.activity.MagicLinkEmailActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.PasswordresetActivity
import uk.co.valroro.activity.startup.OnboardingWebActvity
import uk.co.valroro.activity.startup.PrePayWallActivity
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.activity.startup.WelcomeImageActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.deeplink.INavigationHandler
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.disciple.core.service.config.dto.LegalDto
import uk.co.valroro.disciple.core.service.config.dto.OnboardingWebviewDto
import uk.co.valroro.disciple.core.service.config.dto.SectionDto
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.domain.account.EditAccountActivity
import uk.co.valroro.domain.account.RegisterAccountActivity
import uk.co.valroro.domain.archive.ArchiveFolderFragment
import uk.co.valroro.domain.article.ArticleFragment
import uk.co.valroro.domain.comments.ArticleCommentsFragment
import uk.co.valroro.domain.comments.CommentsFragment
import uk.co.valroro.domain.events.EventViewFragment
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.friendsandfollowers.FriendsListType
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment
import uk.co.valroro.domain.groupInfo.GroupInfoFragment
import uk.co.valroro.domain.groupselect.SelectGroupActivity
import uk.co.valroro.domain.members.MembersFragment
import uk.co.valroro.domain.messages.ChatFragment2
import uk.co.valroro.domain.messages.ConversationMembersFragment
import uk.co.valroro.domain.music.player.MusicPlayerActivity
import uk.co.valroro.domain.music.trackview.MusicTrackFragment
import uk.co.valroro.domain.register.RegisterUserActivity
import uk.co.valroro.domain.search.SearchMembersFragment
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2
import uk.co.valroro.domain.video.MediaItem
import uk.co.valroro.domain.video.MediaViewActivity2
import uk.co.valroro.domain.video.VideoPlayerFragment2
import uk.co.valroro.domain.wall.PostOnWallFragment
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.domain.webview.WebViewFragment
import uk.co.valroro.domain.welcome.WelcomeVideoActivity
import uk.co.valroro.fragment.WallPagerImmersiveFragment
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.ui.common.LeftIconMode

/**
 * Implements INavigationHandler so the deep-link layer can call the overridden start* methods.
 * Every Intent uses the wrapped activity as its context, and some flows finish that activity or
 * its whole task.
 */
class AppNavigator(private val activity: FragmentActivity) : INavigationHandler {
    /**
     * Null when no fragment is found at nav_host_fragment; each navController?. call is then
     * skipped without error. openEvent can replace this value for all later calls.
     */
    private var navController: NavController? = null

    //region Members injection
    @Inject internal lateinit var deepLinkExecutor: DeepLinkExecutor
    /**
     * Read by openMessages to decide whether the email-confirmation dialog must be shown before
     * messages open.
     */
    @Inject internal lateinit var accountRepository: AccountRepository
    /**
     * Supplies the email-confirmation feature flag for openMessages and the store URL for the
     * merchandise section.
     */
    @Inject internal lateinit var appRepository: AppRepository
    @Inject internal lateinit var shareHelper: BillingClient
    //endregion
    init {
        // Must run before any method reads the lateinit fields; reading one earlier throws
        // UninitializedPropertyAccessException.
        DiscipleApplication.getAppComponent().inject(this)
        // Returns null when the activity's layout has no fragment with this id, which leaves
        // navController null.
        val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // findNavController searches this fragment and its parents for a NavController and throws
        // IllegalStateException if none is found, so a fragment at this id must host navigation.
        navController = currentFragment?.let { it.findNavController() }

    }

    /**
     * Each one-liner builds its extras through the target's own factory and delegates to
     * openActivity with finishStack left false, so the current screen stays on the back stack.
     */
    fun openPayWall(obligatory: Boolean) = openActivity(PayWallActivityV2::class.java, PayWallActivityV2.createBundle(obligatory))
    fun openMagicLinkCode(email: String) = openActivity(MagicLinkCodeActivity::class.java, MagicLinkCodeActivity.createBundle(email))
    fun openPasswordReset(email: String?) = openActivity(PasswordresetActivity::class.java, PasswordresetActivity.createExtras(email))
    fun openWelcomeImage() = openActivity(WelcomeImageActivity::class.java, null)
    fun openOneFeedGroup() {
        // Builds a Group with no id that is only marked as a joined public member, and opens the
        // wall screen with a back icon from that object alone.
        navController?.navigateTo(R.id.action_to_group, WallFragment.createArguments(Group(membership = UserMembership.MEMBER, membershipType = MembershipType.PUBLIC, joined = true), LeftIconMode.BACK))
    }

    fun openGroups() {
        navController?.navigateTo(R.id.action_to_groupsFragment)
    }

    fun openInviteFriends() {
        navController?.navigateTo(R.id.action_to_inviteFriendsFragment)
    }

    fun openMagicLinkEmail() {
        openActivity(MagicLinkEmailActivity::class.java, null)
    }

    fun openMusicPlayer() {
        // Stops a second player from being stacked on top of itself when this navigator belongs to
        // the player activity.
        if (activity is MusicPlayerActivity) return
        openActivity(MusicPlayerActivity::class.java, null)
    }

    fun openNotificationSettings() {
        navController?.navigateTo(R.id.action_to_notification_settings)
    }

    fun openSearch() {
        navController?.navigateTo(R.id.action_to_searchFragment)
    }

    fun openSettings() {
        navController?.navigateTo(R.id.action_to_settings)
    }

    fun restartStartup() {
        val intent = Intent(activity, StartupActivity::class.java)
        // finishAffinity runs before the launch, so this activity and the ones below it with the
        // same affinity are gone and Back cannot return to them.
        activity.finishAffinity()
        activity.startActivity(intent)
    }

    fun openRegisterUser() = openActivity(RegisterUserActivity::class.java, null)
    fun openLiveStream() {
        navController?.navigateTo(R.id.action_to_viewLiveStreamFragment)
    }

    override fun startAccountActivity() {
        navController?.navigateTo(R.id.action_to_profile)
    }

    override fun startFriendAccountActivity(userId: Long?, channelId: String?) {
        navController?.navigateTo(R.id.action_to_friendProfileFragment, FriendAccountFragment.createArguments(userId, channelId))
    }


    override fun startMusicPagerActivity() {
        navController?.navigateTo(R.id.action_to_musicPagerFragment)
    }

    /**
     * With finishStack false this is a plain launch. With true, CLEAR_TOP and CLEAR_TASK are added
     * and the current activity is finished. A null extras bundle adds nothing.
     */
    fun openActivity(clazz: Class<out Activity>?, extras: Bundle?, finishStack: Boolean = false) {
        val intent = Intent(activity, clazz)
        if (finishStack) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
        // Runs after startActivity so the current screen finishes only once its exit transition
        // has played over the new one.
        if (finishStack) activity.finishAfterTransition()
    }

    fun openRegisterAccount(externalId: String?, legacyId: String?) {
        val intent = Intent(activity, RegisterAccountActivity::class.java)
        intent.putExtra(RegisterAccountActivity.EXTERNAL_ID, externalId)
        intent.putExtra(RegisterAccountActivity.LEGACY_ID, legacyId)
        // Clears the existing stack before registration opens, so the user cannot go back into
        // screens that need a registered account.
        activity.finishAffinity()
        activity.startActivity(intent)
    }

    fun openSearchArchive() {
        navController?.navigateTo(R.id.action_to_searchArchiveFragment)
    }

    fun openEvents() {
        navController?.navigateTo(R.id.action_to_events)
    }

    fun openSignIn(magicLink: Boolean) {
        // A true flag chooses the magic-link email flow, and false chooses the regular user
        // registration screen.
        if (magicLink)
            openMagicLinkEmail()
        else
            openRegisterUser()
    }

    fun openImmersiveWall(id: String?) {
        navController?.navigateTo(R.id.action_to_wallPagerImmersiveFragment, WallPagerImmersiveFragment.newInstance(id))
    }

    /**
     * The result comes back to the activity's onActivityResult tagged with requestCode. clearTop
     * adds only CLEAR_TOP, unlike openActivity's stack clearing.
     */
    fun startActivityForResult(requestCode: Int, clazz: Class<out Activity>?, extras: Bundle?, clearTop: Boolean = false) {
        val intent = Intent(activity, clazz)

        extras?.let { intent.putExtras(it) }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * userName defaults to an empty string when the caller has no name to show.
     */
    fun openChat(conversationId: Long, userName: String = "") {
        navController?.navigateTo(R.id.action_to_fmChatFragment, ChatFragment2.createArguments(conversationId, userName))
    }

    fun openGroupIdWithMode(groupId: String?, leftIcon: LeftIconMode? = LeftIconMode.BACK) {
        // A null groupId skips navigation entirely, and no error is raised.
        if (groupId != null) {
            navController?.navigateToDestination(R.id.action_to_group, WallFragment.createArgumentsForGroupId(groupId = groupId, leftIconMode = leftIcon))
        }
    }

    fun openGroup(groupId: String?, leftIcon: LeftIconMode? = LeftIconMode.BACK) {
        // Same null guard as openGroupIdWithMode, but it navigates through navigateTo instead of
        // navigateToDestination.
        if (groupId != null) {
            navController?.navigateTo(R.id.action_to_group, WallFragment.createArgumentsForGroupId(groupId = groupId, leftIconMode = leftIcon))
        }
    }

    fun openLikes(postId: String?, numLikes: Long, channelId: String?) {
        // Without a post id nothing opens. Likes lists pass no group name and a false awr flag.
        if (postId != null)
            navController?.navigateTo(R.id.action_to_membersFragment, MembersFragment.createArguments(postId, null, numLikes, false, MembersFragment.MembersType.LIKES, channelId))
    }

    fun openComments(postId: Long, displayKeyboard: Boolean) {
        navController?.navigateTo(R.id.action_to_commentsFragment, CommentsFragment.createArguments(postId = postId, openKeyboard = displayKeyboard))
    }

    fun openCommentsWithRequest(postId: Long, displayKeyboard: Boolean, requestCode: ActivityRequestCode, navController: NavController? = null) {
        // Goes to the same comments destination and arguments as openComments.
        this.navController?.navigateTo(R.id.action_to_commentsFragment, CommentsFragment.createArguments(postId = postId, openKeyboard = displayKeyboard))
    }

    fun openWelcomeVideo(mode: ResizeMode, url: String, followed: Boolean) {
        openActivity(WelcomeVideoActivity::class.java, WelcomeVideoActivity.buildArguments(url, mode, followed))
    }

    fun openOnboarding(onboarding: OnboardingWebviewDto, groupId: Int, followed: Boolean) {
        openActivity(OnboardingWebActvity::class.java, OnboardingWebActvity.buildArguments(onboarding, groupId, followed))
    }

    fun navigateUp() {
        navController?.navigateUp()
    }

    fun openVideoPlayer(videoId: Long, shouldEndPlay: Boolean, archiveId: Long, isRestricted: Boolean, unlockTag: Boolean) {
        navController?.navigateTo(R.id.action_to_videoPlayerFragment, VideoPlayerFragment2.buildArguments(videoId, shouldEndPlay, archiveId, isRestricted, unlockTag))
    }

    fun openVideoPlayerForResult(requestCode: ActivityRequestCode, videoId: Long, shouldEndPlay: Boolean, archiveId: Long, isRestricted: Boolean, clearTag: Boolean) {
        // Delegates to openVideoPlayer, and clearTag is forwarded as unlockTag.
        openVideoPlayer(videoId = videoId, shouldEndPlay = shouldEndPlay, archiveId = archiveId, isRestricted = isRestricted, unlockTag = clearTag)
    }

    /**
     * The parameter order differs from WebViewFragment.newInstance, so the call below maps
     * arguments by position; keep both orders aligned when editing.
     */
    fun openWebView(url: String, externalLinks: Boolean, showBackButton: Boolean, showForwardButton: Boolean, showPageButtons: Boolean, allowZoom: Boolean, shareTitle: String, showShareButton: Boolean = false) {
        val bundle = WebViewFragment.newInstance(url, showPageButtons, allowZoom, showShareButton, externalLinks, showBackButton, shareTitle, showForwardButton)
        navController?.navigateTo(R.id.action_to_webViewFragment, bundle)
    }

    fun openUrlInBrowser(url: String?) {
        // The URL must be non-null, because Uri.parse does not accept null. Which app handles
        // ACTION_VIEW is left to the system.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
        // Called right after startActivity so the incoming screen slides up. The 0 means no exit
        // animation for the current screen.
        activity.overridePendingTransition(R.anim.slide_in_up, 0)
    }

    fun openTermsPolicy(legalType: TermsPolicyActivity.LegalType, legalDto: LegalDto?, startup: Boolean, showAccept: Boolean = true) {
        openActivity(TermsPolicyActivity::class.java, TermsPolicyActivity.buildArguments(legalType, legalDto, startup, showAccept))
    }

    fun openPayWallOrPrePay(obligatory: Boolean) {
        // Both branches use the bundle from PayWallActivityV2.createBundle, so the pre-paywall
        // screen receives the same obligatory flag.
        if (PrePayWallActivity.hasPaywallText(activity)) {
            openActivity(PrePayWallActivity::class.java, PayWallActivityV2.createBundle(obligatory))
        } else {
            openActivity(PayWallActivityV2::class.java, PayWallActivityV2.createBundle(obligatory))
        }
    }

    fun openArticle(articleId: Long, isUserMember: Boolean, shareTitle: String, title: String?) {
        navController?.navigateTo(R.id.action_to_articleFragment, ArticleFragment.newInstance(articleId, isUserMember, shareTitle, title))
    }

    fun openArticleComments(articleId: Long, title: String?) {
        navController?.navigateTo(R.id.action_to_articleCommentsFragment, ArticleCommentsFragment.createArguments(articleId, title))
    }

    fun openArchiveFolder(previousName: String?, folderId: Long, isRootFolder: Boolean = false, showAll: Boolean = false) {
        navController?.navigateTo(R.id.action_to_archiveFolderFragment,
                ArchiveFolderFragment.newInstance(folderName = previousName,folderId = folderId,isRootFolder = isRootFolder,showAll = showAll))
    }

    fun openMessages(flag: Int) {
        val account = accountRepository.account
        // A null account skips the check and opens messages. An existing account whose email is
        // not confirmed, judged with the feature flag, gets the confirmation dialog instead.
        if (account != null && !account.isEmailConfirmed(appRepository.appFeatures().isEmailConfirmationEnabled())) {
            val email = account.email
            EmailConfirmationFragment.showDialog(email, activity.supportFragmentManager)
        } else {
            // Navigates to the messages destination id directly rather than through an action id.
            navController?.navigateTo(R.id.navigation_messages)
        }
    }

    fun openNewConversation(conversationType: Int, maxMembers: Int) {
        navController?.navigateTo(R.id.action_to_fmNewConversationFragment, BaseConversationFragment.createArguments(conversationType = conversationType, maxMembers = maxMembers))
    }

    fun openChatMembers(members: List<Friend>) {
        navController?.navigateTo(R.id.action_to_chatMembers, ConversationMembersFragment.createArguments(members))
    }

    fun openMusicPlayerForTrack(track: MusicAlbumTrack?, startPlayer: Boolean) {
        if (activity is MusicPlayerActivity) return
        // Uses the same self-guard as openMusicPlayer. The track may be null, and startPlayer
        // decides whether playback begins on open.
        openActivity(MusicPlayerActivity::class.java, MusicPlayerActivity.createArguments(null, track, startPlayer, false))
    }

    fun openMusicTrack(album: MusicAlbum) {
        navController?.navigateTo(R.id.action_to_musicTrackFragment, MusicTrackFragment.createArguments(album))
    }

    fun openSearchMembers(query: String?, sessionId: String) {
        navController?.navigateTo(R.id.action_to_searchMembersFragment, SearchMembersFragment.newInstance(query, sessionId))
    }

    fun openGroupWithMode(group: Group, leftIconMode: LeftIconMode? = LeftIconMode.BACK) {
        navController?.navigateTo(R.id.action_to_group, WallFragment.createArguments(group, leftIconMode))
    }

    fun openSelectGroup(group: Group) {
        // The request code is the enum constant's ordinal, so reordering ActivityRequestCode
        // entries changes the number the result handler must match.
        startActivityForResult(ActivityRequestCode.SELECT_GROUP.ordinal, SelectGroupActivity::class.java, SelectGroupActivity.buildExtras(group))
        // Must follow the launch call, because overridePendingTransition applies to the most
        // recent activity start.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.blank)
    }

    fun openGroupMembers(postId: String?, groupName: String?, numMembers: Long, awr: Boolean = false, channelId: String? = null) {
        // A null postId skips navigation. Here the id is passed as the members source with the
        // GROUP type.
        if (postId != null)
            navController?.navigateTo(R.id.action_to_membersFragment, MembersFragment.createArguments(postId, groupName, numMembers, awr, MembersFragment.MembersType.GROUP, channelId))
    }

    fun openEventMembers(eventId: String, members: Long, channelId: String?) {
        // Reuses the members screen with the EVENT type, no group name and awr false.
        navController?.navigateTo(R.id.action_to_membersFragment, MembersFragment.createArguments(eventId, null, members, false, MembersFragment.MembersType.EVENT, channelId))
    }

    fun openGroupInfo(group: Group, awr: Boolean) {
        navController?.navigateTo(R.id.action_to_groupInfoFragment, GroupInfoFragment.newInstance(group, awr))
    }

    fun openEditAccount(customValues: ArrayList<CustomValue>, customFields: ArrayList<CustomUserField>) {
        navController?.navigateTo(R.id.action_to_editAccountActivity, EditAccountActivity.createArguments(customValues, customFields))
    }

    /**
     * The defaults describe creating a new post: CREATE action, post id 0 and no media. The post
     * type is always POST.
     */
    fun openPostOnWall(groupId: String?, actionType: PostOnWallFragment.ActionType = PostOnWallFragment.ActionType.CREATE, postId: Long = 0, postText: String? = null, hasMedia: Boolean = false, postMediaWidthPx: Int = 0, videoLengthMs: Int = 0, hashTags: String? = null, ignoreLastWall: Boolean = false, addPostRevealX: Int = 0, addPostRevealY: Int = 0) {
        navController?.navigateTo(R.id.action_to_postOnWallActivity, PostOnWallFragment.createArguments(groupId, PostOnWallFragment.PostType.POST, actionType, postId, postText, hasMedia, postMediaWidthPx, videoLengthMs, hashTags, ignoreLastWall, addPostRevealX, addPostRevealY))
    }

    fun openMediaViewer(archiveItems: List<MediaItem>, ownedProducts: OwnedProductsDto, startIndex: Int) {
        // Captures the current activity before the viewer opens; the same step also precedes both
        // image viewers below.
        GlideImageDisplayer2.takeScreenShot(activity)
        navController?.navigateTo(R.id.action_to_mediaViewActivity, MediaViewActivity2.createArguments(archiveItems, ownedProducts, startIndex))
    }

    fun openImageViewer(imageVersions2: ImageVersions2) {
        GlideImageDisplayer2.takeScreenShot(activity)
        openActivity(ImageViewActivity::class.java, ImageViewActivity.createVersionsBundle(imageVersions2))
    }

    fun openImageGallery(url: ArrayList<String>, index: Int, isSingleImage: Boolean = false) {
        GlideImageDisplayer2.takeScreenShot(activity)
        openActivity(ImageViewActivity::class.java, ImageViewActivity.createUrlsBundle(url, index, isSingleImage))
    }

    fun openFriendProfile(accountUserId: Long?, userId: Long?) {
        // Equal ids, including both null, open the user's own profile. Otherwise the friend
        // profile opens for accountUserId.
        if (accountUserId == userId) startAccountActivity() else startFriendAccountActivity(userId = accountUserId)
    }

    fun openFriendProfileOrSelfForResult(requestCode: ActivityRequestCode, accountUserId: Long?, userId: Long?) {
        // Same comparison as openFriendProfile, routed through the ForResult variants.
        if (accountUserId == userId) openAccountForResult(requestCode) else openFriendProfileForResult(requestCode, accountUserId)
    }

    fun openAccountOrDeepLink(account: Account?, accountError: String?, arguments: DeepLinkArguments? = null, fromSplash: Boolean = false) {
        // A null account is treated like a registered one. Only an existing unregistered account
        // is sent to registration.
        if (account == null || account.isRegistered()) {
            if (arguments != null) {
                // Builds a new AppNavigator, which repeats injection and the NavController lookup,
                // and pairs it with a DeepLinkHandler that shares this navController.
                deepLinkExecutor.execute(DeepLinkNavigationImpl(DeepLinkHandler(activity, navController), AppNavigator(activity)), fromSplash, arguments)
            } else {
                openMainWithDeepLink()
            }
        } else {
            openRegisterAccount(account.displayName, accountError)
        }
    }

    fun openMainWithDeepLink(arguments: DeepLinkArguments? = null, restart: Boolean = true) {
        // restart true rebuilds the task around MainActivity. false keeps the current activity and
        // only switches its bottom navigation to the home tab.
        if (restart) {
            val intent = Intent(activity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes every existing activity in the task before
            // MainActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The deep link's root is serialized to JSON under the push-notification key, so
            // MainActivity can read it from that extra.
            arguments?.let { intent.putExtra(GcmReceiverNew.getPnKey(), Gson().toJson(arguments.root)) }
            activity.startActivity(intent)
        } else {
            // findViewById returns null when the current layout has no bottom navigation, so only
            // the log runs.
            val bottomNavigationView: BottomNavigationView? = activity.findViewById(R.id.bottom_nav_view)
            if (bottomNavigationView != null)
                bottomNavigationView.selectedItemId = R.id.home
            else
                DebugLog.logMessage("Bottom Navigation is NULL")
        }
    }

    fun openSection(section: SectionDto) {
        // Maps a server-configured section type to a route: wall and fanwall both open their
        // wallId, friends opens messages, and types with no case do nothing.
        when (section.type) {
            SectionDto.SectionType.onefeed -> openOneFeedGroup()
            SectionDto.SectionType.home    -> openGroups()
            SectionDto.SectionType.wall    -> openGroup(section.wallId)
            SectionDto.SectionType.fanwall -> openGroup(section.wallId)
            SectionDto.SectionType.friends -> openMessages(-1)
            SectionDto.SectionType.events -> openEvents()
            SectionDto.SectionType.live -> openLiveStream()
            // The archive folder id string is passed as the display name. A missing folderId
            // becomes -1, and every item is shown.
            SectionDto.SectionType.archive -> openArchiveFolder(previousName = section.archiveFolderId, folderId = section.folderId
                    ?: -1L, isRootFolder = false, showAll = true)
            SectionDto.SectionType.merchandise -> {
                val dp = appRepository.storeUrl()
                // A null or empty store URL falls back to the section's own url, and to an empty
                // string if that is null too.
                val url = if (dp == null || dp.isEmpty()) section.url ?: "" else dp
                openWebView(url = url, externalLinks = true, showBackButton = false, showForwardButton = false, showPageButtons = false, allowZoom = true, shareTitle = "")
            }
            SectionDto.SectionType.immersive_wall -> openImmersiveWall(section.wallId)
            SectionDto.SectionType.music -> startMusicPagerActivity()
            SectionDto.SectionType.web -> openWebView(url = section.url ?: "", externalLinks = false, showBackButton = false, showForwardButton = false, showPageButtons = false, allowZoom = true, shareTitle = "")
            SectionDto.SectionType.support -> {
                // The FAQ address comes from a format resource filled with the server resource
                // string.
                val url = activity.getString(R.string.faqs_remote_url, activity.getString(R.string.disciple_server))
                openWebView(url = url, externalLinks = false, showBackButton = false, showForwardButton = false, showPageButtons = true, allowZoom = true, shareTitle = "")
            }
            else -> {}
        }
    }

    fun openFriendsPager(position: Long, username: String, tab: FriendsListType) {
        navController?.navigateTo(R.id.action_to_friendsPagerFragment, FriendsPagerFragment.newInstance(position, username, tab))
    }

    /**
     * A non-null navController argument replaces the stored one, so later calls on this navigator
     * also use it. With null, the stored controller is used.
     */
    fun openEvent(eventId: String, navController: NavController?) {
        if (navController != null)
            this.navController = navController
        this.navController?.navigateTo(R.id.action_to_eventViewFragment, EventViewFragment.createArguments(eventId))
    }

    fun openAccountForResult(requestCode: ActivityRequestCode) {
        // Navigates to the own-profile destination the same way startAccountActivity does.
        startAccountActivity()
    }

    fun openFriendProfileForResult(requestCode: ActivityRequestCode, accountUserId: Long?) {
        // Opens the friend profile with the given id through startFriendAccountActivity.
        startFriendAccountActivity(userId = accountUserId)
    }

    fun openNotificationAppSettings() {
        val intent = Intent()
        // This action opens the system notification settings page for one app, identified by the
        // extras below.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        when {
            // On API 24 and below, the package name and uid go in the app_package and app_uid
            // extras.
            Build.VERSION.SDK_INT <= 24 -> {
                intent.putExtra("app_package", activity.packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            }
            else -> {
                // Above API 24, only the package name is sent, under the
                // android.provider.extra.APP_PACKAGE key.
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
            }
        }

        // Starts from the current activity without flags, so the settings page sits on top of it
        // and Back returns here.
        activity.startActivity(intent)
    }
}
