package app.picker

import android.content.Context
import android.view.View
import android.widget.ImageView
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.ui.common.LeftIconMode

//
// Holds all the state for the generic toolbar, how its rendered and what is displayed on the toolbar.
//
class ActionBarSettings {

    companion object {

        fun createNewMessage() : ActionBarSettings  {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            settings.leftIconMode = LeftIconMode.CLOSE
            settings.showNextButton = true
            settings.threeDotsMode = ThreeDotsMode.NONE
            settings.searchIconMode = SearchType.NONE
            settings.title = "New Message"
            return settings
        }


        fun createInvite(context : Context) : ActionBarSettings  {
            val settings = ActionBarSettings.createBare(false)
            settings.title = context.getString(R.string.invite_firends_fragment_title)
            settings.leftIconMode = LeftIconMode.CLOSE
            settings.showSaveButton = false
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarTextColourId = "post_text"
            settings.toolBarArrowdColourId = "post_detail"
            settings.marginLeftRes = 0
            return settings
        }


        fun createFromFriend(friend: Friend?): ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = friend?.displayName ?: ""
            if ((friend != null) && friend.isFriend)
                settings.threeDotsMode = ThreeDotsMode.FRIEND_PROFILE
            else
                settings.threeDotsMode = ThreeDotsMode.USER_PROFILE
            settings.threeDotsMode = ThreeDotsMode.NONE // Overrides the mode chosen above, so the dots menu stays hidden.
            settings.leftIconMode = LeftIconMode.BACK
            settings.searchIconMode = SearchType.NONE
            return settings
        }


        fun createWithIcons(leftIconMode : LeftIconMode, searchIconType : SearchType) : ActionBarSettings  {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "top_bar_background"
            settings.leftIconMode = leftIconMode
            settings.showSaveButton = false
            settings.threeDotsMode = ThreeDotsMode.NONE
            settings.searchIconMode = searchIconType
            settings.toolbarTitleType = TitleType.TRY_IMAGE_FIRST
            return settings
        }

        fun createFromTitle(title : String) : ActionBarSettings  {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            settings.leftIconMode = LeftIconMode.CLOSE
            settings.showSaveButton = false
            settings.threeDotsMode = ThreeDotsMode.NONE
            settings.searchIconMode = SearchType.NONE
            settings.title = title
            settings.toolbarTextAutoSize = false
            settings.setupRightHandIcons(R.dimen.actionbar_margin_small)
            return settings
        }

        fun createTitledOptional(title: String, infoIcon : Boolean?, tryImageFirst : Boolean) : ActionBarSettings {
            val settings = ActionBarSettings.createBare(true)
            settings.title = title
            settings.showInfoIcon = infoIcon ?: false
            if (tryImageFirst)
                settings.toolbarTitleType = TitleType.TRY_IMAGE_FIRST
            return settings
        }

        fun createTitledBack(title: String, close: Boolean): ActionBarSettings {
            val settings = ActionBarSettings.createBare(true)
            settings.title = title
            settings.showInfoIcon = false
            settings.searchIconMode = SearchType.NONE
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            if (close)
                settings.leftIconMode = LeftIconMode.CLOSE
            else
                settings.leftIconMode = LeftIconMode.BACK
            return settings
        }

        fun createMessages(back: Boolean): ActionBarSettings {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "top_bar_background"
            settings.leftIconMode = if (back) LeftIconMode.BACK else LeftIconMode.NONE
            settings.showSaveButton = false
            settings.threeDotsMode = ThreeDotsMode.NONE
            settings.searchIconMode = SearchType.NONE
            settings.title = "Messages"
            settings.toolbarTitleType = TitleType.FORCE_TEXT
            return settings
        }

        fun createHashtag() : ActionBarSettings {
            val settings = ActionBarSettings.createBare(true )
            settings.toolbarTitleType = TitleType.TRY_IMAGE_FIRST
            return settings
        }

        fun createUnfollowed(title: String?): ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = title
            settings.leftIconMode = LeftIconMode.BACK
            settings.followUnfollowButton = FollowUnfollowButton(FollowUnfollowButton.none, "")
            return settings
        }

        fun createProfile(back: Boolean): ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = "Profile"
            settings.leftIconMode = if (back) LeftIconMode.BACK else LeftIconMode.NONE
            settings.showCog = false
            settings.showEditProfileButton = false
            settings.toolbarTitleType = TitleType.FORCE_TEXT
            return settings
        }

        fun createDefault(): ActionBarSettings {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "top_bar_background"
            settings.toolBarArrowdColourId = "post_background"
            settings.leftIconMode = LeftIconMode.BACK
            settings.searchIconMode = SearchType.NONE
            settings.toolBarEnabled = false
            return settings
        }

        fun createPostBack(title: String?): ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.leftIconMode = LeftIconMode.BACK
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            if (title != null)
                settings.title = title
            return settings
        }

        fun createBare(hashtag : Boolean) : ActionBarSettings  {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "top_bar_background"
            settings.leftIconMode = LeftIconMode.NONE
            settings.showSaveButton = false
            settings.threeDotsMode = ThreeDotsMode.NONE
            if (hashtag)
                settings.searchIconMode = SearchType.HASHTAG
            else
                settings.searchIconMode = SearchType.NONE
            settings.title = "" // For initialisation
            return settings
        }

        fun createWall() : ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = ""
            settings.leftIconMode = LeftIconMode.BACK
            settings.showCog = false
            settings.toolBarBackgroundColourId = "wall_background"
            settings.toolBarArrowdColourId = "wall_text"
            return settings
        }


        fun createTitled(title : String?) : ActionBarSettings {
            val settings = ActionBarSettings.createBare(true)
            settings.title = title
            settings.toolbarShadowVisibility = View.VISIBLE
            settings.showInfoIcon = false
            settings.searchIconMode = SearchType.NONE
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            settings.leftIconMode = LeftIconMode.BACK
            return settings
        }

        fun createNoneEmpty() : ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.leftIconMode = LeftIconMode.NONE
            settings.title = ""
            settings.toolbarTitleType = TitleType.TRY_IMAGE_FIRST
            return settings
        }

        fun createFromText(text : String?) : ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = text.toString()
            settings.leftIconMode = LeftIconMode.CLOSE
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            return settings
        }


        fun createBackImage() : ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.leftIconMode = LeftIconMode.BACK
            settings.toolbarTitleType = TitleType.TRY_IMAGE_FIRST
            return settings
        }


        fun createCloseTitled(title: String): ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = title
            settings.leftIconMode = LeftIconMode.CLOSE
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            settings.showSaveButton = true
            return settings
        }

        fun createPushNotifications() : ActionBarSettings  {
            val settings = ActionBarSettings.createBare(false)
            settings.title = "Push Notifications"
            settings.leftIconMode = LeftIconMode.BACK
            settings.showCog = false
            settings.toolBarBackgroundColourId = "top_bar_background"
            return settings
        }

        fun createBackTitled(title: String?): ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = title
            settings.leftIconMode = LeftIconMode.BACK
            settings.showCog = false
            return settings
        }

        fun createEmptyWall(): ActionBarSettings {
            val settings = ActionBarSettings.createBare(false)
            settings.title = ""
            settings.leftIconMode = LeftIconMode.NONE
            settings.showCog = false
            settings.toolBarBackgroundColourId = "wall_background"
            return settings
        }

        fun createUser(username: String): ActionBarSettings {
            val settings = createBare(false)
            settings.title = username
            settings.threeDotsMode = ThreeDotsMode.NONE
            settings.leftIconMode = LeftIconMode.BACK
            settings.searchIconMode = SearchType.NONE

            return settings
        }

        fun createTopBarPlain() : ActionBarSettings  {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "top_bar_background"
            settings.leftIconMode = LeftIconMode.BACK
            settings.showSaveButton = false
            settings.threeDotsMode = ThreeDotsMode.NONE
            settings.searchIconMode = SearchType.NONE
            settings.searchViewVisiblity = android.view.View.VISIBLE
            return settings
        }


        fun createCloseTitledPost(title: String?): ActionBarSettings {
            val settings = createBare(true)
            settings.title = title
            settings.toolbarShadowVisibility = View.GONE
            settings.showInfoIcon = false
            settings.searchIconMode = SearchType.NONE
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            settings.leftIconMode = LeftIconMode.BACK
            settings.showSaveButton = true
            return settings
        }

        fun createSettings(): ActionBarSettings {
            val settings = createBare(false)
            settings.title = "Settings"
            settings.leftIconMode = LeftIconMode.BACK
            settings.showCog = false
            settings.toolBarBackgroundColourId = "top_bar_background"
            return settings
        }

        fun createPostClose(title: String?): ActionBarSettings? {
            val settings = ActionBarSettings.createBare(true)
            settings.title = title
            settings.showInfoIcon = false
            settings.searchIconMode = SearchType.NONE
            settings.leftIconMode = LeftIconMode.CLOSE
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            return settings
        }

        fun createNoneIcon(): ActionBarSettings {
            val settings = ActionBarSettings()
            settings.toolBarBackgroundColourId = "top_bar_background"
            settings.leftIconMode = LeftIconMode.NONE
            settings.toolbarTitleType = TitleType.TRY_IMAGE_FIRST
            settings.threeDotsMode = ThreeDotsMode.NONE
            settings.searchIconMode = SearchType.NONE
            settings.showSaveButton = false
            return settings
        }


        fun createFollow(title: String?): ActionBarSettings? {
            val settings = ActionBarSettings.createBare(false)
            settings.showInfoIcon = false
            settings.title = title
            settings.leftIconMode = LeftIconMode.BACK
            settings.followUnfollowButton = FollowUnfollowButton(FollowUnfollowButton.follow, title)
            return settings
        }

        fun createWebView(): ActionBarSettings? {
            val settings = ActionBarSettings.createBare(false)
            settings.leftIconMode = LeftIconMode.BACK
            settings.threeDotsMode = ThreeDotsMode.WEB_VIEW
            settings.title = ""
            settings.toolbarTitleType = TitleType.TRY_IMAGE_FIRST
            return settings
        }

        fun createNoIconTitled(title : String) : ActionBarSettings  {
            val settings = createBare(false)
            settings.title = title
            settings.showInfoIcon = false
            settings.searchIconMode = SearchType.NONE
            settings.leftIconMode = LeftIconMode.NONE
            settings.toolbarTitleType = TitleType.FORCE_TEXT
            return settings
        }

        // The names the screens call these settings by.
        fun create(hashtag: Boolean = false): ActionBarSettings = createBare(hashtag)

        fun create(title: String?): ActionBarSettings = createTitled(title)

        fun create(leftIconMode: LeftIconMode, searchIconType: SearchType): ActionBarSettings = createWithIcons(leftIconMode, searchIconType)

        fun withTitle(title: String?): ActionBarSettings = createBackTitled(title)

        fun setTitle(title: String?): ActionBarSettings = createBackTitled(title)

        fun newInstance(title: String?): ActionBarSettings = createTitledBack(title ?: "", false)

        fun hidden(): ActionBarSettings = createDefault()

        val NoAppBar: ActionBarSettings
            get() = createDefault()

        fun forFriend(friend: Friend?): ActionBarSettings = createFromFriend(friend)

        fun fromUserName(username: String): ActionBarSettings = createUser(username)

        fun fromTitle(title: String): ActionBarSettings = createFromTitle(title)

        fun forBackstack(back: Boolean): ActionBarSettings = createProfile(back)

        fun defaultSettings(): ActionBarSettings = createSettings()

        fun forNotificationsSettings(): ActionBarSettings = createPushNotifications()

        fun createCloseHashtag(title: String?): ActionBarSettings {
            val settings = createBare(true)
            settings.title = title
            settings.showInfoIcon = false
            settings.searchIconMode = SearchType.NONE
            settings.leftIconMode = LeftIconMode.CLOSE
            settings.toolBarBackgroundColourId = "post_background"
            settings.toolBarArrowdColourId = "post_text"
            settings.toolBarTextColourId = "post_text"
            return settings
        }
    }



    // The messages list's bar: back arrow only when there is a screen to go back to.
    object NavigationHelper {
        fun create(back: Boolean): ActionBarSettings = createMessages(back)
    }

    var toolBarEnabled = true
    var toolbarTextAutoSize = true
    var toolBarBackgroundColourId: String = "top_bar_background"
    var toolBarTextColourId: String = "top_bar_text"
    var toolBarArrowdColourId: String = "top_bar_text"
    var toolbarTitleType: TitleType = TitleType.FORCE_TEXT

    var toolbarImageId: Int = R.drawable.ref_actionbar_artist_logo
    var marginLeftRes: Int = 0
    var leftIconMode: LeftIconMode = LeftIconMode.BACK
    var title: String? = null

    var showSaveButton = false
    var showEditProfileButton = false
    var showNextButton = false
    var threeDotsMode: ThreeDotsMode = ThreeDotsMode.NONE
    var searchIconMode: SearchType = SearchType.NONE
    var followUnfollowButton = FollowUnfollowButton(FollowUnfollowButton.none, "")

    var showCog = false
    var showInfoIcon = false
    var toolbarShadowVisibility = View.GONE
    var searchViewVisiblity = View.GONE

    constructor()


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionBarSettings) return false

        if (toolBarEnabled != other.toolBarEnabled) return false
        if (toolBarBackgroundColourId != other.toolBarBackgroundColourId) return false
        if (leftIconMode != other.leftIconMode) return false
        if (title != other.title) return false
        if (threeDotsMode != other.threeDotsMode) return false
        if (searchIconMode != other.searchIconMode) return false
        if (followUnfollowButton != other.followUnfollowButton) return false

        return true
    }

    override fun hashCode(): Int {
        var result = toolBarEnabled.hashCode()
        result = 31 * result + toolBarBackgroundColourId.hashCode()
        result = 31 * result + leftIconMode.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + threeDotsMode.hashCode()
        result = 31 * result + searchIconMode.hashCode()
        result = 31 * result + followUnfollowButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionBarSettings(toolBarEnabled=$toolBarEnabled, toolbarTextAutoSize=$toolbarTextAutoSize, toolBarBackgroundColourId='$toolBarBackgroundColourId', toolbarImageId=$toolbarImageId, leftIconMode=$leftIconMode, title=$title, showSaveButton=$showSaveButton, showNextButton=$showNextButton, threeDotsMode=$threeDotsMode, searchIconMode=$searchIconMode, followUnfollowButton=$followUnfollowButton, showCog=$showCog, showInfoIcon=$showInfoIcon)"
    }

    fun setupThreeDots(threeDotsImg: ImageView?, actionBarListener: ActionBarListener?) {
        if (threeDotsImg != null) {
            if (threeDotsMode == ThreeDotsMode.NONE) {
                threeDotsImg.visibility = View.GONE
            } else if (threeDotsMode == ThreeDotsMode.FRIEND_PROFILE) {
                threeDotsImg.visibility = View.VISIBLE
                threeDotsImg.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        actionBarListener?.showPopupMenu(threeDotsImg, R.menu.friend_threedots_menu)
                    }
                })
            } else if(threeDotsMode ==  ThreeDotsMode.USER_PROFILE) {
                threeDotsImg.visibility = View.VISIBLE
                threeDotsImg.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        actionBarListener?.showPopupMenu(threeDotsImg, R.menu.user_threedots_menu)
                    }
                })
            } else if(threeDotsMode ==  ThreeDotsMode.WEB_VIEW) {
                threeDotsImg.visibility = View.VISIBLE
            }
        }

    }

    /** Shows or hides the whole toolbar. */
    fun setVisible(visible: Boolean) {
        toolBarEnabled = visible
    }

    fun setupRightHandIcons(colourId: Int) {
    }


}
