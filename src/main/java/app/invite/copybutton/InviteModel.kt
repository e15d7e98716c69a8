package app.invite.copybutton

import android.content.Context
import uk.co.valroro.ilovemeuni.R

/** What the invite screen shows: its title (with the community's name) and the invite link once loaded. */
data class InviteModel(val title: String = "", val link: String = "") {

    fun withCommunityName(context: Context, communityName: String): InviteModel =
            copy(title = context.getString(R.string.invite_community_title, communityName))

    fun withLink(url: String): InviteModel = copy(link = url)
}
