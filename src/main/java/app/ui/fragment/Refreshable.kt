package app.ui.fragment

// A screen that handles the back press itself while it can still refresh or collapse something.
interface Refreshable {
    fun canRefresh(): Boolean
}
