/*
 * Wraps a Kotlin function as an RxJava Consumer, passing each emitted Mention to it.
 */
package app.comment.dto

import app.account.switchmaps.Mention
import io.reactivex.functions.Consumer

internal class MentionConsumer(private val action: (Mention) -> Unit): Consumer<Mention> {
  override fun accept(mention: Mention) { action(mention) }
}
