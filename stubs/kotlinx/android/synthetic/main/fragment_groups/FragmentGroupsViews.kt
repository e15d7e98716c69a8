// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_groups (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.fragment_groups

import uk.co.valroro.ilovemeuni.R

val androidx.fragment.app.Fragment.groups_background: android.widget.ImageView
    get() = requireView().findViewById<android.widget.ImageView>(R.id.groups_background)!!

val androidx.fragment.app.Fragment.groups_background_blur: android.widget.ImageView
    get() = requireView().findViewById<android.widget.ImageView>(R.id.groups_background_blur)!!

val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
