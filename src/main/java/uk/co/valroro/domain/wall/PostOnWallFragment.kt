package uk.co.valroro.domain.wall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import uk.co.valroro.application.DiscipleApplication
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsReporter
import app.core.either.map
import app.analytics2.DiscipleLogger
import app.analytics2.CompositeLogger
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity2
import app.analytics2.PaperTrailLogger
import app.attachment.VideoAttachment
import app.connectivity.NetworkAvailability
import app.dialog.MediaPickerFragment
import app.notification.PostSender
import app.picker.ActivityRequestCode
import app.ui.fragment.BaseConversationFragment
import app.view.exo.EditTextSelectable
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject
import kotlin.math.hypot
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.domain.groupselect.SelectGroupActivity
import uk.co.valroro.helpers.RequestPermissionsResultHelper
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.precard.CardPreviewResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostRequest
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import uk.co.valroro.disciple.core.service.posts.dto.PostRequestOptionsDto
import uk.co.valroro.ilovemeuni.R

/**
 * Writing a post on a wall, or editing one ([createArguments]): text with @mentions, photos/videos/GIFs,
 * a group, post settings, and "go live". Sends through [postRepository].
 */
class PostOnWallFragment : BaseConversationFragment() {

    enum class PostType { POST, LIVE_STREAM }

    enum class ActionType { CREATE, EDIT }

    /** The same choice as [ActionType], under the name the wall screens use. */
    object Mode {
        val CREATE = ActionType.CREATE
        val EDIT = ActionType.EDIT
    }

    @Inject lateinit var paperTrailLogger: PaperTrailLogger
    @Inject lateinit var discipleLogger: DiscipleLogger
    @Inject lateinit var analyticsReporter: AnalyticsReporter
    @Inject lateinit var networkAvailability: NetworkAvailability
    @Inject lateinit var postSender: PostSender
    @Inject lateinit var postRepository: PostsRepository
    @Inject lateinit var localDataStorage: LocalDataStorage
    @Inject lateinit var liveStreamRepository: LiveStreamRepository2

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    lateinit var addGifButton: View
    lateinit var goLiveButton: View
    lateinit var postSettingsButton: View
    lateinit var groupName: TextView
    lateinit var groupArrow: View
    lateinit var loader: RelativeLayout
    lateinit var postMessageText: EditTextSelectable
    lateinit var addFromCamera: ImageView
    lateinit var addFromGallery: ImageView
    lateinit var linkPreview: LinearLayout
    lateinit var imageContainer: RecyclerView
    lateinit var bottomActionWrap: ViewGroup
    lateinit var viewContainer: View
    lateinit var content: View
    lateinit var progressBar: CircleProgressBar
    lateinit var pic: ImageView
    lateinit var cogwheelButton: View

    private var unbinder: Unbinder? = null
    private val bag = CompositeDisposable()

    /** The group chosen on this screen (SelectGroupActivity), else the one the screen was opened for. */
    private var chosenGroupId: String? = null

    /** The camera/gallery chooser last opened from the camera button; it keeps the file the camera writes into. */
    private var mediaPicker: MediaPickerFragment? = null

    /** The link whose preview card was last asked for. */
    private var previewedLink: String? = null

    /** The photos picked from the gallery, uploaded with the post. */
    private val media = mutableListOf<UploadMediaFile>()

    // The wall the post goes to: the one chosen, or the last one posted to unless the opener asked to ignore it
    private val groupId: String?
        get() = chosenGroupId ?: if (arguments?.getBoolean(ARG_IGNORE_LAST_WALL) == true || actionType == ActionType.EDIT)
            arguments?.getString(ARG_GROUP_ID) else localDataStorage.getLatestPostGroupKey() ?: arguments?.getString(ARG_GROUP_ID)

    private val actionType: ActionType
        get() = ActionType.valueOf(arguments?.getString(ARG_ACTION_TYPE) ?: ActionType.CREATE.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_post_on_wall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        postMessageText.setText(arguments?.getString(ARG_POST_TEXT) ?: arguments?.getString(ARG_HASHTAGS) ?: "")
        goLiveButton.visibility = if (actionType == ActionType.CREATE) View.VISIBLE else View.GONE
        loader.visibility = View.GONE
        view.findViewById<View>(R.id.post_button)!!.setOnClickListener { send() }
        goLiveButton.setOnClickListener { ArtistBroadcastActivity2.goLive(groupId, this, liveStreamRepository, CompositeLogger(discipleLogger)) }
        showGroup()
        groupName.setOnClickListener { selectGroup() }
        groupArrow.setOnClickListener { selectGroup() }
        addFromGallery.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ActivityRequestCode.PICK_MEDIA.ordinal)
        }
        addFromCamera.setOnClickListener {
            mediaPicker = MediaPickerFragment.newInstance().also { it.show(childFragmentManager, MediaPickerFragment.TAG) }
        }
        reveal(view, arguments?.getInt(ARG_REVEAL_X) ?: 0, arguments?.getInt(ARG_REVEAL_Y) ?: 0)
        postSender.previewCardRepository?.let { cards -> bag.add(cards.onCardLoaded().observeOn(AndroidSchedulers.mainThread()).subscribe(::showCard)) }
        postMessageText.doAfterTextChanged { previewLink(it.toString()) }
    }

    /** The link in the text being written: its preview card is asked for; it comes on the link's realtime channel. */
    private fun previewLink(text: String) {
        val link = linkIn(text)
        if (link == previewedLink) return
        previewedLink = link
        linkPreview.removeAllViews()
        val cards = postSender.previewCardRepository ?: return
        cards.unsubscribe()
        val query = link?.let { cards.subscribeToChannel(it) } ?: return
        bag.add(cards.getLinkPreview(query).subscribe({ }, { }))
    }

    /** The first link in [text], if any. */
    private fun linkIn(text: String): String? = Patterns.WEB_URL.matcher(text).let { if (it.find()) it.group() else null }

    // The card shows the linked page's title and description
    private fun showCard(card: CardPreviewResponse) {
        linkPreview.removeAllViews()
        listOfNotNull(card.externalLink.ogMetadata.title, card.externalLink.ogMetadata.description).forEach {
            linkPreview.addView(TextView(requireContext()).apply { text = it })
        }
    }

    private fun group(): Group? = accountRepository().currentAccount()?.groups?.firstOrNull { it.id == groupId }

    private fun showGroup() {
        groupName.text = group()?.name ?: groupId ?: ""
    }

    private fun selectGroup() {
        val group = group() ?: accountRepository().currentAccount()?.groups?.firstOrNull() ?: return
        startActivityForResult(Intent(requireContext(), SelectGroupActivity::class.java).putExtras(SelectGroupActivity.buildExtras(group)),
            ActivityRequestCode.SELECT_GROUP.ordinal)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ActivityRequestCode.SELECT_GROUP.ordinal && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Group>("GROUP")?.let { chosenGroupId = it.id }
            showGroup()
        }
        if (requestCode == ActivityRequestCode.PICK_MEDIA.ordinal && resultCode == Activity.RESULT_OK) {
            data?.data?.let { addPhoto(it) }
        }
        // A photo or video the camera wrote into the chooser's file, or a video picked in the gallery
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            ActivityRequestCode.PICK_CAMERA.ordinal -> mediaPicker?.fileName?.let { addPhoto(Uri.fromFile(File(it))) }
            ActivityRequestCode.PICK_VIDEO.ordinal -> mediaPicker?.fileName?.let { media.add(UploadMediaFile.createVideo(File(it))) }
            ActivityRequestCode.PICK_MEDIA_VIDEO.ordinal ->
                data?.dataString?.let { media.add(UploadMediaFile.createVideo(VideoAttachment(it).resolveFile(requireContext()))) }
        }
    }

    // The chosen media's permissions granted: the camera or the gallery it was chosen for opens
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        RequestPermissionsResultHelper().onRequestPermissionsResult(mediaPicker, requireActivity(), requestCode, permissions, grantResults)
    }

    // The picked photo's bytes go with the post; the screen shows it
    private fun addPhoto(uri: Uri) {
        val bytes = ByteArrayOutputStream()
        requireContext().contentResolver.openInputStream(uri)?.use { it.copyTo(bytes) }
        media.add(UploadMediaFile.createImage(uri.lastPathSegment ?: "photo.jpg", bytes))
        pic.setImageBitmap(BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size()))
    }

    // The screen opens as a circle growing from the point it was asked from (the button tapped)
    private fun reveal(view: View, x: Int, y: Int) {
        if (x <= 0 && y <= 0) return
        view.post {
            if (view.isAttachedToWindow) {
                ViewAnimationUtils.createCircularReveal(view, x, y, 0f, hypot(view.width.toFloat(), view.height.toFloat())).start()
            }
        }
    }

    override fun onDestroyView() {
        bag.clear()
        postSender.previewCardRepository?.unsubscribe()
        unbinder?.unbind()
        super.onDestroyView()
    }

    /** Sends the post (or the edit) and closes the screen once the server took it. */
    fun send() {
        val text = postMessageText.text.toString()
        val wall = groupId ?: return
        // An empty post is not sent
        if (text.isBlank() && media.isEmpty()) {
            Toast.makeText(requireContext(), R.string.error_posting, Toast.LENGTH_SHORT).show()
            return
        }
        loader.visibility = View.VISIBLE
        // A link in the text goes with the post as its external link
        val link = linkIn(text)
        val request = if (actionType == ActionType.EDIT)
            postRepository.editPost(arguments?.getLong(ARG_POST_ID).toString(), UpdatePostRequest(text, emptyList(), wall, false, false), 0).map { it.map { Unit } }
        else
            postRepository.sendPost(PostRequestOptionsDto(wall), text, emptyList(), link, media, null, null).map { it.map { Unit } }
        bag.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                loader.visibility = View.GONE
                result.either({ Toast.makeText(requireContext(), R.string.error_posting, Toast.LENGTH_SHORT).show() }, {
                    localDataStorage.setLatestPostGroupKey(wall)
                    requireActivity().onBackPressed()
                })
            })
    }

    companion object {
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_POST_TYPE = "post_type"
        private const val ARG_ACTION_TYPE = "action_type"
        private const val ARG_POST_ID = "post_id"
        private const val ARG_POST_TEXT = "post_text"
        private const val ARG_HAS_MEDIA = "has_media"
        private const val ARG_MEDIA_WIDTH = "post_media_width_px"
        private const val ARG_VIDEO_LENGTH = "video_length_ms"
        private const val ARG_HASHTAGS = "hashtags"
        private const val ARG_IGNORE_LAST_WALL = "ignore_last_wall"
        private const val ARG_REVEAL_X = "add_post_reveal_x"
        private const val ARG_REVEAL_Y = "add_post_reveal_y"

        fun createArguments(groupId: String?, postType: PostType, actionType: ActionType, postId: Long, postText: String?,
                            hasMedia: Boolean, postMediaWidthPx: Int, videoLengthMs: Int, hashTags: String?,
                            ignoreLastWall: Boolean = false, addPostRevealX: Int = 0, addPostRevealY: Int = 0): Bundle =
            bundleOf(ARG_GROUP_ID to groupId, ARG_POST_TYPE to postType.name, ARG_ACTION_TYPE to actionType.name,
                ARG_POST_ID to postId, ARG_POST_TEXT to postText, ARG_HAS_MEDIA to hasMedia,
                ARG_MEDIA_WIDTH to postMediaWidthPx, ARG_VIDEO_LENGTH to videoLengthMs, ARG_HASHTAGS to hashTags,
                ARG_IGNORE_LAST_WALL to ignoreLastWall, ARG_REVEAL_X to addPostRevealX, ARG_REVEAL_Y to addPostRevealY)

        /** The file path behind a picked media: [filePath] itself, or the file a `content://` [fullPath] stands for. */
        fun resolvePath(filePath: String, fullPath: String, context: Context): String {
            if (!fullPath.startsWith("content://")) return filePath
            context.contentResolver.query(Uri.parse(fullPath), arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) return cursor.getString(0) ?: filePath
            }
            return filePath
        }
    }
}
