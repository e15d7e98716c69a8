/*
 * Callback contract that takes a nullable selection, reports whether it is active, and supports
 * reset and refresh.
 */
package app.component

interface StateCallback {

    fun onSelected(newState: Boolean?): Boolean

    fun isActive(): Boolean

    fun reset()

    fun refresh()
}
