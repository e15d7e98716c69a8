/*
 * Immutable value carrying whether a window gained or lost focus.
 */
package app.events2

data class OnWindowFocusChanged(val hasFocus: Boolean)
