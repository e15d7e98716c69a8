/*
 * Keeps the app's colour palette as ARGB ints keyed by snake_case names, and builds themed
 * drawables and text colour lists from that palette. On construction the palette comes either from
 * the loaded configuration or, when that yields no colours, from 13 colour resources. Either path
 * then registers drawable factories and colour-state-list suppliers under string names. The
 * factories read the palette only when they run, so a later updateColors changes what they build
 * and re-registers every supplier. Callers look things up by name or by an integer code from one
 * of three code tables; an unknown code or name, or a palette lacking a key a factory reads,
 * throws at lookup time.
 */
package app.theme

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import app.mentions3.dpToPx
import app.text.toSnakeCase
import uk.co.valroro.theme.style.alphaFraction
import uk.co.valroro.theme.style.withAlphaFraction
import uk.co.valroro.common.util.dpToPx
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.ilovemeuni.R
import top.defaults.drawabletoolbox.DrawableBuilder
import top.defaults.drawabletoolbox.StateListDrawableBuilder
import uk.co.valroro.application.DiscipleApplication
import org.jetbrains.anko.withAlpha

/**
 * The application supplies the configuration, colour resources, drawable resources and the context
 * passed to dpToPx and tintDrawable. Every lookup method relies on the maps that the init block
 * fills, so an instance is usable as soon as its constructor returns.
 */
class ThemeManager(val application: Application) {

    /**
     * Colour-state-list suppliers keyed by name, filled by initTextColorLists. Each palette load
     * puts a new supplier under the same five keys, replacing the old one.
     */
    private val colorStateLists: MutableMap<String, ColorStateListSupplier> = mutableMapOf()

    /**
     * Integer codes 1 to 5 for getColorStateList(Int); each name must equal a key registered in
     * initTextColorLists, or the lookup's !! throws.
     */
    private val enumColorStateListToString = mapOf(
        1 to "save_button_text_color",
        2 to "archive_filter_selected_text_color",
        3 to "comment_save_button_text_color",
        4 to "post_button_text_color",
        5 to "next_button_text_color"
    )

    /**
     * Drawable suppliers keyed by name, filled by initShapes and replaced on every palette load.
     */
    private val shapes: MutableMap<String, DrawableSupplier> = mutableMapOf()

    /**
     * Integer codes 1 to 51 for getShape(Int). The top-bar selectors registered as home_button,
     * notifications_button, profile_button, menu_button and messages_button have no code here, so
     * only the String lookups reach them. Each name must match its registered key character for
     * character, including pool_question_solid for code 19.
     */
    private val enumShapeToString = mapOf(
        1 to "wall_button",
        2 to "post_button",
        3 to "cancel_request_button",
        4 to "accept_request_button",
        5 to "profile_round_corners_button",
        6 to "fm_profile_round_button_positive",
        7 to "fm_profile_round_button_negative",
        8 to "wall_filter_border_button",
        9 to "wall_filter_solid_button",
        10 to "save_button_selector",
        11 to "group_info_round_corners",
        12 to "call_to_action_border_round",
        13 to "post_background_ripple",
        14 to "search_suggestions_list_divider",
        15 to "btn_review_request",
        16 to "btn_like_selector",
        17 to "navbar_notification_bubble",
        18 to "poll_question_border",
        19 to "pool_question_solid",
        20 to "post_action_button",
        21 to "selector_archive_filter",
        22 to "sticker_icon",
        23 to "new_group_on_post_border",
        24 to "event_filled_round_corners_button",
        25 to "event_round_corners_button",
        26 to "select_group_item_color",
        27 to "profile_round_corners_button_border",
        28 to "chip_conversation_member",
        29 to "chat_bubble_other",
        30 to "chat_bubble_self",
        31 to "send_message_button",
        32 to "circle_close_button",
        33 to "request_round_corners_button",
        34 to "request_round_corners_button_border",
        35 to "circle_arrow_background",
        36 to "login_button_filled",
        37 to "login_button_bordered",
        38 to "circle_like",
        39 to "circle_comment",
        40 to "avatar_placeholder_post",
        41 to "avatar_placeholder_wall",
        42 to "avatar_placeholder_top_bar",
        43 to "action_button_overlay_round",
        44 to "cancel_button_overlay_round_border",
        45 to "edit_profile_round_corners_button",
        46 to "edit_profile_round_corners_button_border",
        47 to "invite_edit_text",
        48 to "invite_copy_button",
        49 to "register_input",
        50 to "link_preview_background",
        51 to "update_user_button"
    )

    /**
     * Integer codes 1 to 13 for getColor(Int). These are the same 13 names setupDefaultColours
     * writes, so with the default palette every code resolves. For example, code 4 gives wall_tint
     * and code 13 gives side_menu_tint.
     */
    private val enumToString = mapOf(
        1 to "wall_background",
        2 to "wall_text",
        3 to "wall_detail",
        4 to "wall_tint",

        5 to "post_background",
        6 to "post_text",
        7 to "post_detail",
        8 to "post_tint",

        9 to "top_bar_background",
        10 to "top_bar_text",
        11 to "top_bar_tint",

        12 to "side_menu_background",
        13 to "side_menu_tint"
    )

    /**
     * The live palette. Every factory in initShapes and initTextColorLists reads from it with !!,
     * so any name a factory uses must be present by the time that factory runs.
     */
    private val colors: MutableMap<String, Int> = mutableMapOf()

    init {
        // The result may be null; the safe call on the next line carries that through as a null
        // list.
        val config = ConfigurationDto.load(application)
        val colors = config?.getColoursAsList()

        // isNullOrEmpty sends both a missing configuration and an empty colour list to the
        // defaults. The two branches never combine, so a non-empty remote list that omits a name
        // is not filled in from resources.
        if (!colors.isNullOrEmpty()) {
            updateColors(colors)
        } else {
            setupDefaultColours()
        }

    }

    /**
     * Only wraps the lambda; nothing in it runs here. It reads colors later, when the supplier's
     * create() invokes it, which is why a palette change affects drawables built afterwards.
     */
    private fun createShapeFactory(factory: () -> Drawable): DrawableSupplier = FunctionDrawableSupplier(factory)

    /**
     * Same deferred wrapping for colour state lists, invoked through create().
     */
    private fun createColorStateList(factory: () -> ColorStateList): ColorStateListSupplier =
        FunctionColorStateListSupplier(factory)

    companion object {
        /** The app's theme, reached from any context of the app. */
        fun from(context: Context): ThemeManager? = (context.applicationContext as? DiscipleApplication)?.helper
    }

    /** The colour of that name in the current palette. */
    fun colorFor(name: String): Int = getColor(name)

    /**
     * Resolves the code through enumToString and then the palette, with two !! checks. Code 2
     * reads colors["wall_text"]; code 0, code 14, or a remote palette without the mapped name
     * throws.
     */
    fun getColor(value: Int) = colors.get(enumToString[value]!!)!!

    /**
     * Throws when the name is absent rather than returning a fallback colour.
     */
    fun getColor(value: String) = colors.get(value)!!

    /**
     * Code 22 resolves to sticker_icon and returns what that supplier's create() builds; an
     * unmapped code or unregistered name throws.
     */
    fun getShape(value: Int) = shapes[enumShapeToString[value]!!]!!.create()

    /**
     * Reaches every registered shape, including the top-bar selectors that have no integer code.
     */
    fun getShape(value: String) = shapes.get(value)!!.create()

    /**
     * Wraps the palette colour in a plain ColorDrawable; an unknown name throws through getColor.
     */
    fun getColorDrawable(value: String): Drawable = ColorDrawable(getColor(value))

    /** The themed shape of that name, else a plain drawable of the colour of that name. */
    fun getDrawable(value: String): Drawable = shapes[value]?.create() ?: getColorDrawable(value)

    /**
     * Code 4 resolves to post_button_text_color; codes outside 1 to 5 throw.
     */
    fun getColorStateList(value: Int) = colorStateLists[enumColorStateListToString[value]!!]!!.create()

    /**
     * Public entry for applying a new palette after construction as well as from init. It
     * overwrites only the names it is given, keeps any other existing entries, and then
     * re-registers all suppliers.
     */
    fun updateColors(colors: List<Pair<String, Int>>) {
        // Each pair is a colour name and its ARGB int. When two pairs share a snake-cased name,
        // the later pair's value wins, because the map put overwrites.
        colors.forEach { (s, u) ->
            val key = s.toSnakeCase()
            val value = u
            this.colors[key] = value
            // Logs the name as received and the colour in hex; for example, 0xFF112233 prints as
            // ff112233.
            Log.i("COLORS_REMOTE", "${s} - ${Integer.toHexString(value)}")

        }
        // Re-registration runs after the whole list is stored. Suppliers created here replace the
        // earlier ones under the same keys.
        initShapes()
        initTextColorLists()
    }


    /**
     * Fills exactly the 13 names that enumToString lists, each from the colour resource of the
     * same name, so getColor(Int) works for every code on this path.
     */
    private fun setupDefaultColours() {
        colors["wall_background"] =
            application.resources.getColor(R.color.wall_background)
        colors["wall_text"] =
            application.resources.getColor(R.color.wall_text)
        colors["wall_detail"] =
            application.resources.getColor(R.color.wall_detail)
        colors["wall_tint"] =
            application.resources.getColor(R.color.wall_tint)
        colors["post_background"] =
            application.resources.getColor(R.color.post_background)
        colors["post_text"] =
            application.resources.getColor(R.color.post_text)
        colors["post_detail"] =
            application.resources.getColor(R.color.post_detail)
        colors["post_tint"] =
            application.resources.getColor(R.color.post_tint)
        colors["top_bar_background"] =
            application.resources.getColor(R.color.top_bar_background)
        colors["top_bar_text"] =
            application.resources.getColor(R.color.top_bar_text)
        colors["top_bar_tint"] =
            application.resources.getColor(R.color.top_bar_tint)
        colors["side_menu_background"] =
            application.resources.getColor(R.color.side_menu_background)
        colors["side_menu_tint"] =
            application.resources.getColor(R.color.side_menu_tint)
        // Registration follows the palette writes here, just as in updateColors, so both paths
        // leave the maps in the same shape.
        initShapes()
        initTextColorLists()
    }

    // Registers a drawable factory for every themed shape, built from the current palette.
    private fun initShapes() {


        // Ripple in wall_background over a wall_tint fill with 5 dp corners. Where ripple is
        // unsupported, the pressed fill is wall_tint passed through alphaFraction(0.3f). toInt()
        // drops any fraction of the pixel value, so 13.125 becomes 13.
        val loginButtonFilled = createShapeFactory {
            DrawableBuilder().apply {
                ripple(true)
                rippleColor(colors["wall_background"]!!)
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_tint"]!!)
                solidColorPressedWhenRippleUnsupported(colors["wall_tint"]!!.alphaFraction(0.3f))
            }.build()
        }

        // Sets a wall_tint ripple and the pressed fallback, but no solid or stroke colour, so only
        // those two carry palette colour.
        val loginButtonOutlined = createShapeFactory {
            DrawableBuilder().apply {
                ripple(true)
                rippleColor(colors["wall_tint"]!!)
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColorPressedWhenRippleUnsupported(colors["wall_tint"]!!.alphaFraction(0.3f))
            }.build()
        }

        // Hairline border with rounded ends. The border and fill are wall_tint at rest and both
        // switch to wall_detail while pressed.
        val wallButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                hairlineBordered()
                rounded()
                strokeColor(colors["wall_tint"]!!)
                solidColor(colors["wall_tint"]!!)
                strokeColorPressed(colors["wall_detail"]!!)
                solidColorPressed(colors["wall_detail"]!!)
            }.build()
        }

        // The post-palette counterpart of wallButton: post_tint at rest, post_detail while
        // pressed.
        val postButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                hairlineBordered()
                rounded()
                strokeColor(colors["post_tint"]!!)
                solidColor(colors["post_tint"]!!)
                solidColorPressed(colors["post_detail"]!!)
                strokeColorPressed(colors["post_detail"]!!)
            }.build()
        }

        // The cancel and accept request shapes differ only in fill, post_detail against post_tint,
        // and neither defines a pressed state.
        val requestCancelButtonShape = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_detail"]!!)
            }.build()
        }

        val requestAcceptButtonShape = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_tint"]!!)
            }.build()
        }

        // Filled event button in post_tint with a border of the same colour. The ripple and the
        // non-ripple pressed fill use a fixed grey resource rather than the palette.
        // strokeWidth(1) is passed directly, not through dpToPx like the other borders.
        val eventAttendShape = createShapeFactory {
            DrawableBuilder().apply {
                ripple(true)
                rippleColor(application.resources.getColor(R.color.fixed_color_grey_99))
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_tint"]!!)
                strokeColor(colors["post_tint"]!!)
                strokeWidth(1)
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        // Outlined counterpart of eventAttendShape: post_background fill inside a post_tint
        // border, with the same grey press feedback.
        val eventMaybeAttendShape = createShapeFactory {
            DrawableBuilder().apply {
                ripple(true)
                rippleColor(application.resources.getColor(R.color.fixed_color_grey_99))
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_background"]!!)
                strokeColor(colors["post_tint"]!!)
                strokeWidth(1)
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        val profileRoundCornersButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_tint"]!!)
                solidColor(colors["post_tint"]!!)
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        val editProfileRoundCornersButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_tint"]!!)
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        // Wall-palette bordered button: wall_background fill inside a wall_tint border, with the
        // same grey ripple and pressed fallback as the event buttons.
        val editProfileRoundCornersButtonBorder = createShapeFactory {
            DrawableBuilder().apply {
                ripple(true)
                rippleColor(application.resources.getColor(R.color.fixed_color_grey_99))
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_background"]!!)
                strokeColor(colors["wall_tint"]!!)
                strokeWidth(1)
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        // Border only, in post_tint at 1 dp; with no fill set, whatever lies behind the view shows
        // through.
        val profileRoundCornersButtonBorder = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                strokeColor(colors["post_tint"]!!)
                strokeWidth(dpToPx(application, 1).toInt())
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        val actionButtonOverlayRound = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_tint"]!!)
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        // Registered below as cancel_button_overlay_round_border: post_background fill with a 1 dp
        // post_tint border.
        val actionButtonOverlayRoundBorder = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_background"]!!)
                strokeColor(colors["post_tint"]!!)
                strokeWidth(dpToPx(application, 1).toInt())
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        val requestRoundCornersButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_tint"]!!)
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        val requestRoundCornersButtonBorder = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                strokeColor(colors["post_tint"]!!)
                strokeWidth(dpToPx(application, 1).toInt())
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        // The positive and negative profile shapes share the 5 dp geometry and differ only in
        // fill, wall_tint against post_text.
        val fmProfilePositiveButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["wall_tint"]!!)
            }.build()
        }

        val fmProfileNegativeButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_text"]!!)
            }.build()
        }

        // The wall filter shapes form a pair. This one is a transparent fill with a 1 dp wall_tint
        // border, and wallFilterSolidButton fills with the same colour; neither has rounded
        // corners.
        val wallFilterBorderButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                strokeWidth(dpToPx(application, 1).toInt())
                solidColor(application.resources.getColor(android.R.color.transparent))
                strokeColor(colors["wall_tint"]!!)
            }.build()
        }

        val wallFilterSolidButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["wall_tint"]!!)
            }.build()
        }

        // Takes its fill from top_bar_tint rather than the post or wall colours.
        val saveButtonSelector = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["top_bar_tint"]!!)
                cornerRadius(dpToPx(application, 5).toInt())
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        val groupInfoRoundCorners = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 7).toInt())
                solidColorPressedWhenRippleUnsupported(application.resources.getColor(R.color.fixed_color_grey_99))
            }.build()
        }

        val btnCallToActionBorder = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                strokeWidth(dpToPx(application, 1).toInt())
                cornerRadius(dpToPx(application, 3).toInt())
                solidColor(colors["post_background"]!!)
                strokeColor(colors["post_detail"]!!)
            }.build()
        }

        // The ripple colour here is a fixed constant instead of a palette entry, over a
        // post_background fill.
        val postBackgroundRipple = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_background"]!!)
                rippleColor(0xFFBBBBBB.toInt())
                ripple(true)
            }.build()
        }

        // Two rectangles of height 1 are stacked with zero insets. LayerDrawable draws later
        // layers on top, so the post_detail line at alphaFraction(0.15f) is drawn over the
        // post_background one.
        val divider = createShapeFactory {
            val listDivider = DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_background"]!!)
                height(1)
            }.build()
            val borderDivider = DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_detail"]!!.alphaFraction(0.15f))
                height(1)
            }.build()
            LayerDrawable(arrayOf(listDivider, borderDivider)).apply {
                setLayerInset(0, 0, 0, 0, 0)
                setLayerInset(1, 0, 0, 0, 0)
            }
        }

        val btnReviewRequest = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 5).toInt())
            }.build()
        }


        // Selector between two tinted like icons. A view shows the enabled icon in post_tint only
        // while it is selected, and the plain icon in post_detail otherwise, so callers toggle
        // isSelected to switch them.
        val btnLikeSelector = createShapeFactory {

            val disabled = application.tintDrawable(
                R.drawable.icon_like_thumbs,
                colors["post_detail"]!!
            )

            val enabled = application.tintDrawable(
                R.drawable.icon_like_thumbs_enabled,
                colors["post_tint"]!!
            )
            StateListDrawableBuilder().apply {
                normal(disabled)
                selected(enabled)
            }.build()
        }

        // The 20 dp corner radius rounds the ends of the bubble; the fill is post_tint.
        val notificationBubble = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 20).toInt())
            }.build()
        }


        // Outline only: a 2 dp post_tint stroke with 4 dp corners. pollQuestionSolid below is the
        // filled variant with a 2 dp width instead of a stroke.
        val pollQuestionBorder = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                strokeWidth(dpToPx(application, 2).toInt())
                strokeColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }

        val pollQuestionSolid = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                width(dpToPx(application, 2).toInt())
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }
        // Same as pollQuestionSolid except for a 3 dp width; registered as post_action_button.
        val actionButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                width(dpToPx(application, 3).toInt())
                solidColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }


        val chipConversationMemberShape = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_tint"]!!.alphaFraction(0.1f))
                cornerRadius(dpToPx(application, 8).toInt())
            }.build()
        }
        //    Top bar buttons
        val topBarHomeButton = createShapeFactory {
            val unselected = application.tintDrawable(
                R.drawable.ic_navigation_home,
                colors["top_bar_text"]!!
            )

            val selected = application.tintDrawable(
                R.drawable.ic_navigation_home_selected,
                colors["top_bar_tint"]!!
            )

            StateListDrawableBuilder().apply {
                normal(unselected)
                selected(selected)
            }.build()
        }
        val topBarNotificationsButton = createShapeFactory {
            val unselected = application.tintDrawable(
                R.drawable.ic_navigation_notifications,
                colors["top_bar_text"]!!
            )

            val selected = application.tintDrawable(
                R.drawable.ic_navigation_notifications_selected,
                colors["top_bar_tint"]!!
            )

            StateListDrawableBuilder().apply {
                normal(unselected)
                selected(selected)
            }.build()
        }
        val topBarProfileButton = createShapeFactory {
            val unselected = application.tintDrawable(
                R.drawable.ic_navigation_profile,
                colors["top_bar_text"]!!
            )

            val selected = application.tintDrawable(
                R.drawable.ic_navigation_profile_selected,
                colors["top_bar_tint"]!!
            )

            StateListDrawableBuilder().apply {
                normal(unselected)
                selected(selected)
            }.build()
        }
        val topBarMenuButton = createShapeFactory {
            val unselected = application.tintDrawable(
                R.drawable.ic_navigation_menu,
                colors["top_bar_text"]!!
            )

            val selected = application.tintDrawable(
                R.drawable.ic_navigation_menu_selected,
                colors["top_bar_tint"]!!
            )

            StateListDrawableBuilder().apply {
                normal(unselected)
                selected(selected)
            }.build()
        }
        val topBarMessagesButton = createShapeFactory {
            val unselected = application.tintDrawable(
                R.drawable.ic_navigation_messages,
                colors["top_bar_text"]!!
            )

            val selected = application.tintDrawable(
                R.drawable.ic_navigation_messages_selected,
                colors["top_bar_tint"]!!
            )

            StateListDrawableBuilder().apply {
                normal(unselected)
                selected(selected)
            }.build()
        }

        // Unlike the other icon selectors, this one reacts to pressed, not selected. The same icon
        // shows in post_tint, or in post_tint passed through alphaFraction(0.15f) while held down.
        val sendMessageButton = createShapeFactory {
            val unselected = application.tintDrawable(
                R.drawable.ic_send_message,
                colors["post_tint"]!!
            )

            val selected = application.tintDrawable(
                R.drawable.ic_send_message,
                colors["post_tint"]!!.alphaFraction(0.15f)
            )

            StateListDrawableBuilder().apply {
                normal(unselected)
                pressed(selected)
            }.build()
        }
        // Transparent with a wall_tint border, filled in wall_tint while selected. It pairs with
        // archive_filter_selected_text_color, whose selected text colour is wall_background, so
        // selected filter text sits on the wall_tint fill.
        val archiveSelectorShape = createShapeFactory {
            DrawableBuilder().apply {
                strokeWidth(dpToPx(application, 1).toInt())
                solidColor(application.resources.getColor(android.R.color.transparent))
                strokeColor(colors["wall_tint"]!!)
                solidColorSelected(colors["wall_tint"]!!)
                strokeColorPressed(colors["wall_tint"]!!)
            }.build()
        }
        // Both states tint the same icon with fixed white in MULTIPLY mode. The normal state
        // passes the white through alphaFraction(0.6f) first, and the selected state uses it
        // unchanged.
        val stickerShape = createShapeFactory {
            val enable = application.tintDrawable(
                R.drawable.icon_sticker,
                application.resources.getColor(R.color.fixed_color_white).alphaFraction(0.6f),
                PorterDuff.Mode.MULTIPLY
            )
            val disable = application.tintDrawable(
                R.drawable.icon_sticker,
                application.resources.getColor(R.color.fixed_color_white),
                PorterDuff.Mode.MULTIPLY
            )
            StateListDrawableBuilder().apply {
                normal(enable)
                selected(disable)
            }.build()
        }
        val newGroupOnPostBorderShape = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                strokeWidth(dpToPx(application, 1).toInt())
                strokeColor(colors["wall_text"]!!.alphaFraction(1f))
                solidColor(application.resources.getColor(android.R.color.transparent))
                cornerRadius(dpToPx(application, 5).toInt())
            }.build()
        }
        // Transparent normally and tinted when selected, for list items that rely on isSelected.
        val selectedGroupItemShape = createShapeFactory {
            val unselected = DrawableBuilder().apply {
                rectangle()
                solidColor(application.resources.getColor(android.R.color.transparent))
            }.build()
            // Anko's withAlpha replaces the alpha byte with 25 out of 255, so a post_detail of
            // 0xFF336699 becomes 0x19336699.
            val selectedColor = colors["post_detail"]!!.withAlpha(25)
            val selected = DrawableBuilder().apply {
                rectangle()
                solidColor(selectedColor)
            }.build()
            StateListDrawableBuilder().apply {
                normal(unselected)
                selected(selected)
            }.build()
        }

        // An oval, unlike the rectangles around it, filled with post_text at alphaFraction(0.6f).
        val callCloseButton = createShapeFactory {
            DrawableBuilder().apply {
                oval()
                solidColor(colors["post_text"]!!.alphaFraction(0.6f))
            }.build()
        }
        // The two chat bubbles share 5 dp corners. Others' messages use post_detail at
        // alphaFraction(0.1f), and the user's own use post_tint at alphaFraction(0.15f).
        val chatBubbleOther = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_detail"]!!.alphaFraction(0.1f))
                cornerRadius(dpToPx(application, 5).toInt())
            }.build()
        }
        val chatBubbleSelf = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                solidColor(colors["post_tint"]!!.alphaFraction(0.15f))
                cornerRadius(dpToPx(application, 5).toInt())
            }.build()
        }
        val circleArrowBackground = createShapeFactory {
            // Math.ceil rounds the pixel value up where the other shapes truncate with toInt(): a
            // value of 5.25 gives 6 here but 5 there.
            val padding = Math.ceil(dpToPx(application, 2).toDouble()).toInt()
            val transparent = DrawableBuilder().apply {
                oval()
                solidColor(0x000000.alphaFraction(0.1f))
            }.build()
            val white = DrawableBuilder().apply {
                oval()
                solidColor(colors["post_background"]!!)
            }.build()
            // The tinted oval is inset only on its left and top, and the post_background oval is
            // inset on all four sides. This leaves the lower-right rim of the back oval showing.
            LayerDrawable(arrayOf(transparent, white)).apply {
                setLayerInset(0, padding, padding, 0, 0)
                setLayerInset(1, padding, padding, padding, padding)
            }
        }


        // A post_tint circle with the enabled like icon in post_background, inset 4 dp on every
        // side. circleComment below does the same with the comment icon and a 6 dp inset.
        val circleLike = createShapeFactory {
            val padding = Math.ceil(dpToPx(application, 4).toDouble()).toInt()

            val background = DrawableBuilder().apply {
                oval()
                solidColor(colors["post_tint"]!!)
            }.build()

            val like = application.tintDrawable(
                R.drawable.icon_like_thumbs_enabled,
                colors["post_background"]!!
            )

            LayerDrawable(arrayOf(background, like)).apply {
                setLayerInset(0, 0, 0, 0, 0)
                setLayerInset(1, padding, padding, padding, padding)
            }
        }
        val circleComment = createShapeFactory {
            val background = DrawableBuilder().apply {
                oval()
                solidColor(colors["post_tint"]!!)
            }.build()

            val like = application.tintDrawable(
                R.drawable.ic_comment_icon_fill,
                colors["post_background"]!!
            )

            val padding = Math.ceil(dpToPx(application, 6).toDouble()).toInt()

            LayerDrawable(arrayOf(background, like)).apply {
                setLayerInset(0, 0, 0, 0, 0)
                setLayerInset(1, padding, padding, padding, padding)
            }
        }
        // A circle_background tinted post_detail, with the avatar icon in post_background inset 6
        // dp on each side through setLayerInset. The wall and top-bar variants below repeat this
        // with their own palette pairs.
        val avatarPlaceholderPost = createShapeFactory {
            val background = application.tintDrawable(
                R.drawable.circle_background,
                colors["post_detail"]!!
            )
            val avatar = application.tintDrawable(
                R.drawable.ic_avatar_placeholder,
                colors["post_background"]!!
            )
            val padding = Math.ceil(dpToPx(application, 6).toDouble()).toInt()
            val inset = InsetDrawable(avatar, padding)

            LayerDrawable(arrayOf(background, avatar)).apply {
                setLayerInset(0, 0, 0, 0, 0)
                setLayerInset(1, padding, padding, padding, padding)
            }
        }

        val avatarPlaceholderWall = createShapeFactory {
            val background = application.tintDrawable(
                R.drawable.circle_background,
                colors["wall_detail"]!!
            )
            val avatar = application.tintDrawable(
                R.drawable.ic_avatar_placeholder,
                colors["wall_background"]!!
            )
            val padding = Math.ceil(dpToPx(application, 6).toDouble()).toInt()
            val inset = InsetDrawable(avatar, padding)

            LayerDrawable(arrayOf(background, avatar)).apply {
                setLayerInset(0, 0, 0, 0, 0)
                setLayerInset(1, padding, padding, padding, padding)
            }
        }

        val avatarPlaceholderTopBar = createShapeFactory {
            val background = application.tintDrawable(
                R.drawable.circle_background,
                colors["top_bar_text"]!!
            )
            val avatar = application.tintDrawable(
                R.drawable.ic_avatar_placeholder,
                colors["top_bar_background"]!!
            )
            val padding = Math.ceil(dpToPx(application, 6).toDouble()).toInt()
            val inset = InsetDrawable(avatar, padding)

            LayerDrawable(arrayOf(background, avatar)).apply {
                setLayerInset(0, 0, 0, 0, 0)
                setLayerInset(1, padding, padding, padding, padding)
            }
        }

        // Border only, a 1 dp post_detail line at alphaFraction(0.20f) with 10 dp corners; no fill
        // is set.
        val registerInput = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                strokeWidth(dpToPx(application, 1).toInt())
                cornerRadius(dpToPx(application, 10).toInt())
                strokeColor(colors["post_detail"]!!.alphaFraction(0.20f))
            }.build()
        }
        // The border colour is a constant passed through withAlphaFraction(0.2f) rather than a
        // palette entry. inviteCopyButton below has the same geometry with a post_tint border.
        val inviteEditText = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                width(dpToPx(application, 3).toInt())
                strokeWidth(dpToPx(application, 1).toInt())
                solidColor(colors["post_background"]!!)
                strokeColor(0x7FAFBE.withAlphaFraction(0.2f))
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }
        val inviteCopyButton = createShapeFactory {

            DrawableBuilder().apply {
                rectangle()
                width(dpToPx(application, 3).toInt())
                strokeWidth(dpToPx(application, 1).toInt())
                solidColor(colors["post_background"]!!)
                strokeColor(colors["post_tint"]!!)
                cornerRadius(dpToPx(application, 4).toInt())
            }.build()
        }

        // A 1 dp post_detail border at alphaFraction(0.8f) around a post_background fill, with 5
        // dp corners.
        val previewLink = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                strokeWidth(dpToPx(application, 1).toInt())
                cornerRadius(dpToPx(application, 5).toInt())
                strokeColor(colors["post_detail"]!!.alphaFraction(0.8f))
                solidColor(colors["post_background"]!!)
            }.build()
        }
        // A post_tint fill whose non-ripple pressed colour is post_tint at alphaFraction(0.2f), so
        // its press feedback follows the palette rather than the fixed grey.
        val updateUserButton = createShapeFactory {
            DrawableBuilder().apply {
                rectangle()
                cornerRadius(dpToPx(application, 5).toInt())
                solidColor(colors["post_tint"]!!)
                solidColorPressedWhenRippleUnsupported(colors["post_tint"]!!.alphaFraction(0.2f))
            }.build()
        }

        // These keys are the public names for getShape(String) and getDrawable, and the targets of
        // enumShapeToString. Each put replaces the supplier from any earlier palette load.
        shapes["login_button_filled"] = loginButtonFilled
        shapes["login_button_bordered"] = loginButtonOutlined
        shapes["wall_button"] = wallButton
        shapes["post_button"] = postButton
        shapes["cancel_request_button"] = requestCancelButtonShape
        shapes["accept_request_button"] = requestAcceptButtonShape
        shapes["event_filled_round_corners_button"] = eventAttendShape
        shapes["event_round_corners_button"] = eventMaybeAttendShape
        shapes["fm_profile_round_button_positive"] = fmProfilePositiveButton
        shapes["fm_profile_round_button_negative"] = fmProfileNegativeButton
        shapes["wall_filter_border_button"] = wallFilterBorderButton
        shapes["wall_filter_solid_button"] = wallFilterSolidButton
        shapes["save_button_selector"] = saveButtonSelector
        shapes["group_info_round_corners"] = groupInfoRoundCorners
        shapes["call_to_action_border_round"] = btnCallToActionBorder
        shapes["post_background_ripple"] = postBackgroundRipple
        shapes["search_suggestions_list_divider"] = divider
        shapes["btn_review_request"] = btnReviewRequest
        shapes["btn_like_selector"] = btnLikeSelector
        shapes["navbar_notification_bubble"] = notificationBubble
        shapes["poll_question_border"] = pollQuestionBorder
        shapes["pool_question_solid"] = pollQuestionSolid
        shapes["post_action_button"] = actionButton
        shapes["chip_conversation_member"] = chipConversationMemberShape
        shapes["home_button"] = topBarHomeButton
        shapes["notifications_button"] = topBarNotificationsButton
        shapes["profile_button"] = topBarProfileButton
        shapes["menu_button"] = topBarMenuButton
        shapes["messages_button"] = topBarMessagesButton
        shapes["selector_archive_filter"] = archiveSelectorShape
        shapes["sticker_icon"] = stickerShape
        shapes["new_group_on_post_border"] = newGroupOnPostBorderShape
        shapes["select_group_item_color"] = selectedGroupItemShape
        shapes["circle_close_button"] = callCloseButton
        shapes["chat_bubble_other"] = chatBubbleOther
        shapes["chat_bubble_self"] = chatBubbleSelf
        shapes["send_message_button"] = sendMessageButton
        shapes["profile_round_corners_button_border"] =
            profileRoundCornersButtonBorder
        shapes["profile_round_corners_button"] = profileRoundCornersButton
        shapes["edit_profile_round_corners_button"] = editProfileRoundCornersButton
        shapes["edit_profile_round_corners_button_border"] =
            editProfileRoundCornersButtonBorder
        shapes["action_button_overlay_round"] = actionButtonOverlayRound
        shapes["cancel_button_overlay_round_border"] = actionButtonOverlayRoundBorder
        shapes["request_round_corners_button_border"] =
            requestRoundCornersButtonBorder
        shapes["request_round_corners_button"] = requestRoundCornersButton
        shapes["circle_arrow_background"] = circleArrowBackground
        shapes["circle_like"] = circleLike
        shapes["circle_comment"] = circleComment
        shapes["avatar_placeholder_post"] = avatarPlaceholderPost
        shapes["avatar_placeholder_wall"] = avatarPlaceholderWall
        shapes["avatar_placeholder_top_bar"] = avatarPlaceholderTopBar
        shapes["register_input"] = registerInput
        shapes["link_preview_background"] = previewLink
        shapes["invite_edit_text"] = inviteEditText
        shapes["invite_copy_button"] = inviteCopyButton
        shapes["update_user_button"] = updateUserButton
    }


    /**
     * Registers the five text colour lists. ColorStateList returns the colour of the first state
     * spec that the view's state matches, so order decides the result.
     */
    private fun initTextColorLists() {
        // An enabled view matches the first spec and gets post_tint. A disabled view's state lacks
        // state_enabled, so the first spec fails, -state_enabled matches, and it gets the fixed
        // grey resource.
        val saveButtonTextColor = createColorStateList {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_pressed)
                ),
                intArrayOf(
                    colors["post_tint"]!!,
                    application.resources.getColor(R.color.fixed_color_grey_99 ),
                    colors["post_tint"]!!,
                    colors["post_tint"]!!

                )
            )
        }

        // The selected spec comes first, so a view that is both selected and enabled gets
        // wall_background; an enabled view that is not selected falls through to wall_tint.
        val archiveFilterSelectedTextColor = createColorStateList {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                    colors["wall_background"]!!,
                    colors["wall_tint"]!!
                )
            )
        }

        // Same spec order as the save button, but a disabled view gets post_tint passed through
        // alphaFraction(0.15f) instead of the fixed grey.
        val nextButtonTextColor = createColorStateList {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_pressed)
                ),
                intArrayOf(
                    colors["post_tint"]!!,
                    colors["post_tint"]!!.alphaFraction(0.15f),
                    colors["post_tint"]!!,
                    colors["post_tint"]!!
                )
            )
        }


        // A disabled view gets post_tint with its alpha byte set to 70 by Anko's withAlpha, so
        // 0xFF336699 becomes 0x46336699.
        val postButtonTextColor = createColorStateList {
            val postTint = colors["post_tint"]!!
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_pressed)
                ),
                intArrayOf(
                    postTint,
                    postTint.withAlpha(70),
                    postTint,
                    postTint
                )
            )
        }

        // Resolves exactly like saveButtonTextColor: post_tint when enabled, fixed grey when
        // disabled.
        val commentSaveButtonTextColor = createColorStateList {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_pressed)
                ),
                intArrayOf(
                    colors["post_tint"]!!,
                    application.resources.getColor(R.color.fixed_color_grey_99),
                    colors["post_tint"]!!,
                    colors["post_tint"]!!
                )
            )
        }

        // These five keys must match enumColorStateListToString, or getColorStateList(Int) throws
        // for the code whose name has no supplier.
        colorStateLists["post_button_text_color"] = postButtonTextColor
        colorStateLists["save_button_text_color"] = saveButtonTextColor
        colorStateLists["next_button_text_color"] = nextButtonTextColor
        colorStateLists["archive_filter_selected_text_color"] =
            archiveFilterSelectedTextColor
        colorStateLists["comment_save_button_text_color"] =
            commentSaveButtonTextColor
    }


}
