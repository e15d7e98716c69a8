/*
 * Wraps an optional item so a list can hold an entry with no item; that entry's id falls back to
 * HEADER_ID.
 */
package app.endless.list.adapter

import app.account.switchmaps.Identifiable

data class ItemWrapper<T: Identifiable>(
    val item: T? = null
): Identifiable {
    /**
     * Every wrapper with a null item reports this same id.
     */
    override val id: String get() = item?.id ?: HEADER_ID

    companion object {
        private const val HEADER_ID = "HEADER_ID"
    }

}
