package uk.co.valroro.domain.article

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import org.jetbrains.anko.onClick
import uk.co.valroro.application.DiscipleApplication
import article.api.ArticleAssetApi
import app.ui.util.ViewModelFactory
import app.article.vm.ArticleViewModel
import uk.co.valroro.domain.kernel.ext.WithCustomBottomBarColor
import uk.co.valroro.domain.kernel.ext.vibrate
import uk.co.valroro.domain.webview.WebViewFragment
import app.navigation.AppNavigator
import app.navigation.ShareHelper
import app.navigation.StringResources
import uk.co.valroro.ilovemeuni.R
import app.connectivity.NetworkAvailability
import app.theme2.ViewStyleAttributes.Companion.themeOf
import uk.co.valroro.theme.widget.image.DAppCompatImageView
import uk.co.valroro.theme.widget.layout.DLinearLayout
import uk.co.valroro.theme.widget.text.DTextView
import app.notification.SnackbarPresenter
import app.picker.ActionBarSettings
import uk.co.valroro.extensions.setGone

class ArticleFragment : WebViewFragment(), WithCustomBottomBarColor {

    private var actionBarSettingsArticle = ActionBarSettings.create(fragmentTitle)

    private var articleUrl: String? = null
    private var articleId: Long = 0
    private var assetId = -1L
    private var showCommentsBar = true

    @Inject
    lateinit var stringProvider: StringResources

    @Inject
    lateinit var articleRepository: ArticleAssetApi

    @Inject
    lateinit var shareHelper: ShareHelper

    private val viewModel: ArticleViewModel by lazy {
        ViewModelProviders
            .of(this, ViewModelFactory {
                ArticleViewModel(articleRepository)
            }).get(ArticleViewModel::class.java)
    }

    companion object {

        private const val SHOW_COMMENTS_BAR = "SHOW_COMMENTS_BAR"
        private const val ARTICLE_ID = "ARTICLE_ID"
        private const val SHARE_TITLE = "SHARE_TITLE"
        private const val ARTICLE_FULL_URL = "ARTICLE_FULL_URL"

        fun newInstance(articleId: Long, showCommentsBar: Boolean, shareTitle: String, articleFullUrl: String?): Bundle {
            return Bundle().apply {
                putBoolean(SHOW_COMMENTS_BAR, showCommentsBar)
                putLong(ARTICLE_ID, articleId)
                putString(SHARE_TITLE, shareTitle)
                articleFullUrl?.let { putString(ARTICLE_FULL_URL, it) }
            }
        }
    }

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_article

    override fun bottomBarColorBackground(): Int = themeOf(this).getColor("post_background")

    override fun getActionBarSettings() = actionBarSettingsArticle

    fun setShareIndicatorVisibility(url: String?) {
        val shareButton = requireView().findViewById<View>(R.id.share_post_button)!!
        shareButton.setGone(url.isNullOrEmpty())
        shareButton.onClick { shareHelper.shareText(url, fragmentTitle ?: "", activity!!) }
    }

    fun setCommentsCount(description: String?) {
        requireView().findViewById<TextView>(R.id.comment_count)!!.text = description
        setCommentsVisibility(true)
    }

    fun setLikesCount(description: String?) {
        requireView().findViewById<TextView>(R.id.like_count)!!.text = description
        requireView().findViewById<View>(R.id.like_post_button)!!.visibility = View.VISIBLE
    }

    /**
     * Hidden comments button stays INVISIBLE so it keeps its space in the layout.
     */
    fun setCommentsVisibility(visible: Boolean) {
        val commentViewPlaceHolder = requireView().findViewById<LinearLayout>(R.id.comment_button)!!

        commentViewPlaceHolder.visibility = View.INVISIBLE
        if (visible) commentViewPlaceHolder.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadArticleAsset(articleId.toString())
    }

    fun setShareUrl() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireArguments().also { bundle -> setupData(bundle) }

        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<DLinearLayout>(R.id.containerBottom)!!.visibility = if (showCommentsBar) View.VISIBLE else View.GONE

        checkNoNetwork()
        requireView().findViewById<View>(R.id.comment_button)!!.onClick {
            if (assetId == -1L) return@onClick

            AppNavigator(requireActivity()).openArticleComments(assetId, fragmentTitle)
        }

        requireView().findViewById<View>(R.id.share_post_button)!!.visibility = View.GONE

        requireView().findViewById<View>(R.id.like_post_button)!!.onClick {
            if (assetId == -1L) return@onClick

            if (NetworkAvailability.isAnyNetworkConnected(activity)) {
                requireView().findViewById<ProgressBar>(R.id.like_progress_bar)!!.visibility = View.VISIBLE
                requireView().findViewById<DAppCompatImageView>(R.id.like_post_button_icon)!!.visibility = View.GONE
            }
            if (!requireView().findViewById<DAppCompatImageView>(R.id.like_post_button_icon)!!.isSelected) {
                activity?.vibrate()
                viewModel.loadArticle(assetId.toString(), articleId.toString())
            } else {
                viewModel.removeLike(assetId.toString(), articleId.toString())
            }
        }

        viewModel.articleLikesCountLiveData.observe(viewLifecycleOwner, Observer { likesCount -> setLikeState(likesCount > 0) })

        viewModel.articleAssetLiveData.observe(viewLifecycleOwner, Observer { articleAsset ->
            assetId = articleAsset.id

            if (articleAsset.file?.publicUrl != null) {
                allowUrlShare = true
                setShareIndicatorVisibility(articleAsset.file?.publicUrl)
            } else {
                allowUrlShare = false
                setShareIndicatorVisibility(null)
            }

            setCommentsCount(stringProvider.getQuantityStringOr(R.plurals.comments, articleAsset.commentsCount, R.string.wall_post_comment_button))

            setLikesCount(articleAsset.likesCount.toString())
            viewModel.loadLikesCount(assetId)

            onViewCreatedFinished(loginDataVault.token!!)
        })
    }

    fun setLikeState(like: Boolean) {
        requireView().findViewById<DAppCompatImageView>(R.id.like_post_button_icon)!!.isSelected = like
        requireView().findViewById<DAppCompatImageView>(R.id.like_post_button_icon)!!.visibility = View.VISIBLE

        requireView().findViewById<ProgressBar>(R.id.like_progress_bar)!!.visibility = View.GONE
        requireView().findViewById<DTextView>(R.id.like_count)!!.setTextColor(themeOf(requireView().findViewById<TextView>(R.id.like_count)!!).getColor(if (like) "post_tint" else "post_detail"))
    }

    override fun hideFullScreen() {
        view?.findViewById<DLinearLayout>(R.id.containerBottom)?.visibility = View.VISIBLE
        super.hideFullScreen()
    }

    override fun showFullScreen(view: View?) {
        this.view?.findViewById<DLinearLayout>(R.id.containerBottom)?.visibility = View.GONE
        super.showFullScreen(view)
    }

    override fun getBottomNavBarVisibility() = View.GONE

    fun checkNoNetwork(): Boolean {
        if (NetworkAvailability.isAnyNetworkConnected(activity)) {
            return true
        }
        SnackbarPresenter(activity).show()
        return false
    }

    override fun setupData(data: Bundle) {
        articleId = (data[ARTICLE_ID] as? Long) ?: 0
        articleUrl = (data[ARTICLE_FULL_URL] as String?) ?: (getString(R.string.disciple_server) + "/api/v2/articles/" + articleId.toString() + "/amp")
        url = articleUrl!!
        shareTitle = (data[SHARE_TITLE] as? String) ?: ""
        actionBarSettingsArticle = ActionBarSettings.create(fragmentTitle)

        allowUrlShare = true
        showButtons = data.getBoolean("show_buttons")
        allowZoom = data.getBoolean("allow_zoom")
        externalLinksInBrowser = data.getBoolean("ext_links_in_browser")
        setShowLoading(true)
        showCommentsBar = (data[SHOW_COMMENTS_BAR] as? Boolean) ?: false
    }
}
