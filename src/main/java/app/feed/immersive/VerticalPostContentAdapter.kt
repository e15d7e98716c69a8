/*
 * Builds the full-screen vertical page for one feed post as a RecyclerView list of mixed element
 * objects. On construction, generatePostElementList fills `list` with a header element and then
 * one of these: a paywall marker, a web action element, up to three extra images, or a video
 * element. getItemViewType maps each element class to a TYPE_ constant, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder hands that holder its element along with the
 * shared layout manager and swipe listener. The video holder plays through the toro player
 * interface, the web holder acts when its row is attached to the window, and the paywall holder
 * rebuilds and refreshes this adapter's list after a purchase update.
 */
package app.feed.immersive

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.switchmaps.Video2
import app.analytics.AnalyticsReporter
import app.analytics2.DiscipleLogger
import app.billing.BillingEventListener
import app.billing.BillingRepository
import app.billing.BillingTestConfig
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import app.deeplink.DeepLinkNavigationImpl
import app.functions.BaseActionBarActivity
import app.menu.SubscriptionAdapter
import app.navigation.AppNavigator
import app.navigation.DeepLinkHandler
import app.navigation.ImageUtils
import app.theme2.ViewStyleAttributes
import app.ui.fragment.SwipeRightListener
import app.video.repository.VideoRepository
import app.view.exo.ViewUtils
import androidx.core.widget.TextViewCompat
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import javax.inject.Inject
import im.ene.toro.ToroUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Period
import org.jetbrains.anko.onClick
import org.jetbrains.anko.backgroundColor
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.deeplink.DeepLinkRequestType
import uk.co.valroro.disciple.core.deeplink.findPnObject
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.image.DImageView
import uk.co.valroro.theme.widget.layout.DConstraintLayout
import uk.co.valroro.theme.widget.layout.DRelativeLayout
import uk.co.valroro.theme.widget.text.DAppCompatTextView
import uk.co.valroro.theme.widget.text.DTextView
import uk.co.valroro.view.CroppedImage
import uk.co.valroro.view.NestedRecyclerView
import app.paywall.PayWallScreenState as ScreenState
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The layout manager and swipe listener are held here so they can be passed to holders at bind
 * time. billingServiceManager may be null, in which case the paywall holder never registers its
 * connection listener.
 */
class VerticalPostContentAdapter(
    val context: Context,
    private val post: Post,
    val layoutManager: LinearLayoutManager,
    private val billingServiceManager: BillingRepository?,
    appRepository: AppRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val videoRepository: VideoRepository,
    private val swipeRightListener: SwipeRightListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only generatePostElementList assigns this, and each call replaces it with a new list. Its
     * order fixes the adapter positions, with the header always at index 0.
     */
    lateinit var list: MutableList<Any>

    init {
        // Runs before the RecyclerView can call getItemCount, so the lateinit list is always set
        // by the time it is read.
        generatePostElementList(context)
    }

    /**
     * A post counts as web whenever it has an action button. The extension is scoped to this
     * adapter.
     */
    fun Post.isWeb(): Boolean = hasActionButton()

    /**
     * The web holder's action runs on attach rather than on bind, so it fires each time that row
     * comes onto the screen, not just once per bind.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is WebHolder) {
            holder.onAttached()
        }
    }

    /**
     * Rebuilds the list from the current subscription state. The caller must follow it with
     * notifyDataSetChanged, because nothing here notifies the RecyclerView.
     */
    fun generatePostElementList(context: Context) {

        list = ArrayList()

        // Access is granted when the post is not subscriber-only or when the subscription setup is
        // done. For example, with subscriberOnly true and setup not done, the list becomes a
        // locked header plus the paywall marker, and the method returns early.
        val hasAccessToPost = !post.subscriberOnly || subscriptionRepository.isSetupDone()

        val postElementHeader = PostElementHeader(
            content = post.content,
            image = post.image,
            unlocked = hasAccessToPost,
            hasVideo = post.hasVideo()
        )
        list.add(postElementHeader)

        if (!hasAccessToPost) {
            list.add(NoSubscription())
            return
        }

        // Checked in priority order: web first, then image-only, then video. A post with an action
        // button shows only the web element, even if it also has images.
        if (post.isWeb()) {
            val postElementWeb = PostElementWeb(
                actionButtonLabel = post.actionButton?.url,
                actionButtonEnabled = post.actionButton?.secret != true,
                id = post.id,
                sponsored = post.sponsored,
                groupName = post.group?.name,
                actionButtonActive = post.actionButton?.secret
            )
            list.add(postElementWeb)
        } else if (post.hasImage() && !post.hasVideo()) {
            // the first image is already shown by the header
            for (i in 1 until (if (post.images.size > 4) 4 else post.images.size)) {
                // The loop stops at whichever is smaller, the image count or 4. With six images it
                // covers indices 1 to 3, giving three extra rows; with one image the range is
                // empty and only the header shows.
                val image = post.images[i]
                // Prefetching starts the load while the list is built, before the row is bound.
                ImageBinder.prefetch(image, context)
                list.add(PostElementImage(image))
            }
        } else if (post.hasVideo()) {
            // The header element is mutable so that a video post without an image can show the
            // video's image in the header.
            if (postElementHeader.image == null) {
                postElementHeader.image = post.video?.toImage()
            }
            // The video may be null here. The player holder later requires a non-null video id.
            val postElementVideo = PostElementVideo(post.video)
            list.add(postElementVideo)
        }
    }

    /**
     * Each cast relies on getItemViewType having mapped this position's element class to the same
     * type, so the holder and element always match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            TYPE_HEADER -> (holder as PostElementHeaderHolder).bindHeader(list[position] as PostElementHeader , layoutManager , position , itemCount , swipeRightListener)
            TYPE_VIDEO -> (holder as SimpleExoPlayerViewHolder).bindPostElement(list[position] as PostElementVideo , layoutManager)
            TYPE_IMAGE -> (holder as PostImageHolder).bindPost(list[position] as PostElementImage , layoutManager , swipeRightListener)
            TYPE_WEB -> (holder as WebHolder).bind(list[position] as PostElementWeb)
            // The paywall holder gets the outer layout manager so its "not now" action can scroll
            // this list.
            TYPE_PAYWALL -> (holder as NoSubscriptionHolder).bind(layoutManager)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> PostElementHeaderHolder(ViewUtils.inflate(parent, R.layout.item_wall_immersive_header))
            TYPE_WEB -> WebHolder(ViewUtils.inflate(parent, R.layout.item_wall_immersive_web) , layoutManager)
            // The list size is captured when the holder is created and passed on to openImage
            // later. It is not refreshed if the list is rebuilt.
            TYPE_IMAGE -> PostImageHolder(ViewUtils.inflate(parent, R.layout.item_wall_immersive_image) , list.size)
            TYPE_VIDEO -> SimpleExoPlayerViewHolder(ViewUtils.inflate(parent, R.layout.item_wall_immersive_video), videoRepository)
            // The adapter passes itself so the paywall holder can rebuild the list and notify it
            // after a purchase.
            TYPE_PAYWALL -> NoSubscriptionHolder(this, ViewUtils.inflate(parent, R.layout.activity_paywall), billingServiceManager)
            else -> WebHolder(ViewUtils.inflate(parent, R.layout.item_wall_immersive_web) , layoutManager)
        }
    }

    override fun getItemCount() = list.size

    /**
     * The element's class decides the view type. An element of any other class falls back to the
     * header type.
     */
    override fun getItemViewType(position: Int): Int {
        val any = list[position]
        return when {
            any is PostElementVideo -> TYPE_VIDEO
            any is PostElementImage -> TYPE_IMAGE
            any is PostElementHeader -> TYPE_HEADER
            any is PostElementWeb -> TYPE_WEB
            any is NoSubscription -> TYPE_PAYWALL
            else -> TYPE_HEADER
        }
    }

    /**
     * A toro player row. Every playback call goes through `helper` and does nothing while it is
     * null; `helper` is not assigned in this holder's shown code.
     */
    class SimpleExoPlayerViewHolder(itemView: View, val videoRepository: VideoRepository) : RecyclerView.ViewHolder(itemView), im.ene.toro.ToroPlayer {
        internal var helper: im.ene.toro.exoplayer.ExoPlayerViewHelper? = null
        internal var mediaUri: Uri? = null
        /**
         * Set by the first initialize so that later calls re-initialize the existing helper
         * instead of loading the video again.
         */
        private var initializing : Boolean = false
        private lateinit var postElementVideo: PostElementVideo

        override fun wantsToPlay(): Boolean {
            // The row asks to play only when at least 30% of it is visible inside its parent.
            return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.3
        }

        override fun play() {
            helper?.let {
                it.play()
            }
        }

        /**
         * Returns a fresh PlaybackInfo when there is no helper, so callers never receive null.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo = helper?.getLatestPlaybackInfo() ?: PlaybackInfo()

        override fun getPlayerOrder(): Int {
            // Players are ordered by adapter position.
            return adapterPosition
        }


        override fun isPlaying(): Boolean {
            return helper?.isPlaying() ?: false
        }

        override fun pause() {
            helper?.pause()
        }

        @SuppressLint("SourceLockedOrientationActivity")
        override fun release() {
            helper?.let {
                it.release()
                helper = null
                initializing = false
            }
            if (itemView.context is BaseActionBarActivity) {
                (itemView.context as BaseActionBarActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        override fun getPlayerView(): View {
            // The player view must exist in the inflated layout, otherwise the !! throws.
            return itemView.findViewById(app.resources.ViewIds.player)!!
        }

        /**
         * Only stores the element. initialize reads it, so bind must run before initialize.
         */
        fun bindPostElement(item: PostElementVideo, layoutManager: LinearLayoutManager) {
            postElementVideo = item
        }

        override fun onSettled(container: Container) {
        }

        /**
         * The first call loads the video by id on the IO scheduler and delivers the result on the
         * main thread to a VideoUrlAcceptor, along with the container and the start position. A
         * null info becomes an empty PlaybackInfo. After that, an initialize call only forwards
         * info to the existing helper, if there is one.
         */
        override fun initialize(container: Container, info: PlaybackInfo?) {
            if (!initializing) {
                initializing = true
                // The element's video and its id must be non-null here, otherwise the !! throws.
                videoRepository.loadVideo(postElementVideo.video?.id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VideoUrlAcceptor(this, container, info ?: PlaybackInfo()))
            } else {
                helper?.let {
                    it.initialize(info)
                }
            }
            // While a video is set up, the activity may rotate with the sensor. release restores
            // portrait.
            if (itemView.context is BaseActionBarActivity) {
                (itemView.context as BaseActionBarActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
    }

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_VIDEO = 1
        const val TYPE_WEB = 2
        const val TYPE_IMAGE = 3
        const val TYPE_PAYWALL = 4
    }

    class PostImageHolder(val v: View, val listSize: Int) : RecyclerView.ViewHolder(v) {
        fun bindPost(
            postElementImage: PostElementImage,
            layoutManager: LinearLayoutManager,
            swipeRightListener: SwipeRightListener
        ) {
            // The image is loaded into the cropped view, with the loader layout passed alongside
            // it.
            val image = postElementImage.image
            val imageIV = v.findViewById<CroppedImage>(app.resources.ViewIds.image)
            val fLoader = v.findViewById<DRelativeLayout>(app.resources.ViewIds.imageLoader)
            ImageBinder.bind(
                image = image,
                imageView = imageIV,
                fLoader = fLoader
            )
            // A tap opens the image view with the item count captured when the holder was created.
            v.findViewById<CroppedImage>(app.resources.ViewIds.image)!!.onClick {
                ImageBinder.openImage(listSize, layoutManager, v.context, swipeRightListener)
            }
        }
    }

    /**
     * Dependencies are field-injected in init, so they are available from construction onward.
     */
    class WebHolder(val v: View, val layoutManager: LinearLayoutManager) : RecyclerView.ViewHolder(v) {

        @Inject
        lateinit var pnManager: DeepLinkExecutor
        @Inject
        lateinit var postTracker: AnalyticsReporter
        @Inject
        lateinit var appRepository: AppRepository
        @Inject
        lateinit var subscriptionRepository: SubscriptionRepository

        init {
            DiscipleApplication.appComponent.inject(this)
        }

        /**
         * Set by bind. onAttached reads it, so bind must happen before the row is attached.
         */
        lateinit var postElementWeb: PostElementWeb

        fun bind(postElementWeb: PostElementWeb) {
            this.postElementWeb = postElementWeb
        }

        /**
         * The result of findPnObject picks the route. A non-null HTTP result opens a web view. Any
         * other non-null result runs through the deep link executor with the nav host's
         * controller, and both tracking calls fire only on these two paths. A null result opens a
         * web view without tracking. In every case the list scrolls back to the top one second
         * later.
         */
        fun onAttached() {
            val o = findPnObject(postElementWeb.actionButtonLabel, postElementWeb.actionButtonEnabled)
            if (o != null) {
                if (o.type == DeepLinkRequestType.HTTP) {
                    // The context must be a FragmentActivity, otherwise the cast throws.
                    val activity = (v.context as FragmentActivity)
                    val appNavigator = AppNavigator(activity)
                    appNavigator.openWebView(postElementWeb.actionButtonLabel
                        ?: "", false, false, postElementWeb.actionButtonEnabled, (postElementWeb.actionButtonActive != true), true, "")
                } else {
                    val activity = (v.context as FragmentActivity)
                    val frag = activity
                        .supportFragmentManager
                        ?.findFragmentById(R.id.nav_host_fragment)
                    // If no fragment is found under the nav host id, the handler gets a null
                    // controller.
                    val navigator = DeepLinkHandler(activity, frag?.let { androidx.navigation.fragment.NavHostFragment.findNavController(it) })
                    val q = AppNavigator(activity)

                    pnManager.execute(DeepLinkNavigationImpl(navigator, q), false, o)
                }
                postTracker.trackPostActionButtonTap(postElementWeb.id, postElementWeb.sponsored, postElementWeb.actionButtonLabel)

                DiscipleApplication.instance.analyticsFacade.postFeedActionButton(
                    postElementWeb.id,
                    FeedType.group,
                    postElementWeb.groupName ?: ""
                )
            } else {

                val activity = (v.context as FragmentActivity)
                val appNavigator = AppNavigator(activity)
                // On this path the fifth argument is always true, whatever actionButtonActive
                // holds.
                appNavigator.openWebView(postElementWeb.actionButtonLabel
                    ?: "", false, false, postElementWeb.actionButtonEnabled, true, true, "")
            }
            // The delay lets the navigation start before the list returns to the header at
            // position 0.
            v.postDelayed({
                layoutManager.scrollToPosition(0)
            }, 1000)
        }
    }

    class PostElementHeaderHolder(val v: View) : RecyclerView.ViewHolder(v) {
        var isLastItem = true
        fun bindHeader(
            postElementHeader: PostElementHeader,
            layoutManager: LinearLayoutManager,
            position: Int,
            itemCount: Int,
            swipeRightListener: SwipeRightListener
        ) {

            // Example: at position 0 with itemCount 1 this is true, and with itemCount 2 it is
            // false. setupIcon reads it, so this must run first.
            isLastItem = position >= itemCount - 1

            v.findViewById<ImageView>(app.resources.ViewIds.imagePlay)!!.visibility = if (postElementHeader.hasVideo) View.VISIBLE else View.GONE

            // With an image, the text sits at the bottom over the image. Without one, the centered
            // text view is used instead.
            postElementHeader.image?.let {
                // The bottom container is tinted with the theme's post background at 80% alpha
                // only when there is text to sit on it.
                if (postElementHeader.content.isNullOrEmpty().not()) {
                    v.findViewById<LinearLayout>(app.resources.ViewIds.item_bottom_container)!!.let {
                        it.backgroundColor = ViewStyleAttributes.withAlphaFraction(ViewStyleAttributes.themeOf(v.context).getColor("post_background"), .8f)
                    }
                }
                v.findViewById<DAppCompatTextView>(app.resources.ViewIds.textCenter)!!.visibility = View.GONE
                val textTV = v.findViewById<DAppCompatTextView>(app.resources.ViewIds.textBottom)!!.apply {
                    visibility = View.VISIBLE
                }
                v.findViewById<LinearLayout>(app.resources.ViewIds.item_bottom_container)!!.visibility = View.VISIBLE

                textTV.text = postElementHeader.content
                // Unit 1 is the dip unit, so the text auto-sizes between 2 and 36 dp in steps of
                // 2.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textTV, 2, 36, 2, 1)

                val image = it
                val imageIV = v.findViewById<CroppedImage>(app.resources.ViewIds.image)
                val fLoader = v.findViewById<DRelativeLayout>(app.resources.ViewIds.imageLoader)
                ImageBinder.bind(
                    image = image,
                    imageView = imageIV,
                    fLoader = fLoader
                )
            } ?: run {
                v.findViewById<LinearLayout>(app.resources.ViewIds.item_bottom_container)!!.visibility = View.GONE
                with(v.findViewById<DAppCompatTextView>(app.resources.ViewIds.textCenter)!!) {

                    visibility = View.VISIBLE
                    text = postElementHeader.content
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 2, 36, 2, 1)
                }

                // When more rows follow, the bottom container stays visible but transparent and
                // without text.
                if(isLastItem == false){
                    v.findViewById<DAppCompatTextView>(app.resources.ViewIds.textBottom)!!.visibility = View.GONE
                    v.findViewById<LinearLayout>(app.resources.ViewIds.item_bottom_container)!!.visibility = View.VISIBLE
                    v.findViewById<LinearLayout>(app.resources.ViewIds.item_bottom_container)!!.backgroundColor = Color.TRANSPARENT
                }
            }

            // Tapping anywhere on the header opens the image view with the adapter's full item
            // count.
            v.findViewById<DConstraintLayout>(app.resources.ViewIds.immersive_container)!!.onClick {
                ImageBinder.openImage(itemCount, layoutManager, v.context,swipeRightListener)
            }

            setupIcon(postElementHeader)
        }

        /**
         * On the last row the icon is made invisible, which keeps its space. Otherwise it shows an
         * arrow when the post is unlocked and a lock when it is locked.
         */
        fun setupIcon(postElementHeader: PostElementHeader) {
            val currentDrawable = if (postElementHeader.unlocked) R.drawable.icon_arrow else R.drawable.icon_lock
            if (isLastItem == true) {
                v.findViewById<DImageView>(app.resources.ViewIds.bottom_arrow_icon)!!.visibility = View.INVISIBLE
            } else{
                v.findViewById<DImageView>(app.resources.ViewIds.bottom_arrow_icon)!!.visibility = View.VISIBLE
                v.findViewById<DImageView>(app.resources.ViewIds.bottom_arrow_icon)!!.setImageResource(currentDrawable)
            }
        }
    }

    /**
     * The paywall row. It subscribes to billing events and, after a successful purchase update,
     * rebuilds the parent adapter.
     */
    class NoSubscriptionHolder(val parentAdapter: VerticalPostContentAdapter, val v: View, val subscriptionManager: BillingRepository?) : RecyclerView.ViewHolder(v) {

        /**
         * Replaced by a new SubscriptionAdapter on each bind.
         */
        var adapter: SubscriptionAdapter? = null

        @Inject
        lateinit var subscriptionRepository: SubscriptionRepository
        @Inject
        lateinit var appRepository: AppRepository
        @Inject
        lateinit var discipleLogger: DiscipleLogger

        init {
            DiscipleApplication.appComponent.inject(this)
        }

        /**
         * Filled only inside the connection listener when an on-hold subscription is found. The
         * fix button reads it and does nothing while it is null.
         */
        var activeHold: SubscriptionDetails? = null

        fun bind(layoutManagerV: LinearLayoutManager) {
            adapter = SubscriptionAdapter(null, object : BillingEventListener {
                // Rebuilding re-checks access, so if the repository now reports setup done, the
                // paywall row is replaced by the post's content.
                override fun onPurchaseUpdated(purchase: IabPurchase) {
                    discipleLogger.logEvent(BillingTestConfig.libName + "_VERTICAL", "success")
                    v.findViewById<RelativeLayout>(app.resources.ViewIds.progress)!!.visibility = View.GONE
                    parentAdapter.generatePostElementList(v.context)
                    parentAdapter.notifyDataSetChanged()
                }

                // A failure only hides the progress overlay, leaving the paywall in place.
                override fun onProductPurchased(productId: String, errorMessage: String) {
                    discipleLogger.logEvent(BillingTestConfig.libName + "_VERTICAL", "error")
                    v.findViewById<RelativeLayout>(app.resources.ViewIds.progress)!!.visibility = View.GONE
                }

                // Loading a product shows the progress overlay until a purchase update or an error
                // hides it.
                override fun onSkuLoaded(productId: String) {
                    discipleLogger.logEvent(BillingTestConfig.libName + "_VERTICAL", "work in progress")
                    v.findViewById<RelativeLayout>(app.resources.ViewIds.progress)!!.visibility = View.VISIBLE
                }
            }, subscriptionManager, subscriptionRepository)


            // The nested list of subscription products uses its own vertical layout manager.
            v.findViewById<NestedRecyclerView>(app.resources.ViewIds.subscriptions_list)!!.apply {
                this.layoutManager = LinearLayoutManager(v.context)
                this.adapter = this@NoSubscriptionHolder.adapter
            }

            // keeps the outer list from taking over touches meant for these views
            v.findViewById<ScrollView>(app.resources.ViewIds.child_scroll)?.setOnTouchListener { touched, _ ->
                touched.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
            v.findViewById<DTextView>(app.resources.ViewIds.not_now)?.setOnTouchListener { touched, _ ->
                touched.parent.requestDisallowInterceptTouchEvent(true)
                false
            }


            // "Not now" is hidden when premium is forced or a forced trial is enabled, and shown
            // in every other case.
            if (appRepository.appRegistration().forcePremium()) {
                v.findViewById<DTextView>(app.resources.ViewIds.not_now)!!.visibility = View.GONE
            } else {
                if (appRepository.appFeatures().forcedTrialEnabled()) {
                    v.findViewById<DTextView>(app.resources.ViewIds.not_now)!!.visibility = View.GONE
                } else {
                    v.findViewById<DTextView>(app.resources.ViewIds.not_now)!!.visibility = View.VISIBLE
                }
            }
            v.findViewById<DTextView>(app.resources.ViewIds.logout)!!.visibility = View.GONE
            v.findViewById<View>(app.resources.ViewIds.immersive_margin)!!.visibility = View.VISIBLE

            v.findViewById<DTextView>(app.resources.ViewIds.not_now)?.let {
                it.onClick {
                    // "Not now" scrolls the outer list to its bottom instead of closing the
                    // paywall.
                    LayoutScrollHelper.scrollToBottom(v.context, layoutManagerV)
                }
            }

            v.findViewById<DTextView>(app.resources.ViewIds.tc)!!.onClick {
                val activity = (v.context as FragmentActivity)
                val appNavigator = AppNavigator(activity)
                appNavigator.openTermsPolicy(TermsPolicyActivity.LegalType.tc, appRepository.appRegistration().legal(), false, false)
            }

            v.findViewById<DTextView>(app.resources.ViewIds.pp)!!.onClick {
                val activity = (v.context as FragmentActivity)
                val appNavigator = AppNavigator(activity)
                appNavigator.openTermsPolicy(TermsPolicyActivity.LegalType.pp, appRepository.appRegistration().legal(), false, false)
            }


            // Runs each time the billing manager reports a connection. The work runs in a
            // GlobalScope coroutine, and only setData is switched to the main dispatcher.
            subscriptionManager?.setConnectedListener {
                GlobalScope.launch {
                    // The on-hold screen is chosen only when subscription setup is not done and
                    // the manager reports an on-hold subscription. Otherwise the product list is
                    // shown.
                    val screenState: ScreenState = if (subscriptionRepository.isSetupDone().not() &&
                        subscriptionManager.onHoldSubscription() != null) {
                        activeHold = subscriptionManager.onHoldSubscription()
                        ScreenState.ON_HOLD
                    } else {
                        ScreenState.LIST
                    }

                    v.findViewById<DTextView>(app.resources.ViewIds.paywall_fix_sub_button)!!.onClick {
                        activeHold?.apply {
                            // The intent opens the store's subscription management page, built
                            // from the on-hold subscription's id and package name.
                            val fixSubscriptionIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + subscriptionId + "&package=" + packageName))
                            v.context.startActivity(fixSubscriptionIntent)
                        }
                    }

                    updateState(screenState)
                    val products = subscriptionManager.listAndroidPremium()
                    // Set when any product offers a free trial of at least one day.
                    var display2daytrialText = false
                    for (i in 0 until products.size) {
                        discipleLogger.log(BillingTestConfig.libName + "_Immersive : " + products[i].productId + "||" + products[i].subscriptionPeriod + " || " +  products[i].freeTrialPeriod)
                        if (products[i].freeTrialPeriod.isNullOrEmpty().not()){
                            // The trial period is parsed as a Joda Period from its ISO string. For
                            // example, a one-week period becomes 7 standard days, which sets the
                            // flag.
                            val period = Period(products.get(i).freeTrialPeriod)
                            if (period.toStandardDays().days > 0) display2daytrialText = true
                        }else{
                            // A null or empty trial gives Period(null), a zero-length period of 0
                            // days, so it never sets the flag.
                            val period = Period(null)
                            if (period.toStandardDays().days > 0) display2daytrialText = true
                        }
                    }

                    if(display2daytrialText) v.findViewById<DTextView>(app.resources.ViewIds.paywalltext2)!!.visibility = View.VISIBLE
                    else v.findViewById<DTextView>(app.resources.ViewIds.paywalltext2)!!.visibility = View.GONE
                    // Product rows are handed to the list adapter on the main thread.
                    withContext(Dispatchers.Main) {
                        adapter!!.setData(products)
                    }
                }
            }

            // The paywall background is drawn as a blurred version of a fixed drawable.
            ImageUtils.ImageOps.setBlurredBackground(v.findViewById<View>(R.id.fragment_welcome_subscribe_background) as ImageView, R.drawable.ref_welcome_subscribe_background, v.context)
        }

        /**
         * Exactly one of the two containers is visible: the product list for LIST, or the
         * fix-subscription panel for ON_HOLD.
         */
        private fun updateState(screenState: ScreenState) {
            when (screenState) {
                ScreenState.ON_HOLD -> {
                    v.findViewById<RelativeLayout>(app.resources.ViewIds.subscriptions_list_container)!!.visibility = View.GONE
                    v.findViewById<LinearLayout>(app.resources.ViewIds.paywall_fix_sub_container)!!.visibility = View.VISIBLE
                }
                ScreenState.LIST -> {
                    v.findViewById<RelativeLayout>(app.resources.ViewIds.subscriptions_list_container)!!.visibility = View.VISIBLE
                    v.findViewById<LinearLayout>(app.resources.ViewIds.paywall_fix_sub_container)!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Row payloads. Each class maps to one view type in getItemViewType.
     */
    data class PostElementImage(val image: ImageFromApi)
    /**
     * The video is nullable because the post's video may be null when this element is built.
     */
    data class PostElementVideo(val video: Video2?)
    data class PostElementWeb(
        val actionButtonLabel: String?,
        val actionButtonEnabled: Boolean,
        val id: String,
        val sponsored: Boolean,
        val groupName: String?,
        val actionButtonActive: Boolean?
    )

    /**
     * image is a var so the list builder can fill it from the post's video when the post has no
     * image.
     */
    data class PostElementHeader(
        val content: String?,
        var image: ImageFromApi?,
        val unlocked: Boolean,
        val hasVideo: Boolean
    )

    /**
     * A marker with no data. Only its type matters, because it selects the paywall row.
     */
    class NoSubscription
}
