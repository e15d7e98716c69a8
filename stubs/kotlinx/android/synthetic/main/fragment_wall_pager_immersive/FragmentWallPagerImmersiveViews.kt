// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_wall_pager_immersive (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.fragment_wall_pager_immersive

import uk.co.valroro.ilovemeuni.R

val androidx.fragment.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager
    get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!
