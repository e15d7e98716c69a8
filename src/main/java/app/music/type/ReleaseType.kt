/*
 * Release kinds, each paired with the lowercase name the server uses for it.
 */
package app.music.type

enum class ReleaseType(val serverName: String) {
    EXCLUSIVE("exclusive"),
    ALBUM("album"),
    EP("ep"),
    SINGLE("single");
}
