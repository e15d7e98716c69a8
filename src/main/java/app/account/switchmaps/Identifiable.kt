package app.account.switchmaps

/**
 * Contract for types that expose a read-only String id.
 */
interface Identifiable {
    val id: String
}
