/*
 * Picks one entry from an image-version list and loads its URL into an ImageView through Glide,
 * optionally with a circle crop, a crossfade, a placeholder, a fixed size or a low-resolution
 * blur. Most display methods go through getVersionForSize, which compares entry heights with a
 * target height; that target can come from the screen width divided by the first entry's aspect
 * ratio. The object also keeps shared mutable state: the last captured screenshot, and a
 * pre-rounded bitmap with the user id it belongs to. displayAvatar shows that bitmap instead of
 * loading from the network, so setLocalBitmap must run first for that shortcut to apply.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import app.account.switchmaps.Video2
import app.log.DebugLog
import app.theme2.ViewStyleAttributes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.security.MessageDigest

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.view.AspectRatioImageView

/**
 * Display images in an image view, using glide to handle caching etc.
 */
object GlideImageDisplayer2 {
    /**
     * Written only by takeScreenShot and read through lastScreenshot; each capture replaces the
     * previous bitmap.
     */
    private var screenShot: Bitmap? = null

    /**
     * Circle-cropped bitmap stored by setLocalBitmap and shown by both displayAvatar overloads in
     * place of a network load.
     */
    private var localBitmap: Bitmap? = null
    /**
     * Starts at 0, but the avatar shortcut also requires localBitmap to be non-null, so an id of 0
     * does not match until setLocalBitmap has run.
     */
    private var localUserId: Long = 0

    /**
     * equals and hashCode depend only on cacheKey. Every call in this object uses the default key,
     * so all these instances compare equal to each other.
     */
    class BlurTransformation(val context: Context, val cacheKey: String = "")
        : BitmapTransformation() {

        /**
         * The pool and the requested output size are not used. The blur runs on a mutable
         * ARGB_8888 copy, so the bitmap passed in is never changed.
         */
        public override fun transform(
            pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
            bitmap: Bitmap, outWidth: Int, outHeight: Int
        ): Bitmap {

            // ScriptIntrinsicBlur accepts a radius above 0 and up to 25 pixels, so 5 stays inside
            // that range.
            val radius = 5
            // Passed as the usage argument when the allocation is created from the bitmap.
            val sampling = 128
            val bitmapTemp = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val input = bitmapTemp

            // A new RenderScript context is created for each transform and destroyed once the
            // result has been copied back.
            val rs = RenderScript.create(context)
            val output = Allocation.createFromBitmap(
                rs, input, Allocation.MipmapControl.MIPMAP_FULL, sampling
            )
            // Blur output goes into a second allocation with the same type, so the input
            // allocation is not overwritten while it is being read.
            val script = Allocation.createTyped(rs, output.type)
            val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.setInput(output)
            blur.setRadius(radius.toFloat())
            blur.forEach(script)
            // Writes the blurred pixels back into the copy, which is the bitmap that gets
            // returned.
            script.copyTo(input)
            rs.destroy()

            return bitmapTemp
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compares exact classes, so a subclass never equals a BlurTransformation.
            if (other?.javaClass != BlurTransformation::class.java) return false
            other as BlurTransformation
            return cacheKey == other.cacheKey
        }

        override fun hashCode(): Int {
            return cacheKey.hashCode()
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        }
    }

    /**
     * Draws the content view into a new bitmap the size of that view. If the view has not been
     * laid out, its width or height is 0 and Bitmap.createBitmap throws.
     */
    fun takeScreenShot(activity: Activity) {

        // Get root view
        val view = activity.findViewById<View>(android.R.id.content) as ViewGroup
        DebugLog.i("XXX", "view " + view + " " + view.width + " " + view.height
                + " " + view.getLayoutParams().width + " " + view.getLayoutParams().height)
        val returnedBitmap: Bitmap = Bitmap.createBitmap(view.width, view.height,
            Bitmap.Config.ARGB_8888);

        // Bind a canvas to it
        val canvas: Canvas = Canvas(returnedBitmap);

        // Lays the view out again at its current size before drawing, so the canvas receives the
        // view at those bounds.
        view.layout(0, 0, view.width, view.height);
        // draw the view on the canvas
        view.draw(canvas);

        screenShot = returnedBitmap;
    }

    /**
     * Returns null until takeScreenShot has run at least once.
     */
    val lastScreenshot: Bitmap?
        get() = screenShot

    fun getDisplayHeight(context: Context): Int = getDisplaySize(context).y
    @JvmStatic
    fun getDisplayWidth(conext: Context): Int = getDisplaySize(conext).x
    /**
     * Reads the size of the window manager's default display into a new Point.
     */
    fun getDisplaySize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.getDefaultDisplay()
        val size = Point()
        display.getSize(size)
        return size
    }

    /**
     * Divides the display width by the first entry's aspect ratio. For example, a width of 1080
     * and a ratio of 1.5 give 720.
     */
    fun getImageHeight(context: Context, imageVersions2: ImageVersions2): Int {
        return (getDisplayWidth(context) / getAspectRatio2(imageVersions2)).toInt()
    }

    /**
     * The list returned by getImages must be non-null or the !! throws. An empty list gives 1.0.
     */
    fun getAspectRatio2(imageVersions2: ImageVersions2): Float {
        val images = imageVersions2.getImages()!!
        if (images.isEmpty()) {
            return 1.0f
        } else {
            return images[0].aspectRatio
        }
    }

    /**
     * Asks for half the full-width height. In the example above, 720 / 2 means getVersionForSize
     * is called with 360.
     */
    fun getPreferredVersion(
        context: Context,
        imageVersions2: ImageVersions2
    ): ImageVersion2? {
        return getVersionForSize(
            context,
            imageVersions2,
            (getImageHeight(context, imageVersions2)).toFloat() / 2
        )
    }

    /**
     * Returns the first entry after index 0 whose height is at least desiredHeight, otherwise the
     * last entry. With heights [150, 320, 640, 1080] and 700 the result is 1080; with 100 it is
     * 320.
     */
    fun getVersionForSize(
        context: Context,
        imageVersions2: ImageVersions2,
        desiredHeight: Float
    ): ImageVersion2? {
        // give us the prefered size
        if (desiredHeight == 0.0f) {
            // A target of 0, such as the measured height of a view not yet measured, is replaced
            // by the target from getPreferredVersion.
            return getPreferredVersion(context, imageVersions2)
        }

        val images = imageVersions2.getImages()!!
        // An empty list returns null, and every caller here skips loading when the result is null.
        if (images.isEmpty()) {
            return null
        }

        var pos = 0
        // find best image
        for (image in images) {
            if (image.height >= desiredHeight) {
                // Entry 0 is never returned from inside the loop. It can only come back through
                // the fallback after the loop, when it is the only entry.
                if (pos > 0) {
                    return images[pos]
                }
            }
            pos++
        }

        // Used when no entry after index 0 reaches the target.
        return images[images.size - 1]
    }

    fun displayBlurryImage(
        imageVersions2: ImageVersions2,
        imageView: AspectRatioImageView
    ) {
        // The fixed target of 700 is also used by the other full-size wall displays and by
        // displayBitmap.
        val version = getVersionForSize(imageView.context, imageVersions2, 700f)

        if (version != null) {
            val imageUrl = version.baseUrl
            // Sets the ratio before loading, so the view can size itself from the chosen entry
            // before the image arrives.
            imageView.setAspectRatio(version.aspectRatio)

            // Decodes at 32x32 and then blurs. The tiny decode keeps the work small, and the view
            // scales the result up.
            Glide.with(imageView.context)
                .asBitmap()
                .load(imageUrl)
                .transform(BlurTransformation(imageView.context))
                .override(32, 32)
                .into(imageView)
        }
    }

    fun displayImageFullWidth(
        imageVersions2: ImageVersions2,
        imageView: AspectRatioImageView
    ) {
        val version = getVersionForSize(imageView.context, imageVersions2, 700f)

        if (version != null) {
            val imageUrl = version.baseUrl
            imageView.setAspectRatio(version.aspectRatio)

            // Skips the disk cache and decodes exactly at the chosen entry's own width and height,
            // center-cropped.
            Glide.with(imageView.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .override(version.width, version.height)
                .into(imageView)
        }
    }


    fun displayWallImage(
        imageVersions: ImageVersions2,
        imageView: AspectRatioImageView
    ) {
        // Unlike the full-width variant, this keeps Glide's default disk caching and does not
        // crossfade.
        val version = getVersionForSize(imageView.context, imageVersions, 700f)
        if (version != null) {
            imageView.setAspectRatio(version.aspectRatio)

            Glide.with(imageView.context)
                .load(version.baseUrl)
                .override(version.width, version.height)
                .into(imageView)
        }
    }

    fun displayWallVideoImage(
        video: Video2,
        imageView: AspectRatioImageView
    ) {
        val imageUrl = video.thumbnailUrl
        // The ratio comes from the thumbnail's width divided by its height. For example, 1280 by
        // 720 gives about 1.78.
        imageView.setAspectRatio((video.thumbnailDimensions.width)
            .toFloat() / video.thumbnailDimensions.height)

        Glide.with(imageView.context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .transition(DrawableTransitionOptions.withCrossFade())
            .centerCrop()
            .override(video.thumbnailDimensions.width, video.thumbnailDimensions.height)
            .into(imageView)
    }

    fun displayBlurryWallGif(
        imageVersions2: ImageVersions2,
        imageView: AspectRatioImageView
    ) {
        val version = getVersionForSize(imageView.context, imageVersions2, 700f)

        if (version != null) {
            val imageUrl = version.baseUrl
            imageView.setAspectRatio(version.aspectRatio)

            // RESOURCE disk caching keeps the transformed result, so the 32x32 blurred image can
            // be reused from disk.
            Glide.with(imageView.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(BlurTransformation(imageView.context))
                .override(32, 32)
                .into(imageView)
        }
    }

    fun displayBlurryWallVideoImage(
        video: Video2,
        imageView: AspectRatioImageView
    ) {
        val imageUrl = video.thumbnailUrl
        // The view's ratio and image are left untouched when the thumbnail URL is null.
        if (imageUrl != null) {
            imageView.setAspectRatio((video.thumbnailDimensions.width)
                .toFloat() / video.thumbnailDimensions.height)

            Glide.with(imageView.context)
                .load(imageUrl)
                .transform(BlurTransformation(imageView.context))
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(32, 32)
                .into(imageView)
        }

    }

    /**
     * A plain load with Glide's defaults, used for any URL and not only for animated images.
     */
    fun displayGif(iv: ImageView, url: String) {
        Glide.with(iv.context).load(url).into(iv)
    }

    fun displayImageSmall(
        iv: ImageView,
        imageVersions2: ImageVersions2
    ) {
        // Uses a smaller target of 300 and returns early when the list is empty.
        val version = getVersionForSize(iv.context, imageVersions2, 300f)
            ?: return
        // A null baseUrl falls back to an empty string before loading.
        displayGif(iv, version.baseUrl ?: "")
    }

    fun fetch(context: Context, url: String, listener: RequestListener<Bitmap>) {
        // submit() loads in the background without a target, so the result only reaches the caller
        // through the listener.
        Glide.with(context).asBitmap().load(url).listener(listener).submit()
    }

    fun displayBitmap(
        imageVersions2: ImageVersions2?,
        imageView: ImageView,
        listener: RequestListener<Bitmap>
    ) {
        // Stays an empty string when there are no versions, no matching entry or no baseUrl, and
        // the load is still started with it.
        var imageUrl = ""
        if (imageVersions2 != null) {
            val version =
                getVersionForSize(imageView.context, imageVersions2, 700f)
            if (version != null) {
                val baseUrl = version.baseUrl
                if (baseUrl != null) {
                    imageUrl = baseUrl
                }
            }
        }
        Glide.with(imageView.context)
            .asBitmap().load(imageUrl).listener(listener).into(imageView)
    }

    /**
     * Stores the circle-cropped copy, not the bitmap passed in, for later avatar displays of this
     * userId.
     */
    fun setLocalBitmap(ctx: Context, bitmapIn: Bitmap, userId: Long) {
        var blurBitmap = roundBitmap(ctx, bitmapIn)
        localBitmap = blurBitmap
        localUserId = userId
    }

    fun roundBitmap(context: Context, bitmap: Bitmap): Bitmap {
        // Wraps the bitmap in a resource backed by a new pool of its own, so that CircleCrop can
        // be called outside a Glide request.
        val resource = BitmapResource(bitmap, LruBitmapPool(1048576))
        return CircleCrop()
            .transform(context, resource, bitmap.width, bitmap.height)
            .get()
    }

    /**
     * Cancels any pending load for this view and clears what Glide put into it.
     */
    fun clear(iv: ImageView) {
        Glide.with(iv).clear(iv)
    }

    /** Display the version nearest the given height, with a placeholder
     */
    fun displayImagePlaceholder(
        imageVersions2: ImageVersions2?, imageView: ImageView,
        imageDisplayType: ImageScaleType, desiredHeight: Float,
        placeholderDrawableId: Int = R.drawable.default_placeholder
    ) {
        // A null list returns without touching the view, so whatever it showed before stays
        // visible.
        if (imageVersions2 == null) {
            return
        }
        val version = getVersionForSize(imageView.context, imageVersions2, desiredHeight)

        if (version != null) {
            displayUrlPlaceholder(
                version.baseUrl, imageView, imageDisplayType,
                placeholderDrawableId
            )
        }
    }

    /** Display default image
     */
    fun displayImageDefault(
        imageVersions2: ImageVersions2?, imageView: ImageView,
        imageDisplayType: ImageScaleType
    ) {
        if (imageVersions2 == null) {
            return
        }
        // measuredHeight is 0 before measurement, which makes getVersionForSize fall back to the
        // preferred version.
        displayImagePlaceholder(
            imageVersions2, imageView, imageDisplayType, imageView.measuredHeight.toFloat(), R
                .drawable.default_placeholder
        )
    }

    fun displayImage(
        imageVersions2: ImageVersions2?,
        imageView: ImageView,
        imageDisplayType: ImageScaleType
    ) {
        if (imageVersions2 == null) {
            return
        }
        // Chooses the entry for half the full-width height and not for the view's own size.
        val version =
            getPreferredVersion(imageView.context, imageVersions2)

        if (version != null) {
            val thumbUrl = version.baseUrl
            // set width to fill parent
            imageView.layoutParams.width = getDisplayWidth(imageView.context)

            // set imageview height fixed
            imageView.layoutParams.height = ((getDisplayWidth(imageView.context) / (version
                .width).toFloat()) * version.height).toInt()

            // Passes 0 as the placeholder resource id, where the other callers use the default
            // placeholder.
            displayUrlPlaceholder(
                thumbUrl, imageView, imageDisplayType,
                0
            )
        }
    }

    fun displayImageBlurry(
        imageVersions2: ImageVersions2?,
        imageView: ImageView,
        imageDisplayType: ImageScaleType,
        desiredHeight: Float
    ) {
        if (imageVersions2 == null) {
            return
        }
        val version =
            getVersionForSize(imageView.context, imageVersions2, desiredHeight)

        if (version != null) {
            // Despite the method's name, no blur is applied here; it only loads the base URL with
            // the chosen scale type.
            displayUrlWithType(version.baseUrl, imageView, imageDisplayType)
        }
    }

    fun displayThumbnail(
        imageVersions2: ImageVersions2?,
        imageView: ImageView,
        imageDisplayType: ImageScaleType
    ) {
        if (imageVersions2 == null) {
            return
        }
        // Targets the view's measured height, which falls back to the preferred version when that
        // height is still 0.
        displayThumbnailSized(
            imageVersions2, imageView, imageDisplayType, imageView.measuredHeight
                .toFloat()
        )
    }

    /** Display the thumbnail of the version nearest the given height
     */
    fun displayThumbnailSized(
        imageVersions2: ImageVersions2?, imageView: ImageView,
        imageDisplayType: ImageScaleType, desiredHeight: Float
    ) {
        if (imageVersions2 == null) {
            return
        }
        val version =
            getVersionForSize(imageView.context, imageVersions2, desiredHeight)

        if (version != null) {
            // Loads the entry's thumbnail URL, not its base URL.
            val thumbUrl = version.thumbnailUrl
            displayUrlWithType(thumbUrl, imageView, imageDisplayType)
        }
    }

    /** Display a user image. */
    fun displayAvatar(
        url: String, imageView: ImageView, userId: Long,
        desiredHeight: Float, type: PlaceholderType = PlaceholderType.POST
    ) {

        // Names one drawable from the current theme, used both as the empty-URL image and as the
        // loading placeholder.
        val name = type.placeholderName

        // A matching userId with a stored bitmap wins over the URL, so a newly set local avatar
        // shows without a network load.
        if (userId == localUserId && localBitmap != null) {
            imageView.setImageBitmap(localBitmap)
        } else if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(
                ViewStyleAttributes.themeOf(imageView.context)
                    .getDrawable(name)
            )
        } else {
            val placeholder = ViewStyleAttributes.themeOf(imageView.context).getDrawable(name)
            Glide.with(imageView.context)
                .load(url)
                .placeholder(placeholder)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }
    }

    @JvmStatic
    fun displayAvatar(
        api: ImageFromApi?, imageView: ImageView, userId: Long,
        desiredHeight: Float, type: PlaceholderType = PlaceholderType.POST
    ) {

        val name = type.placeholderName

        // Checked in the same order as the URL overload, so the local bitmap wins even when
        // versions are present.
        if (userId == localUserId && localBitmap != null) {
            imageView.setImageBitmap(localBitmap)
        } else if (api?.versions == null) {
            imageView.setImageDrawable(
                ViewStyleAttributes.themeOf(imageView.context)
                    .getDrawable(name)
            )
        } else {
            val version = getVersionForSize(imageView.context, api.versions, desiredHeight)
            // When no entry matches, the view keeps whatever it showed before.
            if (version != null) {
                val url = version.baseUrl
                Glide.with(imageView.context)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
            }
        }
    }

    fun displayUrlWithType(
        imageUrl: String?, imageView: ImageView,
        imageDisplayType: ImageScaleType
    ) {
        // Only ROUNDED_AVATAR gets the circle crop; every other scale type loads uncropped.
        if (imageDisplayType == ImageScaleType.ROUNDED_AVATAR) {
            Glide.with(imageView.context)
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        } else {
            Glide.with(imageView.context)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }
    }

    fun displayUrlPlaceholder(
        imageUrl: String?, imageView: ImageView,
        imageDisplayType: ImageScaleType,
        placeholderDrawableId: Int = R.drawable.default_placeholder
    ) {

        // Same branching as displayUrlWithType, except that the placeholder resource shows while
        // the load is pending.
        if (imageDisplayType == ImageScaleType.ROUNDED_AVATAR) {
            Glide.with(imageView.context)
                .load(imageUrl)
                .placeholder(placeholderDrawableId)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        } else {
            Glide.with(imageView.context)
                .load(imageUrl)
                .placeholder(placeholderDrawableId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }
    }

    fun displayUrlListener(
        imageUrl: String?, imageView: ImageView,
        imageDisplayType: ImageScaleType, placeholderDrawable: Drawable?,
        listener: RequestListener<Bitmap>
    ) {

        // asBitmap makes the load produce a Bitmap, which is the type the listener expects.
        if (imageDisplayType == ImageScaleType.ROUNDED_AVATAR) {

            Glide.with(imageView.context)
                .asBitmap()
                .load(imageUrl)
                .placeholder(placeholderDrawable)
                .apply(RequestOptions.circleCropTransform())
                .listener(listener)
                .into(imageView)
        } else {
            Glide.with(imageView.context)
                .asBitmap()
                .load(imageUrl)
                .placeholder(placeholderDrawable)
                .listener(listener)
                .into(imageView)
        }
    }

    fun displayImageSize(
        imageVersions2: ImageVersions2,
        imageView: AspectRatioImageView,
        w: Int,
        h: Int
    ) {
        // The chosen entry supplies only the URL and the aspect ratio; the decode size comes from
        // w and h.
        val version = getVersionForSize(imageView.context, imageVersions2, 700f)

        if (version != null) {
            val url = version.baseUrl
            imageView.setAspectRatio(version.aspectRatio)

            Glide.with(imageView.context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .override(w, h)
                .into(imageView)
        }
    }

    fun displayUrlSize(
        imageUrl: String,
        imageView: ImageView,
        width: Int,
        height: Int
    ) {
        // No disk cache, with a crossfade, and center-cropped to exactly the given size.
        Glide.with(imageView.context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .transition(DrawableTransitionOptions.withCrossFade())
            .centerCrop()
            .override(width, height)
            .into(imageView)
    }


    /**
     * Shows a blurred 32x32 decode of the URL with a crossfade, skipping the disk cache.
     */
    fun displayImageNoPlaceHolder(url: String, imageView: ImageView) {

        Glide.with(imageView.context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .transform(BlurTransformation(imageView.context))
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(32, 32)
            .into(imageView)
    }

    fun displayImageWithRatio(url: String, ratio: Float, imageView: AspectRatioImageView) {

        // The ratio is set before loading so the view has its size while the blurred image loads.
        imageView.setAspectRatio(ratio)

        displayImageNoPlaceHolder(url, imageView)
    }

    /**
     * Each constant holds the name of a theme drawable that displayAvatar looks up through
     * ViewStyleAttributes.
     */
    enum class PlaceholderType(val placeholderName: String) {
        WALL("avatar_placeholder_wall"),
        POST("avatar_placeholder_post"),
        TOP_BAR("avatar_placeholder_top_bar")
    }

}
