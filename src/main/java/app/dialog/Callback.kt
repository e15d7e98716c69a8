/*
 * Declares a single no-argument action hook for callers to implement.
 */
package app.dialog

interface Callback {
    fun onAction()
}
