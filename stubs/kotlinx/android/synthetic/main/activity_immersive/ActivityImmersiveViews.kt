// Stand-in for the kotlinx.android.synthetic view properties of layout activity_immersive (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.activity_immersive

import uk.co.valroro.ilovemeuni.R

val androidx.fragment.app.Fragment.close_button: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.close_button)!!

val androidx.fragment.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager
    get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!
