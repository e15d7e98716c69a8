/*
 * Wraps a Kotlin function as an RxJava Consumer that passes each value straight to it.
 */
package app.inject.livechat

import io.reactivex.functions.Consumer

class FunctionConsumer: Consumer<Any> {

  private val target: (Any) -> Unit

  constructor(target: (Any) -> Unit) {
    this.target = target
  }

  override fun accept(t: Any) {
    target(t)
  }
}
