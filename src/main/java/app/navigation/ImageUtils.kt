package app.navigation

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat

// Image helpers for screen backgrounds and picked photos.
object ImageUtils {

    private const val BLUR_DOWNSCALE = 8

    fun setBlurredBackground(imageView: ImageView, drawableRes: Int, context: Context) {
        ImageOps.setBlurredBackground(imageView, drawableRes, context)
    }

    object ImageOps {

        // Shrinks the drawable and lets the view scale it back up, which blurs it.
        @JvmStatic
        fun setBlurredBackground(imageView: ImageView, drawableRes: Int, context: Context) {
            val drawable = ContextCompat.getDrawable(context, drawableRes)
            if (drawable !is BitmapDrawable) {
                imageView.setImageDrawable(drawable)
                return
            }
            val bitmap = drawable.bitmap
            val small = Bitmap.createScaledBitmap(
                bitmap,
                maxOf(1, bitmap.width / BLUR_DOWNSCALE),
                maxOf(1, bitmap.height / BLUR_DOWNSCALE),
                true
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageBitmap(small)
        }

        @JvmStatic
        fun getColorWithOpacity(resources: Resources, colorRes: Int, opacityPercentRes: Int): Int =
            getColorValueWithOpacity(resources, resources.getColor(colorRes), opacityPercentRes)

        @JvmStatic
        fun getColorValueWithOpacity(resources: Resources, color: Int, opacityPercentRes: Int): Int {
            val alpha = resources.getInteger(opacityPercentRes) * 255 / 100
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
        }

        // Blurred background image with a coloured overlay; a drawable that is not a bitmap is shown as it is.
        @JvmStatic
        fun setBackgroundImage(
            activity: Activity,
            drawableRes: Int,
            overlayColorRes: Int,
            overlayOpacityPercentRes: Int,
            imageView: ImageView,
            overlay: View
        ) {
            val drawable = ContextCompat.getDrawable(activity, drawableRes)
            if (drawable is BitmapDrawable) {
                setBlurredBackground(imageView, drawableRes, activity)
                overlay.setBackgroundColor(getColorWithOpacity(activity.resources, overlayColorRes, overlayOpacityPercentRes))
                overlay.visibility = View.VISIBLE
            } else {
                imageView.setImageDrawable(drawable)
                overlay.visibility = View.INVISIBLE
            }
        }

        // Decodes the picture at up to about 1024 px a side, turned upright as its EXIF orientation says.
        @JvmStatic
        fun decodeUriOriented(context: Context, uri: Uri): Bitmap? = getOrientedBitmap(context, uri, 1024, 1024)

        // Decodes the image at about the given size, turned upright as its EXIF orientation says.
        @JvmStatic
        fun getOrientedBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
            val resolver = context.contentResolver
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            var sampleSize = 1
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize
            val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
            val orientation = resolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
            val degrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> return bitmap
            }
            val matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
