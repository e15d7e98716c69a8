// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_archive_items (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.fragment_archive_items

import uk.co.valroro.ilovemeuni.R

val androidx.fragment.app.Fragment.archive_coordinator: androidx.coordinatorlayout.widget.CoordinatorLayout
    get() = requireView().findViewById<androidx.coordinatorlayout.widget.CoordinatorLayout>(R.id.archive_coordinator)!!

val androidx.fragment.app.Fragment.collapsing_toolbar: com.google.android.material.appbar.CollapsingToolbarLayout
    get() = requireView().findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.collapsing_toolbar)!!

val androidx.fragment.app.Fragment.secondary_image: android.widget.ImageView
    get() = requireView().findViewById<android.widget.ImageView>(R.id.secondary_image)!!

val androidx.fragment.app.Fragment.article_title: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.article_title)!!

val androidx.fragment.app.Fragment.description: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.description)!!

val androidx.fragment.app.Fragment.empty_label: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.empty_label)!!
