/*
 * Wraps a value that take returns once, then returns null afterwards.
 */
package app.events2

open class OneShot<out T>(val value: T) {

  private var consumed = false

  fun take(): T? {
    if (consumed) return null

    consumed = true
    return value
  }
}
