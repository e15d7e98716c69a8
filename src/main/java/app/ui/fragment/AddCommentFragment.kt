package app.ui.fragment

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.api.subscription.SubscriptionApi
import app.attachment.AddCommentPresenter
import app.attachment.AttachMediaListener
import app.attachment.AttachMediaPresenter
import app.attachment.Attachment
import app.comment.dto.Comment
import app.comment.dto.CreateCommentResponse
import app.dialog.OwnedProductsEvent
import app.dialog.StickerPackDetailsDialog
import app.notification.PostSender
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.model.AssetType

/**
 * The commenting bar under a post or article ([newInstance]): writes, edits and replies to comments through
 * [addCommentPresenter], and publishes what was posted on [newCommentPosted] / [editCommentPosted].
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
    private var input: EditText? = null
    private var onDismiss: () -> Unit = {}

    fun getBillingService2(): SubscriptionApi = billingService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        addCommentPresenter = AddCommentPresenter(args.getLong(ARG_ID), this, AssetType.valueOf(args.getString(ARG_ASSET_TYPE)!!), 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_add_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.comment_input)
        addCommentPresenter.present()
        if (requireArguments().getBoolean(ARG_OPEN_KEYBOARD)) input?.requestFocus()
    }

    override fun onDestroyView() {
        addCommentPresenter.unsubscribe()
        super.onDestroyView()
    }

    fun onBackPressed(): Boolean = !addCommentPresenter.allowBackPress(input?.text?.toString() ?: "")

    fun refreshPostButtonFromInput() {
        setEnabled(!input?.text.isNullOrBlank() || attachMediaPresenter?.hasAttachment() == true)
    }

    fun showComment(comment: Comment?) {
        selectedComment = comment
        if (comment == null) stopEditComment()
    }

    fun isCommentSelected(comment: Comment): Boolean = selectedComment?.id == comment.id

    fun startEditingComment(comment: Comment) {
        selectedComment = comment
        input?.setText(comment.captionText)
        input?.setSelection(input?.text?.length ?: 0)
    }

    fun stopEditComment() {
        selectedComment = null
        addCommentPresenter.wipeEditComment()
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
    }

    override fun showItem(selectedAttachment: Attachment) = showAttachment(selectedAttachment)

    override fun clearInput() {
        input?.setText("")
    }

    override fun showError() {
        setLoading(false)
    }

    override fun setLoading(isLoading: Boolean) {
        input?.isEnabled = !isLoading
    }

    override fun finishView() {
        onDismiss()
    }

    override fun setEnabled(enabled: Boolean) {
        view?.findViewById<View>(R.id.post_comment_button)?.isEnabled = enabled
    }

    override fun showAttachment(attachment: Attachment) {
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
