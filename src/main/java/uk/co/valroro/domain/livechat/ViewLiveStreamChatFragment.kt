/*
 * Shows a live stream's chat: a RecyclerView fed by ChatViewModel's message LiveData, overlays
 * driven by the chat connection status, and a tap target that opens a dialog for posting a
 * comment. The view model is attached in onResume and detached in onPause. Observers are
 * registered against the view lifecycle in onViewCreated, so updates stop when the view goes.
 * Whether the user may chat (logged in and subscribed) is checked again on each status change, and
 * a completed purchase triggers a reconnect. Comment entry is hidden in landscape and shown in
 * portrait.
 */
package uk.co.valroro.domain.livechat

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import app.navigation.DialogFactory
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.chat.ChatRepository2
import uk.co.valroro.disciple.core.repository.chat.model.ChatConnectionStatus
import uk.co.valroro.disciple.core.repository.subscription.PurchaseCompleteListener2
import app.ui.util.ViewModelFactory
import app.ui.fragment.BaseFragment2
import app.ui.fragment.LiveStreamPostDialog
import uk.co.valroro.ilovemeuni.R
import app.view.exo.ViewUtils
import app.inject.livechat.ChatMessageAdapter
import app.inject.livechat.ChatViewModel

class ViewLiveStreamChatFragment : BaseFragment2(), PurchaseCompleteListener2 {

    /**
     * Filled by the injection in onCreate, which runs before onViewCreated reads maxChatUsers from
     * it.
     */
    @Inject lateinit var appRepostory: AppRepository

    @Inject lateinit var chatRepository2: ChatRepository2

    /**
     * Keeps the most recently opened post dialog so the dismissDialog event can close it; stays
     * null until the first dialog is shown.
     */
    private var postCommentDialog: DialogFragment? = null
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached to each
     * new RecyclerView when the view is recreated.
     */
    var chatAdapter = ChatMessageAdapter(false)

    @BindView(R.id.chat) lateinit var chatView: RecyclerView
    @BindView(R.id.overlay) lateinit var overlay: LinearLayout

    @BindView(R.id.comment_layout) lateinit var mCommentLayout: View
    @BindView(R.id.write_comment) lateinit var mWriteComment: View

    @BindView(R.id.connecting_overlay) lateinit var mConnectingOverlay: LinearLayout
    @BindView(R.id.too_full_overlay) lateinit var mTooFullOverlay: RelativeLayout
    @BindView(R.id.too_full_message) lateinit var mTooFullMessage: TextView
    @BindView(R.id.chat_limited_why) lateinit var mChatLimitedWhy: TextView
    @BindView(R.id.connection_error) lateinit var mConnectingError: LinearLayout

    /**
     * Lazy so the factory runs only after onCreate has injected chatRepository2.
     * ViewModelProviders returns the stored instance on later calls, and the factory lambda runs
     * only when none exists yet.
     */
    private val viewModel: ChatViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            ChatViewModel(chatRepository2)
        }).get(ChatViewModel::class.java)
    }

    override fun getActionBarSettings(): Nothing? = null

    /**
     * The reconnect produces a new connection status, which reruns toggleConnectionStatusLayout
     * with the user's current subscription state.
     */
    override fun onPurchaseComplete() {
        viewModel.reconnect()
    }

    private fun toggleButton(flag: Boolean) {
        ViewUtils.setVisible(overlay, flag);
    }

    /**
     * Both conditions must hold; for example, a logged-in user without a subscription gets false.
     */
    private fun canChat(): Boolean {
        return isUserLoggedIn() && subscriptionRepository().isSubscribed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Updates comment entry visibility when the orientation changes while this fragment keeps
        // its view.
        handleOrientation(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DiscipleApplication.appComponent.inject(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_view_livestream_chat, container, false)

        ButterKnife.bind(this, v)

        chatView.layoutManager = LinearLayoutManager(context)
        chatView.adapter = chatAdapter
        // Sets the initial flag from the user's current rights before any status arrives;
        // toggleConnectionStatusLayout sets it again on each status.
        chatAdapter.setLoaded(canChat())
        return v
    }

    override fun onPause() {
        super.onPause()

        // Paired with attach in onResume, so the view model is attached only while the fragment is
        // resumed.
        viewModel.detach()
    }

    override fun onResume() {
        super.onResume()

        viewModel.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies the orientation at view creation, since onConfigurationChanged covers only later
        // changes.
        val orientation = resources.configuration
        handleOrientation(orientation)

        mCommentLayout.setOnClickListener {
            showPostCommentDialog()
        }

        // Fills the string's format placeholder with the limit; for example, a limit of 500 puts
        // 500 into the message.
        mTooFullMessage.text = String.format(resources.getString(R.string.live_chat_too_full), appRepostory.maxChatUsers())
        mChatLimitedWhy.setOnClickListener {
            Toast.makeText(activity, R.string.chat_limit_explanation, Toast.LENGTH_LONG).show()

        }

        viewModel.chatMessages.observe(viewLifecycleOwner, Observer {
            // A null list is ignored, so the adapter keeps the messages it already shows.
            if (it != null) {
                chatAdapter.update(it)
            }
        })

        viewModel.chatConnectionStatus.observe(viewLifecycleOwner, Observer<ChatConnectionStatus> {
            it?.let {
                toggleConnectionStatusLayout(it)
            }
        })

        // The emitted value is not read; every emission shows the failure dialog.
        viewModel.showAlert.observe(viewLifecycleOwner, Observer<Boolean> {
            DialogFactory.show(
                requireActivity(),
                requireActivity().getString(R.string.live_stream_comment_fail),
                requireActivity().getString(R.string.live_stream_comment_fail_desc)
            )
        })

        // Does nothing while no dialog has been opened yet.
        viewModel.dismissDialog.observe(viewLifecycleOwner, Observer<Boolean> {
            postCommentDialog?.dismiss()
        })
    }

    private fun showPostCommentDialog() {
        // Without a stream id the tap does nothing: neither the post dialog nor the subscribe
        // prompt appears.
        viewModel.getStreamId()?.let {
            if(canChat()) {
                val ft = childFragmentManager.beginTransaction()
                // Each tap builds a new dialog and replaces the stored reference.
                postCommentDialog = LiveStreamPostDialog(object : LiveStreamPostDialog.OnPostSubmitListener {
                    override fun onPostSubmitted(comment: String?) {
                        // A null comment is dropped and nothing is sent.
                        if(comment != null) {
                            viewModel.sendMessage(comment)
                        }
                    }
                })
                postCommentDialog!!.show(ft, LiveStreamPostDialog.TAG)
            } else {
                showSubscribeDialog()
            }
        }
    }

    /**
     * Orientations other than landscape and portrait leave the current visibility unchanged.
     */
    private fun handleOrientation(orientation: Configuration) {
        if (orientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCommentLayout.visibility = View.GONE
        } else if (orientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCommentLayout.visibility = View.VISIBLE
        }
    }

    private fun toggleConnectionStatusLayout(status: ChatConnectionStatus) {

        val chatAllowed = canChat()

        // Users who may not chat are always shown as free users
        val chatJoinState = if (chatAllowed) {
            status
        } else {
            ChatConnectionStatus.NOT_ALLOWED_FREE_USER
        }

        // Each overlay's visibility comes from comparing the effective state with one status. For
        // a user who may not chat, the state is NOT_ALLOWED_FREE_USER, so it matches none of these
        // three statuses.
        ViewUtils.setVisible(mConnectingOverlay, chatJoinState != ChatConnectionStatus.CONNECTING)
        ViewUtils.setVisible(mTooFullOverlay, chatJoinState != ChatConnectionStatus.FULL)
        ViewUtils.setVisible(mConnectingError, chatJoinState != ChatConnectionStatus.CONNECTION_ERROR)

        // True only with a stream id and an allowed state; for example, a subscribed user while
        // there is no stream id gets false.
        toggleButton(viewModel.getStreamId() != null && chatJoinState != ChatConnectionStatus.NOT_ALLOWED_FREE_USER)

        // Uses the user's rights directly, not the mapped state, so the value does not depend on
        // the connection status.
        chatAdapter.setLoaded(chatAllowed)
        chatAdapter.setHasMessages(viewModel.getStreamId() != null && chatJoinState != ChatConnectionStatus.NOT_ALLOWED_FREE_USER)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
