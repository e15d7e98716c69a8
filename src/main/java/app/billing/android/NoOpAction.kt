/*
 * Callback object whose invocation does nothing and returns Unit.
 */
package app.billing.android

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
