package app.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.api.subscription.SubscriptionApi
import app.attachment.AddCommentPresenter
import app.attachment.AttachMediaListener
import app.attachment.AttachMediaPresenter
import app.dialog.MediaPickerFragment
import app.attachment.Attachment
import app.comment.dto.Comment
import app.comment.dto.CreateCommentResponse
import app.dialog.OwnedProductsEvent
import app.dialog.StickerPackDetailsDialog
import app.functions.BaseActionBarActivity
import app.menu.StickerAdapter
import app.mentions3.AtMentionWatcher
import app.notification.PostSender
import app.picker.RequestCode
import app.view.exo.EditTextSelectable
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.onClick
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.domain.giphy.GiphyActivity
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.model.AssetType

/**
 * The commenting bar under a post or article ([newInstance]): writes, edits and replies to comments through
 * [addCommentPresenter], and publishes what was posted on [newCommentPosted] / [editCommentPosted]. Typing
 * "@" or "#" lists the users or hashtags to insert ([AtMentionWatcher]); a GIF picked in [GiphyActivity] is
 * attached through [attachMediaPresenter]; a sticker of the packs shown under the bar is sent at once.
 */
class AddCommentFragment : Fragment(), CommentView {
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var previewCardLoader: PostSender

    @Inject
    lateinit var billingService: SubscriptionApi

    lateinit var addCommentPresenter: AddCommentPresenter

    var attachMediaPresenter: AttachMediaPresenter? = null

    var pendingEvent: OwnedProductsEvent? = null

    val newCommentPosted: PublishSubject<CreateCommentResponse> = PublishSubject.create()
    val editCommentPosted: PublishSubject<CreateCommentResponse> = PublishSubject.create()

    private var selectedComment: Comment? = null
    private var input: EditTextSelectable? = null
    private var onDismiss: () -> Unit = {}
    private val mentions = mutableListOf<Long>()
    private var mentionWatcher: AtMentionWatcher? = null
    private val bag = CompositeDisposable()

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun getBillingService2(): SubscriptionApi = billingService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        addCommentPresenter = AddCommentPresenter(args.getLong(ARG_ID), this, AssetType.valueOf(args.getString(ARG_ASSET_TYPE)!!), 0)
        attachMediaPresenter = AttachMediaPresenter(this).apply { present() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_add_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.comment_input)
        addCommentPresenter.present()
        if (requireArguments().getBoolean(ARG_OPEN_KEYBOARD)) input?.requestFocus()
        input?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) = refreshPostButtonFromInput()
        })
        mentionWatcher = AtMentionWatcher(requireContext(), view, childFragmentManager, input!!).apply {
            watchMention(mentions, requireArguments().getLong(ARG_ID))
            watchHashtag(mentions, requireArguments().getLong(ARG_ID))
        }
        view.findViewById<View>(R.id.add_comment_post_button)!!.onClick { send() }
        view.findViewById<View>(R.id.add_gif_button)!!.onClick {
            attachMediaPresenter?.onGifClicked()
            startActivityForResult(Intent(requireContext(), GiphyActivity::class.java), RequestCode.PICK_GIPHY.ordinal)
        }
        view.findViewById<View>(R.id.sticker_icon)!!.onClick { openStickers() }
        view.findViewById<View>(R.id.add_media_button)!!.onClick {
            attachMediaPresenter?.onMediaPickerOpened(MediaPickerFragment.newInstance().also { it.show(childFragmentManager, MediaPickerFragment.TAG) })
        }
    }

    override fun onDestroyView() {
        addCommentPresenter.unsubscribe()
        mentionWatcher?.unwatch()
        bag.clear()
        super.onDestroyView()
    }

    /** A GIF picked in [GiphyActivity] is attached to the comment. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val gif = data?.getStringExtra(GiphyActivity.EXTRA_GIF)
        if (requestCode == RequestCode.PICK_GIPHY.ordinal && resultCode == Activity.RESULT_OK && gif != null) {
            attachMediaPresenter?.attachGif(Gson().fromJson(gif, GifResult::class.java))
        }
    }

    private fun canPost(): Boolean = !input?.text.isNullOrBlank() || attachMediaPresenter?.hasAttachment() == true

    /** Posts what was written (or saves the comment being edited); an empty comment is not sent. */
    private fun send() {
        if (!canPost()) return
        val text = input?.text?.toString()
        if (addCommentPresenter.isEditing()) addCommentPresenter.updateComment(text, ArrayList(mentions))
        else addCommentPresenter.postComment(requireContext(), text, attachMediaPresenter?.attachment, mentions.toList()) { addComment(it, false) }
    }

    /** Shows the sticker packs under the bar once the user's owned products are known (a paid pack's sticker asks to buy it). */
    private fun openStickers() {
        val activity = requireActivity()
        GlobalScope.launch(Dispatchers.IO) {
            PostCommentCoroutine(this@AddCommentFragment, activity, (activity as? BaseActionBarActivity)?.subscriptionManager).invoke(this)
            val event = pendingEvent ?: return@launch
            withContext(Dispatchers.Main) {
                bag.add(event.stickerPacks().observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
                    result.either({ }, { packs -> showStickerPacks(packs) })
                })
            }
        }
    }

    private fun showStickerPacks(packs: List<StickerPack>) {
        val root = view ?: return
        val tabs = root.findViewById<LinearLayout>(R.id.stickers_frame)!!
        val grid = root.findViewById<GridView>(R.id.sticker_dialog_gridview)!!
        root.findViewById<View>(R.id.stickers_view_container)!!.visibility = View.VISIBLE
        tabs.removeAllViews()
        for (pack in packs) {
            tabs.addView(TextView(requireContext()).apply {
                text = pack.title
                onClick {
                    grid.adapter = StickerAdapter(pack).also { adapter -> bag.add(adapter.stickerClicks.subscribe { pendingEvent?.onStickerPicked(it) }) }
                }
                setOnLongClickListener {
                    showPremiumDialog(pack)
                    true
                }
            })
        }
    }

    fun onBackPressed(): Boolean = !addCommentPresenter.allowBackPress(input?.text?.toString() ?: "")

    fun refreshPostButtonFromInput() {
        setEnabled(canPost())
    }

    /** Replies to [comment] from now on; null ends the reply. */
    fun showComment(comment: Comment?) {
        selectedComment = comment
        if (comment == null) stopEditComment() else addCommentPresenter.startReplyingToComment(comment.id.toLong())
    }

    fun isCommentSelected(comment: Comment): Boolean = selectedComment?.id == comment.id

    fun startEditingComment(comment: Comment) {
        selectedComment = comment
        addCommentPresenter.editComment(comment.ownerCommentId, comment.id, comment.captionText, comment.isReply)
        input?.setText(comment.captionText)
        input?.setSelection(input?.text?.length ?: 0)
    }

    fun stopEditComment() {
        selectedComment = null
        addCommentPresenter.wipeEditComment()
        addCommentPresenter.stopReplyingToComment()
        clearInput()
    }

    fun startReplyingToReply(parent: Comment, comment: Comment) {
        selectedComment = comment
        addCommentPresenter.startReplyingToComment(parent.id.toLong())
    }

    fun showPremiumDialog(pack: StickerPack) {
        StickerPackDetailsDialog.newInstance(pack).show(childFragmentManager, StickerPackDetailsDialog::class.java.simpleName)
    }

    override fun setHint(hint: String) {
        input?.hint = hint
    }

    override fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    override fun addComment(comment: CreateCommentResponse, isEvent: Boolean) {
        if (addCommentPresenter.isEditing()) editCommentPosted.onNext(comment) else newCommentPosted.onNext(comment)
        addCommentPresenter.stopReplyingToComment()
        attachMediaPresenter?.removeAttachment()
        mentions.clear()
        clearInput()
    }

    /** The attachment is taken off ([AttachMediaPresenter.removeAttachment]): the bar no longer shows it. */
    override fun showItem(selectedAttachment: Attachment) {
        view?.findViewById<View>(R.id.media_thumb)?.visibility = View.GONE
        view?.findViewById<View>(R.id.media_thumb_image)?.visibility = View.GONE
        view?.findViewById<View>(R.id.gif_image)?.visibility = View.GONE
    }

    override fun clearInput() {
        input?.setText("")
    }

    override fun showError() {
        setLoading(false)
    }

    /** The bar shows no progress of its own: the screen's list shows the comment once it is kept. */
    override fun setLoading(isLoading: Boolean) {
    }

    override fun finishView() {
        onDismiss()
    }

    override fun setEnabled(enabled: Boolean) {
        view?.findViewById<View>(R.id.add_comment_post_button)?.isEnabled = enabled
    }

    /** Shows the attached photo, video or GIF in the bar, above what is written. */
    override fun showAttachment(attachment: Attachment) {
        showItem(attachment)
        view?.findViewById<ViewGroup>(R.id.media_thumb)?.let { thumb ->
            thumb.visibility = View.VISIBLE
            attachment.bindThumbnail(thumb)
        }
        refreshPostButtonFromInput()
    }

    override fun setVisible(isVisible: Boolean) {
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun getUser(): AttachMediaListener? = activity as? AttachMediaListener

    override fun getHint(): String = input?.hint?.toString() ?: ""

    override fun getExternalLinkUrl(): String? {
        val text = input?.text ?: return null
        val matcher = Patterns.WEB_URL.matcher(text)
        return if (matcher.find()) matcher.group() else null
    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_OPEN_KEYBOARD = "open_keyboard"
        private const val ARG_ASSET_TYPE = "asset_type"
        private const val ARG_ROOT_VIEW = "root_view"
        private const val ARG_IS_ARTICLE = "is_article"

        fun newInstance(id: Long, openKeyboard: Boolean, assetType: AssetType, rootViewId: Int, isArticle: Boolean): AddCommentFragment =
            AddCommentFragment().apply {
                arguments = bundleOf(ARG_ID to id, ARG_OPEN_KEYBOARD to openKeyboard, ARG_ASSET_TYPE to assetType.name,
                    ARG_ROOT_VIEW to rootViewId, ARG_IS_ARTICLE to isArticle)
            }
    }
}
