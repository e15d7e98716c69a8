package uk.co.valroro.domain.messages

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.functions.BaseActionBarActivity
import app.messages.members.ConversationListAdapter
import app.messages.members.FriendSelectionAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.text.DEditText

/** The messages tab lists the requests and conversations; a conversation opens its chat. */
@RunWith(RobolectricTestRunner::class)
class MessagesJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Ann signs up; Bob (on his own device) writes to her; Ann's app then starts on the main screen. */
    private fun bobWritesToAnn(vararg messages: String): Triple<AppHost, MainActivity, Community.OtherUser> {
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val ann = community.backend.account("ann@example.com")!!["id"].asLong
        val bob = community.other("bob@example.com", "Bob")
        val conversation = bob.call("POST", "/api/v1/conversations", """{"recipient_ids": [$ann]}""")["conversation"].asJsonObject["id"]
        messages.forEach { bob.call("POST", "/api/v1/conversations/$conversation/messages", """{"content": "$it"}""") }
        val host = AppHost()
        return Triple(host, host.launch() as MainActivity, bob)
    }

    /** Ann signs up; Bob (on his own device) asks her to be his friend; Ann's app then starts on the main screen. */
    private fun bobAsksAnn(): Triple<AppHost, MainActivity, Community.OtherUser> {
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val bob = community.other("bob@example.com", "Bob")
        bob.call("POST", "/api/v1/friend_requests", """{"receiver_id": ${community.backend.account("ann@example.com")!!["id"].asLong}}""")
        val host = AppHost()
        return Triple(host, host.launch() as MainActivity, bob)
    }

    private fun openFirstRow(host: AppHost, list: ConversationsFragment) {
        tap(host, list.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView)
    }

    @Test
    fun conversationsShowTheirUnreadMessagesAndOneOpensItsChat() {
        val (host, main) = bobWritesToAnn("Hi Ann", "Are you there?")
        assertEquals("2", main.findViewById<TextView>(R.id.tv_messages_count)!!.text.toString())

        val list = openTab(host, main, R.id.navigation_messages) as ConversationsFragment
        assertTrue(host.texts().containsAll(listOf("Bob", "Are you there?")))

        openFirstRow(host, list)
        assertTrue(shownFragment(main) is ChatFragment2)
        assertTrue(host.texts().containsAll(listOf("Hi Ann", "Are you there?")))
    }

    @Test
    fun conversationsPageInAtTheListsEnd() {
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val ann = community.backend.account("ann@example.com")!!["id"].asLong
        (1..21).forEach {
            val writer = community.other("writer$it@example.com", "Writer $it")
            val conversation = writer.call("POST", "/api/v1/conversations", """{"recipient_ids": [$ann]}""")["conversation"].asJsonObject["id"]
            writer.call("POST", "/api/v1/conversations/$conversation/messages", """{"content": "Hello"}""")
        }
        val host = AppHost()
        val list = openTab(host, host.launch() as MainActivity, R.id.navigation_messages) as ConversationsFragment
        val rows = { (list.recyclerView!!.adapter as ConversationListAdapter).getCurrentItems().size }
        assertEquals(20, rows())

        list.recyclerView!!.scrollBy(0, 100000)
        host.settle()
        assertEquals(21, rows())
    }

    @Test
    fun chatSendsAMessageMarksReadAndItsHeaderOpensTheProfile() {
        val (host, main, bob) = bobWritesToAnn("Hi Ann")
        openFirstRow(host, openTab(host, main, R.id.navigation_messages) as ConversationsFragment)
        val chat = shownFragment(main) as ChatFragment2
        // Opening the chat marked Bob's message read
        val opened = bob.call("GET", "/api/v1/conversations")["conversations"].asJsonArray[0].asJsonObject
        val annMembership = opened["memberships"].asJsonArray.map { it.asJsonObject }.first { it["user"].asJsonObject["id"].asLong != bob.id }
        assertEquals(opened["last_message"].asJsonObject["id"].asLong, annMembership["last_read_message_id"].asLong)

        chat.requireView().findViewById<DEditText>(R.id.fm_chat_content)!!.setText("Hello Bob")
        tap(host, chat.requireView().findViewById<View>(R.id.btn_send_container)!!)

        assertTrue(host.texts().containsAll(listOf("Hi Ann", "Hello Bob")))
        assertEquals(listOf("Hello Bob", "Hi Ann"), bob.call("GET", "/api/v1/conversations/${opened["id"].asLong}/messages")["messages"].asJsonArray.map { it.asJsonObject["content"].asString })

        tap(host, chat.requireView().findViewById<View>(R.id.chat_header)!!)
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }

    @Test
    fun aMessageTheOtherSendsReachesTheBadgeAndTheOpenChatWithoutAReload() {
        val (host, main, bob) = bobWritesToAnn("Hi Ann")
        val conversation = bob.call("GET", "/api/v1/conversations")["conversations"].asJsonArray[0].asJsonObject["id"].asLong
        val badge = main.findViewById<TextView>(R.id.tv_messages_count)!!
        assertEquals("1", badge.text.toString())

        bob.call("POST", "/api/v1/conversations/$conversation/messages", """{"content": "Still there?"}""")
        awaitTrue(host) { main.findViewById<TextView>(R.id.tv_messages_count)!!.text.toString() == "2" }

        openFirstRow(host, openTab(host, main, R.id.navigation_messages) as ConversationsFragment)
        bob.call("POST", "/api/v1/conversations/$conversation/messages", """{"content": "Hello?"}""")
        awaitTrue(host) { host.texts().contains("Hello?") }
    }

    @Test
    fun olderMessagesPageInWhenTheChatIsScrolledUp() {
        val (host, main, _) = bobWritesToAnn(*Array(21) { "Message ${it + 1}" })
        openFirstRow(host, openTab(host, main, R.id.navigation_messages) as ConversationsFragment)
        val chat = shownFragment(main) as ChatFragment2
        assertEquals(20, chat.adapter.getCurrentItems().size)
        assertEquals("Message 21", chat.adapter.getCurrentItems()[0].content)

        chat.recyclerView!!.scrollBy(0, -100000)
        host.settle()
        chat.recyclerView!!.scrollBy(0, -100000)
        host.settle()

        assertEquals(21, chat.adapter.getCurrentItems().size)
        assertTrue(host.texts().contains("Message 1"))
    }

    private fun awaitTrue(host: AppHost, condition: () -> Boolean) {
        host.settleUntil(15000, condition)
        assertTrue(condition())
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val (host, main, bob) = bobWritesToAnn("Hi Ann")
        openFirstRow(host, openTab(host, main, R.id.navigation_messages) as ConversationsFragment)
        val chat = shownFragment(main) as ChatFragment2

        val send = chat.requireView().findViewById<View>(R.id.btn_send_container)!!
        assertFalse(send.isEnabled)
        val messages = bob.call("GET", "/api/v1/conversations")["conversations"].asJsonArray[0].asJsonObject["id"].asLong
        assertEquals(1, bob.call("GET", "/api/v1/conversations/$messages/messages")["messages"].asJsonArray.size())
    }

    @Test
    fun aRequestAcceptedInTheInboxMakesAFriend() {
        val (host, main, bob) = bobAsksAnn()
        val list = openTab(host, main, R.id.navigation_messages) as ConversationsFragment
        assertTrue(host.texts().contains("Bob"))

        tap(host, list.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_accept)!!)

        assertEquals("friend", bob.call("GET", "/api/v1/friendships")["friendships"].asJsonArray[0].asJsonObject["friend"].asJsonObject["relationship"].asString)
    }

    @Test
    fun aRequestIgnoredInTheInboxMakesNoFriend() {
        val (host, main, bob) = bobAsksAnn()
        val list = openTab(host, main, R.id.navigation_messages) as ConversationsFragment

        tap(host, list.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_ignore)!!)

        assertEquals(0, bob.call("GET", "/api/v1/friendships")["friendships"].asJsonArray.size())
        assertEquals(0, community.backend.account("ann@example.com")!!["friends_count"].asInt)
        assertFalse(host.texts().contains("Bob"))
    }

    @Test
    fun theBadgeFollowsTheRequestsAndMessagesLeftAfterTheInboxAnswersRequests() {
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val ann = community.backend.account("ann@example.com")!!["id"].asLong
        listOf("Bob", "Carol").forEach { community.other("${it.lowercase()}@example.com", it).call("POST", "/api/v1/friend_requests", """{"receiver_id": $ann}""") }
        val dan = community.other("dan@example.com", "Dan")
        val conversation = dan.call("POST", "/api/v1/conversations", """{"recipient_ids": [$ann]}""")["conversation"].asJsonObject["id"]
        dan.call("POST", "/api/v1/conversations/$conversation/messages", """{"content": "Hi Ann"}""")
        val host = AppHost()
        val main = host.launch() as MainActivity
        val badge = { main.findViewById<TextView>(R.id.tv_messages_count)!!.text.toString() }
        assertEquals("3", badge())

        val list = openTab(host, main, R.id.navigation_messages) as ConversationsFragment
        fun request(name: String) = (0 until list.recyclerView!!.childCount).map { list.recyclerView!!.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.participants)?.text.toString() == name }
        tap(host, request("Bob").findViewById(R.id.btn_accept)!!)
        assertTrue(shownFragment(main) is ChatFragment2)
        main.onBackPressed()
        host.settle()
        tap(host, request("Carol").findViewById(R.id.btn_ignore)!!)

        awaitTrue(host) { badge() == "1" }
    }

    @Test
    fun aRequestRowOpensTheRequestersProfile() {
        val (host, main, bob) = bobAsksAnn()
        openFirstRow(host, openTab(host, main, R.id.navigation_messages) as ConversationsFragment)

        assertTrue(shownFragment(main) is FriendAccountFragment)
        assertTrue(host.texts().containsAll(listOf("Bob", "Accept")))
    }

    /** Ann signs up and befriends [names] (each on a device of their own); her app then starts on the main screen. */
    private fun annWithFriends(vararg names: String): Pair<AppHost, MainActivity> {
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val ann = community.device("ann@example.com")
        names.forEach {
            val friend = community.other("${it.lowercase()}@example.com", it)
            friend.call("POST", "/api/v1/friend_requests", """{"receiver_id": ${ann.id}}""")
            ann.call("POST", "/api/v1/friend_requests/${friend.id}/accept")
        }
        val host = AppHost()
        return host to host.launch() as MainActivity
    }

    @Test
    fun newConversationWithPickedFriendsOpensItsChatWhoseHeaderListsTheMembers() {
        val (host, main) = annWithFriends("Bob", "Carol")
        openTab(host, main, R.id.navigation_messages)!!
        tap(host, main.findViewById<View>(R.id.floating_button)!!)
        val create = shownFragment(main) as ConversationCreateFragment
        assertTrue(host.texts().containsAll(listOf("Bob", "Carol")))

        val rows = create.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        (0..1).forEach { tap(host, rows.findViewHolderForAdapterPosition(it)!!.itemView) }
        tap(host, create.requireView().findViewById<View>(R.id.create_conversation_button)!!)

        val chat = shownFragment(main) as ChatFragment2
        tap(host, chat.requireView().findViewById<View>(R.id.chat_header)!!)
        val members = shownFragment(main) as ConversationMembersFragment
        assertTrue(host.texts().containsAll(listOf("Bob", "Carol")))

        tap(host, members.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }

    @Test
    fun newConversationPagesInFriendsAtTheListsEndAndSearchesThemByName() {
        val names = (1..21).map { "Friend%02d".format(it) }
        val (host, main) = annWithFriends(*names.toTypedArray())
        openTab(host, main, R.id.navigation_messages)!!
        tap(host, main.findViewById<View>(R.id.floating_button)!!)
        val create = shownFragment(main) as ConversationCreateFragment
        val rows = create.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        val shown = { (rows.adapter as FriendSelectionAdapter).getCurrentItems().map { it.displayName } }
        assertEquals(names.take(20), shown())

        rows.scrollBy(0, 100000)
        host.settle()
        assertEquals(names, shown())

        create.requireView().findViewById<EditText>(R.id.search_edit_text)!!.setText("friend21")
        host.settle()
        assertEquals(listOf("Friend21"), shown())
    }

    @Test
    fun newConversationWithoutFriendsShowsTheTutorial() {
        val (host, main) = annWithFriends()
        openTab(host, main, R.id.navigation_messages)!!

        tap(host, main.findViewById<View>(R.id.floating_button)!!)

        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        assertTrue(shownFragment(main) is ConversationsFragment)
    }
}
