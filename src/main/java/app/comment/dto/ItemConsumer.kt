/*
 * Adapts a Kotlin lambda to an RxJava Consumer, calling it with each Hashtag received.
 */
package app.comment.dto

import app.account.switchmaps.Hashtag
import io.reactivex.functions.Consumer

internal class ItemConsumer(private val action: (Hashtag) -> Unit): Consumer<Hashtag> {
  override fun accept(hashtag: Hashtag) { action(hashtag) }
}
