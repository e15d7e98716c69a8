/*
 * Extends the shared post list adapter with a profile header row built from the
 * account_friend_header layout. The header's friend and custom fields live on the adapter and are
 * pushed into the header holder on each bind, before the base adapter's own binding runs. The
 * remaining callbacks and the icon config go to the header holder when it is created.
 */
package app.profile.posts

import android.view.View
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.feed.onefeed.IntHolder
import app.feed.onefeed.PostListAdapter
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class ProfilePostsAdapter(application: DiscipleApplication, private val fmEnabled: Boolean,
                          private val onHeaderClicked: (Int, Friend) -> Unit,
                          postClick: (Post, Int, View, Int) -> Unit,
                          onMentionClick: (Mention) -> Unit,
                          onHashtagClick: (Hashtag) -> Unit,
                          onVoteClick: (Long, Post) -> Unit,
                          private val onSocialIconClick: (Friend, String) -> Unit,
                          private val onThreeDotsClick: (View) -> Unit,
                          private val urlIconsDto: UrlIconsDto?
) :
        PostListAdapter(application, postClick, onMentionClick, onHashtagClick, onVoteClick, arrayListOf(R.layout.account_friend_header)) {

    /**
     * Assigning either property rebinds all rows so the header shows the new value; null is passed
     * on to the header as-is.
     */
    var selectedFriend: Friend? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only reassignment triggers a refresh; adding to the current list in place does not.
     */
    var customFields: ArrayList<CustomUserField> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun createHeaderViewHolder(view: View, type: Int): BaseEndlessListViewHolder2<Post, IntHolder> {

        return ProfileHeaderViewHolder(fmEnabled, view, urlIconsDto, onSocialIconClick, onThreeDotsClick, onHeaderClicked)
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post, IntHolder>, t: Int) {
        // Post rows fall through untouched; only the header holder receives the profile data.
        when(holder){
            is ProfileHeaderViewHolder -> {
                holder.setFriend(selectedFriend)
                holder.setCustomFields(customFields)
            }
        }

        super.onBindViewHolder(holder, t)
    }

}
