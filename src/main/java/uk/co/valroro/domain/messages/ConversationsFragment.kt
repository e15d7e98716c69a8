/*
 * Shows the user's conversations together with pending friend requests, backed by a
 * ViewModelMessages built lazily from two injected repositories. onCreate injects dependencies
 * before the first refresh, because the view model's factory reads them. onCreateView connects the
 * adapter to the view model's LiveData streams, bound to the view lifecycle, and turns list
 * states, errors and one-shot events into adapter updates, navigation and reloads. Paging runs
 * through nextPage and refresh, and onResume reloads the request count and conversations. Adapter
 * clicks come back to onConversationClicked and onRequestClicked, and the activity's floating
 * button opens either a tutorial dialog or a new-conversation screen.
 */
package uk.co.valroro.domain.messages

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import org.jetbrains.anko.image
import org.jetbrains.anko.onClick
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.application.DiscipleApplication
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import app.friendrequests.FriendApi
import app.ui.util.ViewModelFactory
import uk.co.valroro.extensions.setVisible
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.theme2.ViewStyleAttributes.Companion.themeOf
import app.picker.ActionBarSettings
import app.messages.members.ConversationListAdapter

class ConversationsFragment : BaseRecyclerFragment2() {

    /**
     * Created on first access, so it must not be touched before inject() has filled
     * conversationsRepository and requestsRepository.
     */
    private val viewModel: ViewModelMessages by lazy {
        ViewModelProviders.of(
            this,
            ViewModelFactory { ViewModelMessages(conversationsRepository, requestsRepository) }
        ).get(ViewModelMessages::class.java)
    }

    /**
     * The activity's shared floating button, found in onViewCreated, or null if the activity or
     * view is missing.
     */
    var floatingButton: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before refresh(), which reaches the lazy viewModel and therefore the injected
        // repositories.
        DiscipleApplication.appComponent.inject(this)
        refresh()
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        val me = this
        // The navigation helper is hidden only when the host is a MainActivity with an empty back
        // stack.
        val showNavHelper = me.activity !is MainActivity || (me.activity as MainActivity).getBackstackEntryCount() > 0

        return ActionBarSettings.createMessages(showNavHelper)
    }

    override fun getLayoutId() = R.layout.fragment_fm_conversations

    override fun isHideToolbarOnScrollEnabled() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Assumes an account is loaded; a null account throws here.
        adapter.setFilterText(accountRepository().account!!.id)
        recyclerView?.adapter = adapter
        viewModel.getConversations().observe(viewLifecycleOwner, Observer {
            adapter.update(it)

            if (it is EndlessList.NotReady) {
                adapter.setShimmerEnabled(viewModel.isLoading().not())
                noConversationsLayout.visibility = if (adapter.getCurrentItems().size == 0) View.VISIBLE else View.GONE
                setLoading(false)
                noConversationsLayout.setVisible(it.list.isEmpty().not())
            }
        })
        viewModel.getErrors().observe(viewLifecycleOwner, Observer {
            adapter.update(EndlessList.NotReady<ConversationListItem>(listOf()))
            setLoading(false)
        })

        // Each event is consumed once, so a re-delivered value after a configuration change does
        // not create a second conversation.
        viewModel.getCreatedConversationId().observe(viewLifecycleOwner, Observer { event ->
            event.getIfNotHandled()?.let { friendId ->
                viewModel.createConversation(listOf(friendId), friendId.toString())
            }
        })

        viewModel.getOpenConversation().observe(viewLifecycleOwner, Observer {
            it?.getIfNotHandled()?.let { (conversation, itemId) ->
                if (conversation != null) {
                    // Updates the matching list item, found by id, before the chat opens.
                    adapter.getCurrentItems().firstOrNull { item -> item.id == itemId }?.let { viewModel.updateConversationItem(it) }

                    AppNavigator(activity!!).openChat(conversation.id.toLong(), conversation.getOthersText().toString())
                }
            }
        })
        viewModel.getRefreshRequested().observe(viewLifecycleOwner, Observer { it ->
            it.getIfNotHandled()?.let {
                refresh()
            }
        })

        // Listeners are rebound on every emission so each click sees the latest request list: an
        // empty list shows the tutorial, otherwise the new-conversation screen opens.
        viewModel.getRequests().observe(viewLifecycleOwner, Observer {
            floatingButton?.setOnClickListener { v ->
                if (it.list.isEmpty()) showTutorialDialog() else showCreateConversationFragment(v)
            }

            emtpyMessagesStartConversation.setOnClickListener { view ->
                if (it.list.isEmpty()) showTutorialDialog() else showCreateConversationFragment(view)
            }
        })

        viewModel.getLoadError().observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        viewModel.getRefreshError().observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first, so counts and conversations stay
        // current.
        viewModel.refreshRequestCount()
        viewModel.loadConversations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        floatingButton = activity?.findViewById<FloatingActionButton>(R.id.floating_button)?.let {
            it.visibility = View.VISIBLE
            it.tag = this
            it.image = it.resources.getDrawable(R.drawable.add_friend_bubble)
            it
        }
    }

    override fun nextPage() {
        // Skips the call while a page is already loading, which stops duplicate page requests from
        // fast scrolling.
        if (adapter.state is EndlessList.Loading) return

        viewModel.loadNextPage()
    }

    override fun refresh() {
        super.refresh()

        // Clearing first makes the next load start again from the first page.
        viewModel.clearConversations()
        viewModel.loadConversations()
    }

    /**
     * The function references are bound to this fragment, so adapter clicks call the two handlers
     * below.
     */
    private val adapter = ConversationListAdapter(::onConversationClicked, ::onRequestClicked)

    fun onConversationClicked(item: Conversation, view: Int) {
        // Marks the item as read and redraws it before leaving for the chat screen.
        item.markAsRead()
        adapter.notifyDataSetChanged()
        AppNavigator(activity!!).openChat(item.id.toLong(), item.getOthersText().toString())
    }

    fun onRequestClicked(item: Friend, view: Int) {
        // 2: accept, 3: decline, 4: open the requester's profile
        when (view) {
            2 -> {
                viewModel.acceptRequest(item.id)
            }
            3 -> {
                viewModel.rejectRequest(item.id)
            }
            // Any other code is ignored.
            4 -> {
                AppNavigator(activity!!).startFriendAccountActivity(item.id.toLong())
            }
        }
    }

    private fun showCreateConversationFragment(button: View) {
        // Centre of the button in its parent's coordinates; width and height are halved as Ints,
        // so x 100 and width 57 give 100 + 28 = 128.
        val position = (button.x + button.width / 2) to (button.y + button.height / 2)
        AppNavigator(activity!!).openNewConversation(position.first.toInt(), position.second.toInt())
    }

    @Inject
    lateinit var conversationsRepository: ConversationsRepository
    @Inject
    lateinit var requestsRepository: FriendApi

    @BindView(R.id.start_conversation_layout)
    lateinit var noConversationsLayout: View

    @BindView(R.id.empty_messages_start_conversation)
    lateinit var emtpyMessagesStartConversation: View


    private fun showTutorialDialog() {
        val layout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_messages_tutorial, null)
        val alert = AlertDialog.Builder(activity!!)
        alert.setView(layout)
        val dialog = alert.create()

        layout.findViewById<View>(R.id.close_btn)!!.onClick {
            dialog.dismiss()
        }

        dialog.show()
        // Tints the dialog background with the theme's post_background colour; the safe calls skip
        // the tint if the window, decor view or background is absent.
        dialog.window?.decorView?.background?.setColorFilter(
            themeOf(context!!).getColor("post_background"), PorterDuff.Mode.SRC_IN
        )
    }
}
