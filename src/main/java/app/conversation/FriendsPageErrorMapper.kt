package app.conversation

import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.entity.Friend

internal class FriendsPageErrorMapper : f_2<Throwable, Pair<List<Friend>, String?>> {
    override fun apply(it: Throwable): Pair<List<Friend>, String?> = Pair(listOf(), null)
}
