package app.view.exo

/**
 * Told by a list screen which rows came into view while scrolling, and when the scrolling stopped.
 */
interface DiscipleRecyclerViewListener {
    fun onItemVisible(position: Int)

    fun onIdle()
}
