/*
 * Wraps Resources for plain and plural strings, and formats plural counts with
 * CompactNumberFormatter.
 */
package app.navigation

import android.content.res.Resources

class StringResources(private val resources: Resources) {

    fun getString(id: Int): String = resources.getString(id)

    fun getQuantityString(id: Int, quantity: Int): String = getQuantityStringOr(id, quantity, -1)

    /**
     * A stringWhenEmpty of -1 means no empty-state string. With a valid id and a quantity of 0,
     * that string is returned; otherwise the plural text is formatted with the compact number.
     */
    fun getQuantityStringOr(id: Int, quantity: Int, stringWhenEmpty: Int): String =
        if (quantity == 0 && stringWhenEmpty > -1) {
            resources.getString(stringWhenEmpty)
        } else {
            val formattedNumber = CompactNumberFormatter.format(quantity.toLong())
            resources.getQuantityText(id, quantity).toString().format(formattedNumber)
        }

}
