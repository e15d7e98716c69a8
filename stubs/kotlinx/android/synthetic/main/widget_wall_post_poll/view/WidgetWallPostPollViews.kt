// Stand-in for the kotlinx.android.synthetic view properties of layout widget_wall_post_poll (view variant) (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.widget_wall_post_poll.view

import uk.co.valroro.ilovemeuni.R

val android.view.View.poll_questions: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.poll_questions)!!

val android.view.View.poll_view_switcher: android.widget.ViewAnimator
    get() = findViewById<android.widget.ViewAnimator>(R.id.poll_view_switcher)!!

val android.view.View.results_message_switcher: android.widget.ViewAnimator
    get() = findViewById<android.widget.ViewAnimator>(R.id.results_message_switcher)!!

val android.view.View.poll_results_announced: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.poll_results_announced)!!
