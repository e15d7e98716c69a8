/*
 * Supplies a no-argument function that does nothing and returns Unit.
 */
package app.comments

object EmptyAction0 : Function0<Unit> {
    override fun invoke() = Unit
}
