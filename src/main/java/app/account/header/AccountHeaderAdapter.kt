package app.account.header

import android.view.View
import uk.co.valroro.application.DiscipleApplication
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto
import app.feed.onefeed.IntHolder
import app.feed.onefeed.PostListAdapter
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class AccountHeaderAdapter(
        application: DiscipleApplication,
        postClick: (Post, Int, View, Int) -> Unit,
        onMentionClick: (Mention) -> Unit,
        onHashtagClick: (Hashtag) -> Unit,
        onVoteClick: (Long, Post) -> Unit,
        private val headerClick: (Int, Account, ArrayList<CustomUserField>) -> Unit,
        private val onSocialIconClick: (Account, String) -> Unit,
        private val urlIcons: UrlIconsDto?
) : PostListAdapter(
        application,
        postClick,
        onMentionClick,
        onHashtagClick,
        onVoteClick,
        arrayListOf(R.layout.account_header)
) {
    private var account: Account? = null
    private var customUserFields: ArrayList<CustomUserField> = ArrayList()

    fun setAccount(account: Account) {
        this.account = account
        notifyDataSetChanged()
    }

    fun getCustomUserFields(): ArrayList<CustomUserField> = customUserFields

    fun getAccount(): Account? = account

    fun setCustomUserFields(fields: ArrayList<CustomUserField>) {
        this.customUserFields = fields
        notifyDataSetChanged()
    }

    override fun createHeaderViewHolder(view: View, viewType: Int) =
            AccountHeaderViewHolder(view, urlIcons, headerClick, onSocialIconClick)

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post, IntHolder>, position: Int) {

        (holder as? AccountHeaderViewHolder)?.let {
            it.account = account
            it.userFields = customUserFields
        }

        super.onBindViewHolder(holder, position)
    }
}
