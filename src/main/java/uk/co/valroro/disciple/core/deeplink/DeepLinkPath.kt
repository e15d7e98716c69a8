package uk.co.valroro.disciple.core.deeplink

/**
 * The path of a deep link: either an app path (`/events/12`, `search?query=x`) split in its
 * segments and query, or an absolute web address.
 */
sealed class DeepLinkPath(val value: String) {

    /** The path segments; the last one still holds the query, if any. */
    abstract val params: List<Any>

    abstract val queryMap: Map<String, Any?>

    fun safeParam(index: Int): String? = params.getOrNull(index) as String?

    fun safeLongParam(index: Int): Long? = safeParamNoQuery(index)?.toLongOrNull()

    fun safeParamNoQuery(index: Int): String? = safeParam(index)?.substringBefore('?')

    override fun toString(): String = value

    class Relative(value: String) : DeepLinkPath(value) {

        override val params: List<Any> = value.trim('/').split('/').filter { it.isNotEmpty() }

        override val queryMap: Map<String, Any?> = value.substringAfter('?', "")
                .split('&')
                .filter { it.isNotEmpty() }
                .associate { it.substringBefore('=') to it.substringAfter('=', "") }
    }

    class Absolute(value: String) : DeepLinkPath(value) {

        override val params: List<Any> = emptyList()

        override val queryMap: Map<String, Any?> = emptyMap()
    }

    companion object {

        fun create(path: String): DeepLinkPath =
                if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("mailto:")) Absolute(path) else Relative(path)
    }
}
