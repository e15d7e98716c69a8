/*
 * Shows one conversation's messages in a reversed list with an input box for sending new ones. The
 * conversation id and title come from the Bundle built by createArguments. onCreate reads them and
 * builds the adapter. onViewCreated wires the views and observes the view model's LiveData.
 * onResume publishes this chat's deep link and reloads the messages. A send hides the send icon
 * and locks the input until messageSent or sendError restores them, and the loaded Conversation
 * fills the header avatars and the toolbar title.
 */
package uk.co.valroro.domain.messages

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlin.collections.firstOrNull

import org.jetbrains.anko.onClick
import org.jetbrains.anko.hintTextColor

import uk.co.valroro.activity.MainActivity
import uk.co.valroro.application.DiscipleApplication
import app.connectivity.NetworkAvailability
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.deeplink.createDeepLinkJson
import app.endlesslist.EndlessList
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import account.auth.NotificationsRepository
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import app.friendrequests.FriendApi
import app.ui.util.ViewModelFactory
import uk.co.valroro.domain.kernel.ext.WithCustomBottomBarColor
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.extensions.createSnackbar
import uk.co.valroro.ilovemeuni.R
import app.image.GlideImageDisplayer2
import app.log.DebugLog
import app.navigation.AppNavigator
import app.theme2.ViewStyleAttributes
import uk.co.valroro.theme.widget.image.DImageView
import uk.co.valroro.theme.widget.text.DAppCompatTextView
import uk.co.valroro.theme.widget.text.DEditText
import app.picker.ActionBarSettings
import app.messages.members.ChatMessageListAdapter

class ChatFragment2 : BaseRecyclerFragment2(), WithCustomBottomBarColor {

    /**
     * Created lazily on first use, so the factory reads the repositories only after the init block
     * has injected them.
     */
    private val viewModel: ViewModelMessages by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            ViewModelMessages(
                conversationsRepository,
                requestsRepository
            )
        }).get(ViewModelMessages::class.java)
    }

    @Inject
    lateinit var discipleLogger: DiscipleLogger

    @Inject
    lateinit var conversationsRepository: ConversationsRepository

    @Inject
    lateinit var requestsRepository: FriendApi

    @Inject
    lateinit var accountNotificationRepository: NotificationsRepository

    lateinit var adapter: ChatMessageListAdapter
    /**
     * Stays 0 until onCreate reads the "ID" argument, and every load and send request uses it as a
     * string.
     */
    private var conversationId: Long = 0
    private var conversation: Conversation? = null
    private var userName: String = ""
    private var lastMessageReadId: Long = 0

    companion object {
        /**
         * The keys must match the ones onCreate reads. NAME is left out when the name is null, and
         * onCreate then falls back to an empty title.
         */
        fun createArguments(id: Long, name: String?): Bundle {
            val args = Bundle()
            args.putLong("ID", id)
            name?.let {
                args.putString("NAME", it)
            }
            return args
        }

    }

    /**
     * Injection runs at construction, before onCreate or any lazy view-model access needs the
     * injected fields.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun bottomBarColorBackground(): Int = ViewStyleAttributes.themeOf(this).getColor("post_background")

    /**
     * Returns true only for a party, after opening its member list. A one-to-one chat opens the
     * other user's profile but still returns false, and a conversation that has not loaded yet
     * does nothing and returns false.
     */
    override fun onHeaderClicked(): Boolean {
        conversation?.let {
            if (it.isParty()) {
                AppNavigator(requireActivity()).openChatMembers(it.getOthers().map { it.user })
                return true
            }
            val other = it.getOther()
            AppNavigator(requireActivity()).startFriendAccountActivity(
                other.user.id.toLong(),
                other.user.displayName
            )
        }
        return false
    }

    override fun getActionBarSettings(): ActionBarSettings =
        ActionBarSettings.createTitled(userName)

    override fun getBottomNavBarVisibility(): Int = View.GONE

    override fun getLayoutId(): Int = R.layout.fragment_messages_chat

    private fun toggleProgress(progress: Boolean) {
        val visibility = if (progress) View.VISIBLE else View.GONE
        // The progress container is hidden again by the messages observer once a page arrives.
        view?.findViewById<RelativeLayout>(R.id.progressContainer)?.visibility = visibility
    }

    /**
     * Compares numerically, so "42" matches conversationId 42. A non-numeric id makes toLong throw
     * NumberFormatException.
     */
    fun isCurrentConversationMessage(id: String): Boolean =
        conversationId == id.toLong()

    override fun createLayoutManager(): LinearLayoutManager {
        // With reverseLayout, item 0 is drawn at the bottom next to the input. The messages
        // observer treats item 0 as the latest message.
        return LinearLayoutManager(this.activity).apply { reverseLayout = true }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        conversationId = requireArguments().getLong("ID")
        userName = requireArguments().getString("NAME", "")
        // Built here so it exists before onViewCreated attaches it. The !! throws if there is no
        // current account.
        adapter = ChatMessageListAdapter(
            this::onChatMessageClicked,
            accountRepository.currentAccount()!!.id
        )
    }

    override fun onPause() {
        super.onPause()
        (this.activity as MainActivity).onFragmentPaused()
    }

    override fun onResume() {
        super.onResume()

        // Each resume publishes "/messages/<conversationId>" on the deep-link stream before
        // reloading, so the messages are refreshed every time the screen returns.
        accountNotificationRepository.deepLinkStream()
            .onNext(DeepLinkArguments.create(createDeepLinkJson("", 0L, "/messages/${conversationId}", 0L, 0L, 0L)))

        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.adapter = adapter

        with(
            ViewStyleAttributes.withAlphaFraction(
                ViewStyleAttributes.themeOf(this).getColor("post_text"), 0.4f
            )
        ) {
            // The hint uses the post_text colour at 40% alpha.
            requireView().findViewById<DEditText>(R.id.fm_chat_content)!!.hintTextColor = this
        }

        // Sending starts disabled and only the text watcher below enables it.
        requireView().findViewById<RelativeLayout>(R.id.btn_send_container)!!.isEnabled = false
        requireView().findViewById<DImageView>(R.id.btn_send)!!.isEnabled = false

        requireView().findViewById<RelativeLayout>(R.id.btn_send_container)?.let {
            it.onClick {
                send()
            }
        }
        requireView().findViewById<View>(R.id.chat_header)!!.onClick { onHeaderClicked() }

        requireView().findViewById<DEditText>(R.id.fm_chat_content)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.apply {
                    // Any character counts, so text made only of spaces also enables sending.
                    val isEnabled = length > 0
                    requireView().findViewById<RelativeLayout>(R.id.btn_send_container)!!.isEnabled = isEnabled
                    requireView().findViewById<DImageView>(R.id.btn_send)!!.isEnabled = isEnabled
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

        })

        viewModel.conversation.observe(viewLifecycleOwner, Observer<Conversation> {
            setConversation(it)
        })

        // On success the send icon returns, the input unlocks and the text is cleared. Clearing
        // the text fires the watcher, which disables sending again.
        viewModel.messageSent.observe(viewLifecycleOwner,
            Observer<ConversationMessage> {
                requireView().findViewById<DImageView>(R.id.btn_send)!!.visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress_bar_send)!!.visibility = View.GONE

                val editText = requireView().findViewById<DEditText>(R.id.fm_chat_content)!!
                editText.setText("")
                editText.isEnabled = true
            }
        )

        // On failure the typed text is kept so it can be sent again, and a snackbar reports the
        // error.
        viewModel.sendError.observe(viewLifecycleOwner,
            Observer<BasicError> {
                requireView().findViewById<DImageView>(R.id.btn_send)!!.visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress_bar_send)!!.visibility = View.GONE

                val editText = requireView().findViewById<DEditText>(R.id.fm_chat_content)!!
                editText.isEnabled = true

                showError(getString(R.string.fm_cant_send_message))
            }
        )

        viewModel.messages.observe(viewLifecycleOwner,
            Observer<EndlessList<ConversationMessage>> {
                // The empty-state layout is shown only when the page list has no items.
                if (!it.list.isEmpty()) {
                    // Records the id of item 0, the newest message in this list's order.
                    lastMessageReadId = it.list[0].id.toLong()
                    requireView().findViewById<LinearLayout>(R.id.empty_layout)!!.visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.empty_layout)!!.visibility = View.VISIBLE
                }
                adapter.update(it)
                setLoading(false)
                toggleProgress(false)
                // The same first item is passed on as the conversation's last message; nothing is
                // passed when the list is empty.
                it.list.firstOrNull()?.let { viewModel.updateLastMessage(it) }
            }
        )

    }

    override fun nextPage() {
        // Skips while a page is already loading, so scrolling does not start duplicate requests.
        if (adapter.state is EndlessList.Loading) return
        viewModel.loadNextPage()
    }

    override fun refresh() {
        DebugLog.logValue(conversationId)
        toggleProgress(true)
        viewModel.loadMessages(conversationId.toString())
    }

    private fun send() {
        // The offline check comes first. If the conversation has not loaded yet, nothing happens
        // and the input stays as it is.
        if (!NetworkAvailability.isAnyNetworkConnected(activity)) {
            showError(getString(R.string.error_message_cant_send_message))
        } else if (conversation != null) {
            requireView().findViewById<DImageView>(R.id.btn_send)!!.visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progress_bar_send)!!.visibility = View.VISIBLE
            requireView().findViewById<DEditText>(R.id.fm_chat_content)!!.isEnabled = false

            val message = requireView().findViewById<DEditText>(R.id.fm_chat_content)!!.text.toString()
            message.let {
                viewModel.sendMessage(conversationId.toString(), message)
            }
        }
    }

    private fun showError(message: String) {
        // When createSnackbar returns null, no error is shown.
        val snackbar = this.createSnackbar()
        snackbar?.let {
            it.show(recyclerView!!, message, ViewStyleAttributes.themeOf(requireActivity()).getColor("post_tint"), ViewStyleAttributes.themeOf(requireActivity()).getColor("post_background"))
        }
    }

    fun onChatMessageClicked(item: ConversationMessage, view: Int) {
        // Only the value 4 is handled; every other value is ignored.
        when (view) {
            // 4 opens the author's profile
            4 ->
                AppNavigator(requireActivity()).startFriendAccountActivity(item.author.id.toLong(), item.author.displayName)
        }
    }

    /**
     * Runs on every conversation emission. It stores the conversation so that send and
     * onHeaderClicked can act on it.
     */
    private fun setConversation(conversation: Conversation) {
        this.conversation = conversation
        adapter.setParty(conversation.isParty())
        viewModel.onConversationLoaded(conversationId.toString())
        viewModel.updateLastMessage(conversation.lastMessage)

        // Both third-slot views are hidden first so that state from an earlier emission does not
        // linger.
        requireView().findViewById<DAppCompatTextView>(R.id.avatar_more)!!.visibility = View.GONE
        requireView().findViewById<DImageView>(R.id.avatar3)!!.visibility = View.GONE

        // The !! throws if the conversation has no membership for the current user.
        val self = conversation.getSelf()!!
        val selfUser = self.user
        GlideImageDisplayer2.displayAvatar(selfUser.avatar, requireView().findViewById<DImageView>(R.id.avatar)!!, selfUser.id.toLong(), 500f)
        val others = conversation.getOthers()
        // One other member fills avatar2 only. Two others also fill avatar3. More than two show
        // avatar2 plus a counter instead of avatar3.
        if (others.size > 0) {
            val selfUser1 = others[0].user
            GlideImageDisplayer2.displayAvatar(selfUser1.avatar, requireView().findViewById<DImageView>(R.id.avatar2)!!, selfUser1.id.toLong(), 500f)
        }

        if (others.size == 2) {
            val selfUser1 = others[1].user
            GlideImageDisplayer2.displayAvatar(selfUser1.avatar, requireView().findViewById<DImageView>(R.id.avatar3)!!, selfUser1.id.toLong(), 500f)
            requireView().findViewById<DAppCompatTextView>(R.id.avatar_more)!!.visibility = View.GONE
            requireView().findViewById<DImageView>(R.id.avatar3)!!.visibility = View.VISIBLE
        }

        if (others.size > 2) {
            requireView().findViewById<DAppCompatTextView>(R.id.avatar_more)!!.visibility = View.VISIBLE
            requireView().findViewById<DImageView>(R.id.avatar3)!!.visibility = View.GONE
            // The counter is memberships.size minus 2. For example, 5 memberships give "+3".
            requireView().findViewById<DAppCompatTextView>(R.id.avatar_more)!!.text = "+" + (conversation.memberships.size - 2)
        }

        // The title is written to the hosting activity's toolbar, not to this fragment's view.
        requireActivity().findViewById<TextView>(R.id.toolbar_text)!!.text = conversation.getOthersText().toString()
    }

    /**
     * A banner is allowed unless its id equals this chat's id. For example, a push for 42 while
     * viewing 42 returns false, and a push with no id returns true.
     */
    override fun canShowFmBanner(pn: DeepLinkArguments?): Boolean {
        val id = pn?.params?.id
        return id == null || id != conversationId
    }
}
