@file:Suppress("NOTHING_TO_INLINE", "MemberVisibilityCanBePrivate")

package app.theme2

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import androidx.fragment.app.Fragment

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout

import kotlin.math.roundToInt

import app.theme.ThemeManager
import uk.co.valroro.application.DiscipleApplication

/**
 * Embeds the alpha fraction (0..1) into the color value.
 */
internal inline fun withAlpha(value: Int, alpha: Float): Int = withAlphaFraction(value, alpha)

/**
 * Replaces the alpha byte of the color with the rounded alpha fraction (0..1).
 */
internal fun withAlphaFraction(value: Int, alpha: Float): Int {
    // Rounds, so 0.5 gives 127.5 → 128 (0x80), while withFixedAlpha gives 127 (0x7F). The fraction
    // is not clamped: bits shifted past the top byte are lost, so 1.5 gives 383 (0x17F) and ends
    // as alpha 0x7F.
    return (value and 0x00ffffff) or ((255 * alpha).roundToInt() shl 24)
}

/**
 * Replaces the alpha byte of the color with the truncated alpha fraction (0..1).
 */
internal fun withFixedAlpha(context: Context, alpha: Float, @ColorInt value: Int): Int {
    // Truncates rather than rounds, so 0.5 gives 127 (0x7F) and 1.0 gives 255. The colour's own
    // alpha byte is discarded.
    return ((255 * alpha).toInt() shl 24) or (value and 0x00ffffff)
}

/**
 * Mixes two colors channel by channel; the result is always fully opaque.
 */
internal fun blendColors(context: Context, amount: Float, c1: Int, c2: Int): Int {
    val diff = 1f - amount
    // Each channel is weighted: amount goes to c1 and 1 - amount to c2. For example, amount 0.25
    // with blues 200 and 100 gives 50 + 75 = 125. Only the upper bound is capped at 255. The alpha
    // bytes of both inputs are ignored. The sum is built as a Long because 0xff000000 does not fit
    // in a positive Int; toInt keeps the low 32 bits, which gives an opaque ARGB value.
    return (minOf((c1.blue * amount + c2.blue * diff).toInt(), 255) +
            (minOf((c1.green * amount + c2.green * diff).toInt(), 255) shl 8) +
            (minOf((c1.red * amount + c2.red * diff).toInt(), 255) shl 16) +
            0xff000000L).toInt()
}

/**
 * Applies shape-id value from TypedArray[index] and sets the Drawable
 * to targetView's background.
 * @param [style] TypedArray which has attribute.
 * @param [targetView] The target to which the shape drawable is to be applied.
 * @param [index] Index of styleAttribute
 */
internal inline fun <T : View> applyShape(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        // hasValue is checked first, so the !! covers a present attribute. The string must parse
        // as an Int shape key, or parseInt throws.
        val shapeId = style.getString(index)!!
        targetView.background = targetView.themeOf.getShape(Integer.parseInt(shapeId))
    }
}

/**
 * Applies alpha value from TypedArray[index] (Alpha of targetView.background)
 * @param [style] TypedArray which has attribute.
 * @param [targetView] The view whose background alpha is set.
 * @param [index] Index of styleAttribute
 */
internal inline fun <T : View> applyAlpha(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val alphaPercent = style.getString(index)!!.toFloat()
        // The attribute holds a fraction 0..1, not a percent: "0.4" gives 102 after truncation.
        // The view must already have a background, which applyShape can set; otherwise this throws
        // NullPointerException.
        targetView.background.alpha = (alphaPercent * 255).toInt()
    }
}

/**
 * Sets the text color from a color resource or a theme color enum.
 */
internal inline fun <T : TextView> applyTextColor(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            // This rule is shared by the apply functions below. A value starting with "#" or "@"
            // is read as a colour through getColorStateList. Any other value must be the decimal
            // integer key of a theme colour; non-numeric text throws NumberFormatException from
            // parseInt. Only defaultColor is kept, so state-specific colours in a selector are
            // dropped.
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!

                targetView.setTextColor(
                        colorStateList.defaultColor
                )
            }
            else -> {
                // is enum color ref
                targetView.setTextColor(
                        targetView.themeOf.getColor(Integer.parseInt(colorRef))
                )
            }
        }
    }
}

/**
 * Sets the text color state list for the theme color enum.
 */
internal inline fun <T : TextView> applyTextColorStateList(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!
        targetView.setTextColor(
                targetView.themeOf.getColorStateList(Integer.parseInt(colorRef))
        )
    }
}

/**
 * Sets the background tint from a color resource or a theme color enum.
 */
internal inline fun <T : View> applyBackgroundTint(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!
                // Both entries hold the same colour, so the tint does not change with
                // state_active. The negated attribute matches the not-active state.
                targetView.backgroundTintList = ColorStateList(
                        arrayOf(
                                intArrayOf(-android.R.attr.state_active),
                                intArrayOf(android.R.attr.state_active)
                        ),
                        intArrayOf(
                                colorStateList.defaultColor,
                                colorStateList.defaultColor
                        )
                )
            }
            else -> {
                // is enum color ref
                val color = targetView.themeOf.getColor(Integer.parseInt(colorRef))
                targetView.backgroundTintList = ColorStateList(
                        arrayOf(
                                intArrayOf(-android.R.attr.state_active),
                                intArrayOf(android.R.attr.state_active)
                        ),
                        intArrayOf(
                                color,
                                color
                        )
                )
            }
        }
    }
}

/**
 * Sets the link text color from a color resource or a theme color enum.
 */
internal inline fun <T : TextView> applyTextColorLink(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!
        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!

                targetView.setLinkTextColor(
                        colorStateList.defaultColor
                )
            }
            else -> {
                // is enum color ref
                targetView.setLinkTextColor(
                        targetView.themeOf.getColor(Integer.parseInt(colorRef))
                )
            }
        }
    }
}

/**
 * Sets both hint colors of a TextInputLayout from a color resource or a theme color enum.
 */
internal inline fun <T : TextInputLayout> applyTextInputHintColor(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!

                // setHintTextColor covers the focused hint and setDefaultHintTextColor covers the
                // rest. Setting both keeps one hint colour whether or not the field has focus.
                targetView.setHintTextColor(
                        ColorStateList.valueOf(
                                colorStateList.defaultColor
                        )
                )

                targetView.setDefaultHintTextColor(
                        ColorStateList.valueOf(
                                colorStateList.defaultColor
                        )
                )
            }
            else -> {
                // is enum color ref
                val color = targetView.themeOf.getColor(Integer.parseInt(colorRef))
                targetView.setHintTextColor(
                        ColorStateList.valueOf(color)
                )

                targetView.setDefaultHintTextColor(
                        ColorStateList.valueOf(color)
                )
            }
        }
    }
}

/**
 * Sets the helper text color from a color resource or a theme color enum.
 */
internal inline fun <T : TextInputLayout> applyHelperTextColor(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!
                targetView.setHelperTextColor(
                        ColorStateList.valueOf(colorStateList.defaultColor)
                )
            }
            else -> {
                // is enum color ref
                val color = targetView.themeOf.getColor(Integer.parseInt(colorRef))
                targetView.setHelperTextColor(
                        ColorStateList.valueOf(color)
                )
            }
        }
    }
}

/**
 * Tints the left compound drawable from a color resource or a theme color enum.
 */
internal inline fun <T : TextView> applyDrawableTint(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!

                // compoundDrawables holds left, top, right and bottom. Only the left drawable is
                // tinted, and nothing happens if it is absent.
                val drawableCompat = targetView.compoundDrawables
                if (drawableCompat[0] != null) {
                    drawableCompat[0].setColorFilter(
                            colorStateList.defaultColor,
                            PorterDuff.Mode.SRC_IN
                    )
                }
            }

            else -> {
                // is enum color ref
                val color = targetView.themeOf.getColor(Integer.parseInt(colorRef))

                val drawableCompat = targetView.compoundDrawables
                if (drawableCompat[0] != null) {
                    drawableCompat[0].setColorFilter(
                            color,
                            PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }
}

/**
 * Sets the counter text color from a color resource or a theme color enum.
 */
internal inline fun <T : TextInputLayout> applyCounterTextColor(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!
        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!
                targetView.setCounterTextColor(
                        ColorStateList.valueOf(
                                colorStateList.defaultColor
                        )
                )
            }
            else -> {
                // is enum color ref
                val color = targetView.themeOf.getColor(Integer.parseInt(colorRef))
                targetView.setCounterTextColor(
                        ColorStateList.valueOf(color)
                )
            }
        }
    }
}

/**
 * Sets the background tint of an AppCompatTextView from a color resource or a theme color enum.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <T : AppCompatTextView> applyAppCompatBackgroundTint(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!

                targetView.backgroundTintList = ColorStateList(
                        arrayOf(
                                intArrayOf(-android.R.attr.state_active),
                                intArrayOf(android.R.attr.state_active)
                        ),
                        intArrayOf(
                                colorStateList.defaultColor,
                                colorStateList.defaultColor
                        )
                )
            }
            else -> {
                // is enum color ref
                val color = targetView.themeOf.getColor(Integer.parseInt(colorRef))

                targetView.backgroundTintList = ColorStateList(
                        arrayOf(
                                intArrayOf(-android.R.attr.state_active),
                                intArrayOf(android.R.attr.state_active)
                        ),
                        intArrayOf(
                                color,
                                color
                        )
                )
            }
        }
    }
}

/**
 * Sets the hint color of an EditText from a color resource or a theme color enum.
 */
internal inline fun <T : EditText> applyEditTextHintColor(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!
                targetView.setHintTextColor(colorStateList.defaultColor)
            }
            else -> {
                // is enum color ref
                val color = targetView.themeOf.getColor(Integer.parseInt(colorRef))
                targetView.setHintTextColor(color)
            }
        }
    }
}

/**
 * Tints the background drawable; a real color is read from style[index].
 */
internal inline fun <T : View> applyBackgroundDrawableTint(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    @Suppress("UNCHECKED_CAST")
    when {
        style.hasValue(index) -> {
            val colorIdOrEnum = style.getString(index)!!
            when {
                colorIdOrEnum.startsWith("#") || colorIdOrEnum.startsWith("@") -> {
                    val colorStateList: ColorStateList =
                        style.getColorStateList(index)!!
                    // mutate() gives this view its own drawable state, so the tint does not reach
                    // other views sharing the same drawable. A view without a background throws
                    // here.
                    targetView.background.mutate().setTint(
                        colorStateList.defaultColor
                    )
                }
                else -> {
                    // with enum.
                    val color = targetView.themeOf.getColor(
                        Integer.parseInt(colorIdOrEnum)
                    )
                    targetView.background.mutate().setTint(
                        color
                    )
                }
            }
        }
    }

}

/**
 * Sets the background color, optionally with an alpha read from alphaIndex;
 * a real color is read from style[index].
 */
internal inline fun <T : View> applyBackgroundColor(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int,
        @StyleableRes alphaIndex: Int = -1
) {
    @Suppress("UNCHECKED_CAST")
    if (style.hasValue(index)) {
        // An alphaIndex of -1 means there is no alpha attribute, and a missing alpha value reads
        // as 1.0. At 1.0 or above, the colour keeps its own alpha byte. Below 1.0, withFixedAlpha
        // replaces it, so 0.5 gives 0x7F.
        val alpha = when {
            (alphaIndex > -1) -> style.getFloat(alphaIndex, 1.0f)
            else -> 1.0f
        }
        val colorIdOrEnum = style.getString(index)!!
        val targetColor = when {
            colorIdOrEnum.startsWith("#") || colorIdOrEnum.startsWith("@") -> {
                val colorStateList: ColorStateList = style.getColorStateList(index)!!
                colorStateList.defaultColor
            }
            else -> {
                // with enum.
                val color = targetView.themeOf.getColor(
                    Integer.parseInt(colorIdOrEnum)
                )
                color
            }
        }
        when (alpha < 1.0f) {
            true -> {
                val fixedAlphaColor = withFixedAlpha(targetView.context, alpha, targetColor)
                targetView.setBackgroundColor(
                        fixedAlphaColor
                )
            }
            false -> {
                targetView.setBackgroundColor(
                        targetColor
                )
            }
        }
    }

}

/**
 * Sets the card background color; a real color is read from style[index].
 */
internal inline fun <T : CardView> applyCardBackgroundColor(
        style: TypedArray,
        targetView: T,
        @StyleableRes index: Int
) {
    if (style.hasValue(index)) {
        val colorRef = style.getString(index)!!

        when {
            colorRef.startsWith("#") || colorRef.startsWith("@") -> {
                // is a real color
                val colorStateList = style.getColorStateList(index)!!

                // A real colour keeps its whole ColorStateList here, unlike the other functions,
                // which keep only defaultColor. An enum reference sets one plain colour.
                targetView.setCardBackgroundColor(
                        colorStateList
                )
            }
            else -> {
                // is enum color ref
                targetView.setCardBackgroundColor(
                        targetView.themeOf.getColor(Integer.parseInt(colorRef))
                )
            }
        }
    }
}

/**
 * Sets the card stroke color with the alpha read from alphaIndex.
 */
internal inline fun <T : MaterialCardView> applyCardViewBorder(
        style: TypedArray,
        targetView: T,
        @StyleableRes colorIndex: Int,
        @StyleableRes alphaIndex: Int
) {
    @Suppress("UNCHECKED_CAST")
    if (style.hasValue(colorIndex)) {
        // alphaIndex has no default here. If the attribute is absent, getFloat falls back to 1.0
        // and the colour is used unchanged.
        val alpha = style.getFloat(alphaIndex, 1.0f)
        val colorIdOrEnum = style.getString(colorIndex)!!
        val targetColor = when {
            colorIdOrEnum.startsWith("#") || colorIdOrEnum.startsWith("@") -> {
                val colorStateList: ColorStateList = style.getColorStateList(colorIndex)!!
                Log.i("COMPLEX COLOR", "color: $colorStateList")
                colorStateList.defaultColor
            }
            else -> {
                // with enum.
                val color = targetView.themeOf.getColor(
                    Integer.parseInt(colorIdOrEnum)
                )
                Log.i("COMPLEX COLOR", "enum: $colorIdOrEnum")
                color
            }
        }
        when {
            alpha < 1.0f -> {
                val fixedAlphaColor = withFixedAlpha(targetView.context, alpha, targetColor)
                targetView.strokeColor = fixedAlphaColor
            }
            else -> {
                targetView.strokeColor = targetColor
            }
        }
    }

}

/**
 * Sets the image color filter with the alpha read from alphaIndex.
 */
internal inline fun <T : ImageView> applyImageTint(
        style: TypedArray,
        targetView: T,
        @StyleableRes colorIndex: Int,
        @StyleableRes alphaIndex: Int = -1
) {
    @Suppress("UNCHECKED_CAST")
    if (style.hasValue(colorIndex)) {
        val alpha = when {
            (alphaIndex > -1) -> style.getFloat(alphaIndex, 1.0f)
            else -> 1.0f
        }
        val colorIdOrEnum = style.getString(colorIndex)!!
        val targetColor = when {
            colorIdOrEnum.startsWith("#") || colorIdOrEnum.startsWith("@") -> {
                val colorStateList: ColorStateList = style.getColorStateList(colorIndex)!!
                Log.i("COMPLEX COLOR", "color: $colorStateList")
                colorStateList.defaultColor
            }
            else -> {
                // with enum.
                val color = targetView.themeOf.getColor(
                    Integer.parseInt(colorIdOrEnum)
                )
                Log.i("COMPLEX COLOR", "enum: $colorIdOrEnum")
                color
            }
        }
        when {
            alpha < 1.0f -> {
                val fixedAlphaColor = withFixedAlpha(targetView.context, alpha, targetColor)
                // Vector drawables use SRC_IN, and other drawables go through
                // ImageView.setColorFilter(int), which uses SRC_ATOP. With an opaque colour both
                // paint the colour inside the drawable's shape. With alpha below 1, SRC_IN makes
                // the result translucent, while SRC_ATOP keeps the drawable's own alpha and lets
                // its pixels show through.
                if (targetView.drawable is VectorDrawable) {
                    targetView.setColorFilter(
                            fixedAlphaColor,
                            PorterDuff.Mode.SRC_IN
                    )
                } else {
                    targetView.setColorFilter(
                            fixedAlphaColor
                    )
                }
            }
            else -> {
                if (targetView.drawable is VectorDrawable) {
                    targetView.setColorFilter(
                            targetColor,
                            PorterDuff.Mode.SRC_IN
                    )
                } else {
                    targetView.setColorFilter(
                            targetColor
                    )
                }
            }
        }
    }

}

/**
 * defStyleAttr and defStyleRes are 0, so values come only from the XML attributes and the theme.
 * recycle() runs only when onStyle returns normally, so the TypedArray must not be kept or used
 * after onStyle.
 */
internal inline fun withStyledAttributes(
        context: Context,
        attributeSet: AttributeSet?,
        @StyleableRes attrStyleIds: IntArray,
        onStyle: TypedArray.() -> Unit,
) = context.theme
        .obtainStyledAttributes(attributeSet, attrStyleIds, 0, 0)
        .run {
            onStyle(this)
            recycle()
        }

/**
 * The application object must be a DiscipleApplication, as it must for the Context and Activity
 * getters below. Any other Application class throws ClassCastException.
 */
internal val View.themeOf: ThemeManager
    get() = (context.applicationContext as DiscipleApplication).helper

internal val Context.themeOf: ThemeManager
    get() = (this.applicationContext as DiscipleApplication).helper

internal val Activity.themeOf: ThemeManager
    get() = (this.applicationContext as DiscipleApplication).helper

/** The app theme as this view sees it. */
fun View.themeOf(): ViewStyleAttributes = ViewStyleAttributes.themeOf(this)

/**
 * activity!! throws when the fragment is not attached to an activity.
 */
internal val Fragment.themeOfScreen: ThemeManager
    get() = (this.activity!!.applicationContext as DiscipleApplication).helper

/**
 * The app theme seen from a view, a screen or a context: its colours and drawables by name
 * ("post_text", "home_button"...), and the server's colours taken into it.
 */
class ViewStyleAttributes private constructor(private val theme: ThemeManager) {

    fun getColor(name: String): Int = theme.getColor(name)

    /**
     * Returns the same value as getColor.
     */
    fun color(name: String): Int = theme.getColor(name)

    /** The theme colour of that name, as the colour value. */
    fun resourceId(name: String): Int = theme.getColor(name)

    fun getDrawable(name: String): Drawable = theme.getDrawable(name)

    /** Takes the given colours (name to colour) into the theme and rebuilds its drawables. */
    fun applyColors(colors: List<Pair<String, Int>>) = theme.updateColors(colors)

    companion object {

        // Each call wraps the application's ThemeManager in a new instance, and the wrapper holds
        // no state of its own.
        @JvmStatic
        fun themeOf(context: Context) = ViewStyleAttributes(context.themeOf)

        @JvmStatic
        fun themeOf(view: View) = ViewStyleAttributes(view.themeOf)

        @JvmStatic
        fun themeOf(fragment: Fragment) = ViewStyleAttributes(fragment.themeOfScreen)

        // These are entry points for Java callers. withAlpha and withAlphaFraction both round the
        // alpha fraction.
        @JvmStatic
        fun withAlpha(value: Int, alpha: Float): Int = app.theme2.withAlpha(value, alpha)

        @JvmStatic
        fun withAlphaFraction(value: Int, alpha: Float): Int = app.theme2.withAlphaFraction(value, alpha)
    }
}
