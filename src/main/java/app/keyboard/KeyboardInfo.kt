/*
 * An immutable keyboard snapshot whose equality and hash use only the open flag. Snapshots that
 * differ only in height compare equal, so they trigger no re-notification.
 */
package app.keyboard

class KeyboardInfo(val open: Boolean, val height: Int) {

    override fun toString(): String {
        return "KeyboardInfo(open=$open, height=$height)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != KeyboardInfo::class.java) return false

        other as KeyboardInfo

        if (open != other.open) return false

        return true
    }

    override fun hashCode(): Int {
        return open.hashCode()
    }
}
