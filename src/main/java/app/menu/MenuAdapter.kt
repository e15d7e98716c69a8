/*
 * Binds a mutable list of SectionDto to navigation drawer rows, reusing row views through a
 * ViewHolder kept in each view's tag. The two alert setters write alertMessage on matching
 * sections in that shared list and then call notifyDataSetChanged, so getView redraws each badge
 * from the field. Row clicks go to NavDrawerClickListener with the section and a position shifted
 * by one.
 */
package app.menu

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewIds
import org.jetbrains.anko.image
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.config.dto.SectionDto
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.text.DAppCompatTextView
import uk.co.valroro.theme.widget.text.DTextView

class MenuAdapter(context: Context,
                  resource: Int,
                  private val objects: MutableList<SectionDto>,
                  val listener: NavDrawerClickListener) :
    ArrayAdapter<SectionDto>(context, resource, objects) {

    init {
        // Kotlin runs init blocks and property initialisers in declaration order, so this runs
        // before inflater is assigned.
        DiscipleApplication.appComponent.inject(this)
    }

    private var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    interface NavDrawerClickListener {
        fun onSectionClick(sectionDto: SectionDto, position: Int)
    }

    /**
     * With one view type, every recycled view came from this adapter and carries a ViewHolder tag,
     * which the cast in getView relies on.
     */
    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Only a section that is both a wall and the artist default wall gets the navbar_artist_item
     * dimension; all others use navbar_item.
     */
    private fun getTextSize(sectionDto: SectionDto): Float {
        return if (sectionDto.isWall() && sectionDto.artistDefaultWall) {
            context.resources.getDimension(R.dimen.navbar_artist_item)
        } else {
            context.resources.getDimension(R.dimen.navbar_item)
        }
    }

    /**
     * Zero maps to null so getView hides the badge; counts above 99 are capped, e.g. 150 gives
     * "99+" and 7 gives "7".
     */
    private fun formatStringNumber(count: Int): String? {
        return when {
            count == 0 -> null
            count > 99 -> "99+"
            else -> count.toString()
        }
    }

    /**
     * Every section of the given type is updated, not just the first, and a count of 0 clears
     * their badges.
     */
    fun setExtraAlertByType(sectionType: SectionDto.SectionType, count: Int) {
        val stringCount = formatStringNumber(count)
        objects.forEach { section ->
            if (section.type == sectionType) {
                section.alertMessage = stringCount
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Matches on wallId; if no section matches, nothing changes but the list is still redrawn.
     */
    fun setExtraAlertByKey(key: String, count: Int) {
        val stringCount = formatStringNumber(count)
        objects.forEach { section ->
            if (section.wallId == key) {
                section.alertMessage = stringCount
            }
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int,
                         listItemView: View?,
                         parent: ViewGroup): View {
        val itemSection = objects[position]
        var holder: ViewHolder
        var view = listItemView

        // Inflating against parent with attachToRoot false gives correct layout params while
        // leaving the list to attach the row.
        if (view == null) {
            view = inflater.inflate(R.layout.navigation_drawer_list_element, parent, false)
            val titleView = view.findViewById<DTextView>(ViewIds.nav_element_title)
            val iconView = view.findViewById<ImageView>(ViewIds.nav_element_icon)
            val extraAlertView = view.findViewById<DAppCompatTextView>(ViewIds.nav_element_extra_alert)

            holder = ViewHolder(titleView, iconView, extraAlertView)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        holder.getTitleView()?.text = itemSection.title
        holder.getTitleView()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(itemSection))

        // Each bind resets every view, because a recycled row may still show the icon, badge or
        // text of another section.
        holder.getIconView()?.visibility = View.GONE
        holder.getTitleView()?.visibility = View.VISIBLE

        // Visibility and text are set together so a reused row never shows a stale badge.
        if (itemSection.alertMessage != null) {
            holder.getExtraAlertView()?.visibility = View.VISIBLE
            holder.getExtraAlertView()?.text = itemSection.alertMessage
        } else {
            holder.getExtraAlertView()?.visibility = View.GONE
        }

        // Clearing the image keeps a recycled row from holding a previous icon even while hidden.
        holder.getIconView()?.let { it.image = null }

        // The listener is replaced on each bind so a reused row reports its current section; the
        // first row reports position 1.
        view!!.setOnClickListener {
            listener.onSectionClick(itemSection, position + 1)
        }

        return view
    }

    /**
     * Holds the nullable results of findViewById, so callers use safe calls on every getter.
     */
    class ViewHolder(private var titleView: TextView?,
                     private var iconView: ImageView?,
                     private var extraAlertView: TextView?) {
        fun getTitleView(): TextView? {
            return titleView
        }

        fun getIconView(): ImageView? {
            return iconView
        }

        fun getExtraAlertView(): TextView? {
            return extraAlertView
        }
    }

    companion object
}
