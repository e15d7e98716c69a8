/*
 * Fills a profile header in an endless list from an `Account`: verified badge, avatar, animated
 * following/post/follower counters, display name, social icons and custom field rows. The caller
 * sets `account` and `userFields`, then `bindHeaderView` draws the fixed parts and calls
 * `updateCustomData`. `updateCustomData` pairs each field with its value and tries
 * `getViewForSocialIcon` first; public fields that get no icon fall back to a text row from
 * `getRowForCustomValue`. Rows past a fixed count go into a second container that the `seeMore`
 * arrow expands and collapses.
 */
package app.account.header

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.feed.onefeed.IntHolder
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import app.theme2.ViewStyleAttributes
import com.daasuu.cat.CountAnimationTextView
import org.apmem.tools.layouts.FlowLayout
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.UrlType
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * Clicks go out through two callbacks. `onClick` gets a target code with the current account and
 * fields, and `onSocialIconClick` gets the account with a field's raw value.
 */
open class AccountHeaderViewHolder(
    val root: View,
    val urlIcons: UrlIconsDto?,
    val onClick: (clickTarget : Int, Account, ArrayList<CustomUserField>) -> Unit,
    val onSocialIconClick: (Account, String) -> Unit
) : BaseEndlessListViewHolder2<Post, IntHolder>(root) {

    /**
     * Rows beyond this count go to the collapsible container. For example, 5 eligible rows give 3
     * always shown and 2 behind the arrow.
     */
    private val collapsedVisibleItems = 3
    /**
     * Counter animation length in milliseconds, passed to `setAnimationDuration`.
     */
    private val textViewAnimDuration = 1000L

    /**
     * Each view is looked up once on first use, and the `!!` throws if the inflated layout lacks
     * the id. `init` touches three of these views, so a missing id among them fails at
     * construction.
     */
    private val socialIconsContainer: FlowLayout by lazy {
        root.findViewById<FlowLayout>(R.id.social_icons)!!
    }
    private val verifiedIcon: ImageView by lazy {
        root.findViewById<ImageView>(R.id.profile_verified)!!
    }
    private val profileImage: ImageView by lazy {
        root.findViewById<ImageView>(R.id.profileImage)!!
    }
    private val imageContainer: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.imageContainer)!!
    }
    private val followingsCount: CountAnimationTextView by lazy {
        root.findViewById<CountAnimationTextView>(R.id.followingsCount)!!
    }
    private val followersCount: CountAnimationTextView by lazy {
        root.findViewById<CountAnimationTextView>(R.id.followersCount)!!
    }
    private val postsCount: CountAnimationTextView by lazy {
        root.findViewById<CountAnimationTextView>(R.id.postsCount)!!
    }
    private val userName: TextView by lazy {
        root.findViewById<TextView>(R.id.tv_username)!!
    }
    private val editLayout: View by lazy {
        root.findViewById<View>(R.id.edit_layout)!!
    }
    private val customDataContainer: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.custom_data_container)!!
    }
    private val customDataContainerCollapse: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.custom_data_container_collapse)!!
    }
    private val seeMore: ImageView by lazy {
        root.findViewById<ImageView>(R.id.see_more)!!
    }
    private val sideInfoFollowings: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.sideInfoFollowings)!!
    }
    private val sideInfoFollowers: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.sideInfoFollowers)!!
    }
    private val infoLayout: View by lazy {
        root.findViewById<View>(R.id.info_layout)!!
    }
    private val threeDots: View by lazy {
        root.findViewById<View>(R.id.three_dots)!!
    }

    /**
     * While this is null, binding and every click handler do nothing, so it must be set before
     * `bindHeaderView`.
     */
    var account: Account? = null
    /**
     * Sets which fields are shown and in what order. Values whose `fieldId` matches no entry here
     * are never displayed.
     */
    var userFields = ArrayList<CustomUserField>()

    /**
     * The listeners read `account` and `userFields` when the click happens, not when they are
     * registered, so they always report the latest bound data.
     */
    init {
        // Target codes: 1 is followers, 2 is followings, 3 is the profile image.
        sideInfoFollowers.onClick {
            account?.let {
                onClick(1, it, userFields)
            }
        }

        sideInfoFollowings.onClick {
            account?.let {
                onClick(2, it, userFields)
            }
        }

        imageContainer.onClick {
            account?.let {
                onClick(3, it, userFields)
            }
        }
    }

    fun updateCustomData() {
        account?.let { account ->
            val iconCustomValues = mutableSetOf<Any>()
            // The holder is rebound, so old icons and rows are cleared first; without this they
            // would pile up across binds.
            socialIconsContainer.removeAllViews()

            // Both layouts depend only on whether any custom value exists, not on whether any is
            // public.
            if (account.customUserValues.isEmpty()) {
                infoLayout.visibility = View.GONE
            } else {
                infoLayout.visibility = View.VISIBLE
            }

            if (account.customUserValues.isEmpty()) {
                editLayout.visibility = View.GONE
            } else {
                editLayout.visibility = View.VISIBLE
            }

            // If two values share a `fieldId`, the last one wins.
            val customValuesMapping = account.customUserValues.associateBy { it.fieldId }

            // Keeps `userFields` order. A field with no stored value pairs with null and is
            // skipped in both passes.
            val customFieldsValues = userFields.map {
                it to customValuesMapping[it.id]
            }

            customFieldsValues.forEach { (field, value) ->
                value?.let {
                    getViewForSocialIcon(root.context, field, value)?.let {
                        socialIconsContainer.addView(it)
                        iconCustomValues.add(value.fieldId)
                    }
                }
            }

            customDataContainer.removeAllViews()
            customDataContainerCollapse.removeAllViews()
            customFieldsValues.forEach { (field, value) ->
                value?.let {
                    if (field.public && !iconCustomValues.contains(value.fieldId)) {
                        val row = getRowForCustomValue(root.context, field, value)
                        // The visible container's child count is the only counter, which is why it
                        // was emptied just above. The first three rows land there and the rest
                        // overflow.
                        if (customDataContainer.childCount < collapsedVisibleItems) {
                            customDataContainer.addView(row)
                        } else {
                            customDataContainerCollapse.addView(row)
                        }
                    }
                }
            }

            // Shows both containers when there is any row. The next block then hides the overflow
            // container again if it has rows, so it starts collapsed.
            if (customDataContainer.childCount > 0) {
                customDataContainer.visibility = View.VISIBLE
                customDataContainerCollapse.visibility = View.VISIBLE
            }
            if (customDataContainerCollapse.childCount > 0) {
                seeMore.visibility = View.VISIBLE
                seeMore.setImageResource(R.drawable.ic_header_arrow_down)
                customDataContainerCollapse.visibility = View.GONE
                // Registering again on each bind replaces the previous listener. The toggle reads
                // the container's current visibility, and the arrow points down while collapsed.
                seeMore.onClick {
                    if (customDataContainerCollapse.visibility == View.VISIBLE) {
                        seeMore.setImageResource(R.drawable.ic_header_arrow_down)
                        customDataContainerCollapse.visibility = View.GONE
                    } else {
                        seeMore.setImageResource(R.drawable.ic_header_arrow_up)
                        customDataContainerCollapse.visibility = View.VISIBLE
                    }
                }
            } else {
                seeMore.visibility = View.GONE
            }
        }
    }

    /**
     * Returns null when no icon set is configured, when the field is private, or when the URL type
     * has no icon here; the caller then shows the value as a text row instead. The icon image URL
     * is the second element of the matching `urlIcons` pair.
     */
    private fun getViewForSocialIcon(context: Context, field: CustomUserField, customValue: CustomValue): View? {
        if (urlIcons == null) {
            return null
        }
        if (!field.public) {
            return null
        }
        val url: String? = when (customValue.urlType) {
            UrlType.FACEBOOK -> urlIcons.facebook.second
            UrlType.INSTAGRAM -> urlIcons.instagram.second
            UrlType.SOUNDCLOUD -> urlIcons.soundcloud.second
            UrlType.REDDIT -> urlIcons.reddit.second
            UrlType.TWITTER -> urlIcons.twitter.second
            UrlType.SPOTIFY -> urlIcons.spotify.second
            UrlType.LINKEDIN -> urlIcons.linkedin.second
            else -> null
        }
        url?.let {
            val iconView = LayoutInflater.from(context).inflate(R.layout.item_social_icon, null)
            GlideImageDisplayer2.displayUrlPlaceholder(url, iconView.findViewById(R.id.image_view)!!, ImageScaleType.PLAIN, 0)
            // Reports the raw value, or an empty string when it is null. The `account!!` is read
            // at click time.
            iconView.onClick { onSocialIconClick(account!!, customValue.value ?: "") }
            return iconView
        }
        return null
    }

    /**
     * `items` is not used; everything comes from `account` and `userFields`.
     */
    override fun bindHeaderView(items: IntHolder?) {
        account?.let {
            if (it.verified) {
                verifiedIcon.visibility = View.VISIBLE
            } else {
                verifiedIcon.visibility = View.GONE
            }

            threeDots.visibility = View.GONE

            GlideImageDisplayer2.displayAvatar(
                it.avatar,
                profileImage,
                it.id.toLong(),
                600f,
                GlideImageDisplayer2.PlaceholderType.POST
            )

            // The starting point is the number currently in the view's text, which must be a plain
            // integer because `toInt` throws otherwise. For example, with text "10" and a new
            // count of 12, it animates 10 to 12 over one second; an equal count leaves the text as
            // it is.
            followingsCount.text?.let {
                val currentValue = it.toString().toInt()
                if (currentValue != account?.followedUsersCount) {
                    animateNumber(followingsCount, currentValue, account!!.followedUsersCount)
                }
            }

            postsCount.text?.let {
                val currentValue = it.toString().toInt()
                if (currentValue != account?.postsCount) {
                    animateNumber(postsCount, currentValue, account!!.postsCount)
                }
            }

            followersCount.text?.let {
                val currentValue = it.toString().toInt()
                if (currentValue != account?.followersCount) {
                    animateNumber(followersCount, currentValue, account!!.followersCount)
                }
            }

            userName.text = it.displayName
        }
        // Called even when `account` is null; `updateCustomData` then returns without changes.
        updateCustomData()
    }

    /**
     * Posting queues the animation on the view's UI thread queue, so it starts after the current
     * bind returns rather than during it.
     */
    private fun animateNumber(textView: CountAnimationTextView, from: Int, to: Int) {
        textView.post {
            textView.setAnimationDuration(textViewAnimDuration).countAnimation(from, to)
        }
    }

    /**
     * Builds "title value" with the title in bold and the rest colored by theme. The colored span
     * starts at the title length, so it covers the separating space. For example, "Major" and
     * "Maths" give "Major Maths", bold over 0 to 5 and colored over 5 to 11.
     */
    private fun getRowForCustomValue(context: Context, field: CustomUserField, customValue: CustomValue): View {
        val creatorValueRowView = View.inflate(context, R.layout.account_header_user_field, null)
        val titleTextView = creatorValueRowView.findViewById<TextView>(R.id.title)!!
        val spannable = SpannableString("${field.title} ${customValue.formatValue(field.valueType)}")
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, field.title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only URL-typed fields get the `post_tint` color and a click that reports the raw value;
        // other types use `post_text` and stay inert.
        if (field.valueType == ValueType.URL) {
            spannable.setSpan(ForegroundColorSpan(ViewStyleAttributes.themeOf(context).getColor("post_tint")), field.title.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            creatorValueRowView.onClick { onSocialIconClick(account!!, customValue.value ?: "") }
        } else {
            spannable.setSpan(ForegroundColorSpan(ViewStyleAttributes.themeOf(context).getColor("post_text")), field.title.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleTextView.setText(spannable)
        return creatorValueRowView
    }

    companion object
}
