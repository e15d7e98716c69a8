/*
 * Builds a typed parameter object from a deep-link request type and path, reading values from the
 * path's segment at index 1. The companion's create picks a constructor from a table keyed by type
 * and falls back to GenericId for types not in it. Wall and HashTag take id from their
 * constructor, defaulting to null, instead of from the path.
 */
package uk.co.valroro.disciple.core.deeplink

sealed class DeepLinkParams(
        val path: DeepLinkPath
) {

    abstract val id: Long?

    class Messages(path: DeepLinkPath) : DeepLinkParams(path) {
        val conversationId: Long? = path.safeLongParam(1)

        override val id: Long? = conversationId
    }

    class Friends(path: DeepLinkPath) : DeepLinkParams(path) {
        val friendId: Long? = path.safeLongParam(1)

        override val id: Long? = friendId
    }

    class Wall(path: DeepLinkPath, override val id: Long? = null) : DeepLinkParams(path) {
        val key: String? = path.safeParam(1)
    }

    class Archive(path: DeepLinkPath) : DeepLinkParams(path) {
        override val id: Long? = path.safeLongParam(1)

        /**
         * Reads the same segment that id parses, so a segment of "allcontent" is told apart here.
         */
        fun allContent(): Boolean = "allcontent" == path.safeParam(1)

        fun hasParams(): Boolean = path.safeParam(1) != null
    }

    class HashTag(path: DeepLinkPath, override val id: Long? = null) : DeepLinkParams(path) {
        fun hash(): String? {
            val param = path.safeParam(1)
            return if (param != null) {
                // The check looks anywhere in the value: "tag" becomes "#tag", while "a#b" comes
                // back unchanged.
                if (!param.contains("#")) "#" + param else param
            } else {
                null
            }
        }
    }

    class GenericId(path: DeepLinkPath) : DeepLinkParams(path) {
        override val id: Long? = path.safeLongParam(1)
    }

    companion object {

        /**
         * WALLS, FAN_WALLS and GROUPS all map to Wall, whose id stays null because none is passed.
         */
        private val paramsFactory = mapOf<DeepLinkRequestType, (path: DeepLinkPath) -> DeepLinkParams>(
                DeepLinkRequestType.MESSAGES to { path -> Messages(path) },
                DeepLinkRequestType.FRIENDS to { path -> Friends(path) },
                DeepLinkRequestType.WALLS to { path -> Wall(path) },
                DeepLinkRequestType.FAN_WALLS to { path -> Wall(path) },
                DeepLinkRequestType.GROUPS to { path -> Wall(path) },
                DeepLinkRequestType.IMMERSIVE to { path -> GenericId(path) },
                DeepLinkRequestType.ARCHIVE to { path -> Archive(path) },
                DeepLinkRequestType.HASH_TAGS to { path -> HashTag(path) }
        )

        private fun genericFactory(path: DeepLinkPath): DeepLinkParams = GenericId(path)

        fun create(type: DeepLinkRequestType, path: DeepLinkPath): DeepLinkParams? {
            // Unmapped types go to GenericId, so create never actually returns null.
            val factory = paramsFactory[type]
            return if (factory != null) {
                factory(path)
            } else {
                genericFactory(path)
            }
        }
    }
}
