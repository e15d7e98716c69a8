package uk.co.valroro.disciple.core.deeplink

import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A push or a link is read into the request that DeepLinkExecutor dispatches on. */
class DeepLinkArgumentsTest {

    private fun push(path: String): DeepLinkArguments {
        val data = JsonObject().apply { addProperty("path", path) }
        return DeepLinkArguments.create(JsonObject().apply { addProperty("data", data.toString()) })
    }

    @Test
    fun pathsSelectTheirRequestTypeAndParameters() {
        assertEquals(DeepLinkRequestType.EVENTS, push("/events/42").type)
        assertEquals(DeepLinkRequestType.SEARCH_MEMBERS, push("/search/members").type)
        assertEquals(DeepLinkRequestType.PURCHASES_PREMIUM, push("/purchases/premium").type)
        assertEquals(DeepLinkRequestType.UNKNOWN, push("/purchases/other").type)
        assertEquals(7L, (push("/messages/7").params as DeepLinkParams.Messages).conversationId)
        assertEquals("#tag", (push("/hashtags/tag").params as DeepLinkParams.HashTag).hash())
        val archive = push("/folders/allcontent").params as DeepLinkParams.Archive
        assertTrue(archive.allContent())
    }

    @Test
    fun absoluteLinksOpenInTheBrowserAndUnknownPathsFallBack() {
        assertEquals(DeepLinkRequestType.HTTP, push("https://example.org/page").type)
        val fallback = "/posts".findPnObject("/nowhere/1", false)!!
        assertEquals(DeepLinkRequestType.POSTS, fallback.type)
        assertFalse(fallback.shareable)
    }
}
