// Stand-in for the kotlinx.android.synthetic view properties of layout activity_immersive (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id (the
// original R.id values, kept in app.resources.ViewIds).
package kotlinx.android.synthetic.main.activity_immersive

import app.resources.ViewIds

val androidx.fragment.app.Fragment.close_button: android.view.View
    get() = requireView().findViewById<android.view.View>(ViewIds.close_button)!!

val androidx.fragment.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager
    get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(ViewIds.viewPager)!!
