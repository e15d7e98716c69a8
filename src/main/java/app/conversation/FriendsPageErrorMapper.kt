/*
 * Recovers any failure in a friends page stream as an empty list paired with a null next value.
 */
package app.conversation

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend

internal class FriendsPageErrorMapper : Function<Throwable, Pair<List<Friend>, String?>> {
    override fun apply(it: Throwable): Pair<List<Friend>, String?> = Pair(listOf(), null)
}
