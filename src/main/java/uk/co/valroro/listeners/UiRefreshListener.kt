package uk.co.valroro.listeners

/** A screen that reloads what it shows when asked (e.g. after a purchase changed what the user may see). */
interface UiRefreshListener {
    fun onRefresh() {}

    fun refresh() = onRefresh()
}
