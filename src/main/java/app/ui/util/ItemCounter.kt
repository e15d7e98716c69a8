/*
 * Contract for anything that can report a number of items.
 */
package app.ui.util

interface ItemCounter {
    fun getCount(): Int
}
