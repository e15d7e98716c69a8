/*
 * Callbacks that WallWidgetVM forwards its social actions to.
 */
package app.wall

interface WallListener {

    fun onAttached(vm: WallWidgetVM)

    fun onLoadingChanged(vm: WallWidgetVM, loading: Boolean)

    fun onDetached(vm: WallWidgetVM)

    fun onRefresh(vm: WallWidgetVM)

}
