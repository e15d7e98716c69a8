// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_groups (view variant) (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.fragment_groups.view

import uk.co.valroro.ilovemeuni.R

val android.view.View.groups_background: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.groups_background)!!

val android.view.View.groups_background_blur: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.groups_background_blur)!!

val android.view.View.recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
