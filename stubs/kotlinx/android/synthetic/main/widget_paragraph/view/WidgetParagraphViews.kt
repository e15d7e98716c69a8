// Stand-in for the kotlinx.android.synthetic view properties of layout widget_paragraph (view variant) (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.widget_paragraph.view

import uk.co.valroro.ilovemeuni.R

val android.view.View.post_text: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.post_text)!!

val android.view.View.showMore: android.view.View
    get() = findViewById<android.view.View>(R.id.showMore)!!
