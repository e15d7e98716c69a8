/*
 * Shared callback that does nothing, passed where one is required.
 */
package app.ui.fragment

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
