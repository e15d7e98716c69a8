package uk.co.valroro.presenter

/** A screen that shows the progress of an upload (a comment's media) and a loader. */
interface ProgressIndicator {
    fun setIndicatorProgress(progress: Int)

    fun setVisibility(visible: Boolean)
}
