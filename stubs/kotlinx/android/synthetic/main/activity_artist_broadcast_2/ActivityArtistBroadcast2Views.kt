// Stand-in for the kotlinx.android.synthetic view properties of layout activity_artist_broadcast_2 (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.activity_artist_broadcast_2

import uk.co.valroro.ilovemeuni.R

val android.app.Activity.broadcast_surface_wrap: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.broadcast_surface_wrap)!!

val android.app.Activity.progress_bar_container: android.view.View
    get() = findViewById<android.view.View>(R.id.progress_bar_container)!!
