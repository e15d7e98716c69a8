/*
 * Wraps a no-argument Kotlin function as a Runnable that calls it on run.
 */
package app.inject.livechat

class FunctionRunnable : Runnable {

  private val target: () -> Unit

  constructor(target: () -> Unit) {
    this.target = target
  }

  override fun run() {
    target.invoke()
  }
}
