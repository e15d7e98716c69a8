// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_groups (view variant) (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id (the
// original R.id values, kept in app.resources.ViewIds).
package kotlinx.android.synthetic.main.fragment_groups.view

import app.resources.ViewIds

val android.view.View.groups_background: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(ViewIds.groups_background)!!

val android.view.View.groups_background_blur: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(ViewIds.groups_background_blur)!!

val android.view.View.recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recycler_view)!!
