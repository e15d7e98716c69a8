package app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.theme2.ViewStyleAttributes
import com.google.android.material.tabs.TabLayout
import uk.co.valroro.ilovemeuni.R

/**
 * Base of the tabbed screens: a `pager` of [createFragment] pages with their titles from
 * [getTabsArrayResourceId] in the `pager_title_strip` tabs, underlined in the theme colour
 * [getCustomThemeTabSelectedUnderlineColourId].
 */
abstract class PagerFragment : BaseFragment2() {

    var viewPager: ViewPager? = null

    abstract fun createFragment(position: Int): Fragment

    abstract fun getTabsArrayResourceId(): Int

    abstract fun getCustomThemeTabSelectedUnderlineColourId(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = resources.getStringArray(getTabsArrayResourceId())
        viewPager = view.findViewById(R.id.pager)
        viewPager?.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = createFragment(position)

            override fun getCount(): Int = titles.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        view.findViewById<TabLayout>(R.id.pager_title_strip)?.let { tabs ->
            tabs.setupWithViewPager(viewPager)
            tabs.setSelectedTabIndicatorColor(ViewStyleAttributes.themeOf(this).getColor(getCustomThemeTabSelectedUnderlineColourId()))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager = null
    }
}
