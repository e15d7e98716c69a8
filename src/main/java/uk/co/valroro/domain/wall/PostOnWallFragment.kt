package uk.co.valroro.domain.wall

import android.content.Context
import uk.co.valroro.application.DiscipleApplication
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsReporter
import app.core.either.map
import app.analytics2.DiscipleLogger
import app.analytics2.PaperTrailLogger
import app.connectivity.NetworkAvailability
import app.notification.PostSender
import app.ui.fragment.BaseConversationFragment
import app.view.exo.EditTextSelectable
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostRequest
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

    private val groupId: String?
        get() = arguments?.getString(ARG_GROUP_ID)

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
    }

    override fun onDestroyView() {
        bag.clear()
        unbinder?.unbind()
        super.onDestroyView()
    }

    /** Sends the post (or the edit) and closes the screen once the server took it. */
    fun send() {
        val text = postMessageText.text.toString()
        val wall = groupId ?: return
        loader.visibility = View.VISIBLE
        val request = if (actionType == ActionType.EDIT)
            postRepository.editPost(arguments?.getLong(ARG_POST_ID).toString(), UpdatePostRequest(text, emptyList(), wall, false, false), 0).map { it.map { Unit } }
        else
            postRepository.sendPost(PostRequestOptionsDto(wall), text, emptyList(), null, emptyList(), null, null).map { it.map { Unit } }
        bag.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                loader.visibility = View.GONE
                result.either({ }, { requireActivity().onBackPressed() })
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

        fun createArguments(groupId: String?, postType: PostType, actionType: ActionType, postId: Long, postText: String?,
                            hasMedia: Boolean, postMediaWidthPx: Int, videoLengthMs: Int, hashTags: String?): Bundle =
            bundleOf(ARG_GROUP_ID to groupId, ARG_POST_TYPE to postType.name, ARG_ACTION_TYPE to actionType.name,
                ARG_POST_ID to postId, ARG_POST_TEXT to postText, ARG_HAS_MEDIA to hasMedia,
                ARG_MEDIA_WIDTH to postMediaWidthPx, ARG_VIDEO_LENGTH to videoLengthMs, ARG_HASHTAGS to hashTags)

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
