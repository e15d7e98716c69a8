// Stand-in for the kotlinx.android.synthetic view properties of layout item_one_feed_group (view variant) (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.item_one_feed_group.view

import uk.co.valroro.ilovemeuni.R

val android.view.View.item_one_feed_group_image: uk.co.valroro.theme.widget.image.FocusCropImageView
    get() = findViewById<uk.co.valroro.theme.widget.image.FocusCropImageView>(R.id.item_one_feed_group_image)!!

val android.view.View.item_one_feed_group_name: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.item_one_feed_group_name)!!

val android.view.View.item_one_feed_group_switcher: android.widget.ViewAnimator
    get() = findViewById<android.widget.ViewAnimator>(R.id.item_one_feed_group_switcher)!!
