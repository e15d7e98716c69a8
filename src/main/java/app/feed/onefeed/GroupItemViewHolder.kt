/*
 * Binds a GroupListEntry into the one-feed group item layout and forwards taps on the row to a
 * supplied callback. The click listener is installed once, in init, and each bind stores the entry
 * in a field. A tap therefore reports the entry currently shown, and does nothing before the first
 * bind. A GroupItem shows its image and name, and any other entry kind switches to the second
 * child.
 */
package app.feed.onefeed

import android.view.View
import app.image.ImageScaleType
import app.mentions3.dpToPx
import kotlinx.android.synthetic.main.item_one_feed_group.view.*
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class GroupItemViewHolder(val root: View, val headerClick: (GroupListEntry) -> Unit) :
    BaseEndlessListViewHolder2<GroupListEntry, Void>(root) {

    var element: GroupListEntry? = null

    init {
        root.onClick {
            element?.let {
                headerClick(it)
            }
        }
        root.item_one_feed_group_image.setFocus(0.5F, 0.5F)
    }

    override fun bindCustomView(element: GroupListEntry, viewState: Void?) {
        super.bindCustomView(element, viewState)
        this.element = element

        if (element is GroupListEntry.GroupItem) {
            root.item_one_feed_group_switcher.displayedChild = 0
            val item = element

            val avatar = item.group.image!!
            app.image.GlideImageDisplayer2.apply {
                displayImagePlaceholder(
                    avatar.versions,
                    root.item_one_feed_group_image,
                    ImageScaleType.PLAIN,
                    root.dpToPx(72),
                    R.drawable.gradient_groups_item
                )
            }

            root.item_one_feed_group_name.text = item.group.name
        } else {
            // The name is cleared so that a recycled view does not keep the previous group's text.
            root.item_one_feed_group_switcher.displayedChild = 1
            root.item_one_feed_group_name.text = ""
        }
    }
}
