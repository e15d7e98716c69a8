// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_menu (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.fragment_menu

import uk.co.valroro.ilovemeuni.R

val androidx.fragment.app.Fragment.nav_listview: android.widget.ListView
    get() = requireView().findViewById<android.widget.ListView>(R.id.nav_listview)!!

val androidx.fragment.app.Fragment.nav_drawer_background: android.widget.ImageView
    get() = requireView().findViewById<android.widget.ImageView>(R.id.nav_drawer_background)!!

val androidx.fragment.app.Fragment.invite_button: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.invite_button)!!
