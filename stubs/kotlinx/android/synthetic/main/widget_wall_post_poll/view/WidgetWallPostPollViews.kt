// Stand-in for the kotlinx.android.synthetic view properties of layout widget_wall_post_poll (view variant) (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id (the
// original R.id values, kept in app.resources.ViewIds).
package kotlinx.android.synthetic.main.widget_wall_post_poll.view

import app.resources.ViewIds

val android.view.View.poll_questions: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(ViewIds.poll_questions)!!

val android.view.View.poll_view_switcher: android.widget.ViewAnimator
    get() = findViewById<android.widget.ViewAnimator>(ViewIds.poll_view_switcher)!!

val android.view.View.results_message_switcher: android.widget.ViewAnimator
    get() = findViewById<android.widget.ViewAnimator>(ViewIds.results_message_switcher)!!

val android.view.View.poll_results_announced: android.widget.TextView
    get() = findViewById<android.widget.TextView>(ViewIds.poll_results_announced)!!
