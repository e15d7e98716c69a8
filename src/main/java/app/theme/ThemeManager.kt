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
import v.a.a.b
import v.a.a.i_2
import uk.co.valroro.application.DiscipleApplication
import org.jetbrains.anko.withAlpha

class ThemeManager(val application: Application) {

    private val colorStateLists: MutableMap<String, ColorStateListSupplier> = mutableMapOf()

    private val enumColorStateListToString = mapOf(
        1 to "save_button_text_color",
        2 to "archive_filter_selected_text_color",
        3 to "comment_save_button_text_color",
        4 to "post_button_text_color",
        5 to "next_button_text_color"
    )

    private val shapes: MutableMap<String, DrawableSupplier> = mutableMapOf()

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

    private val colors: MutableMap<String, Int> = mutableMapOf()

    init {
        val config = ConfigurationDto.load(application)
        val colors = config?.getColoursAsList()

        if (!colors.isNullOrEmpty()) {
            updateColors(colors)
        } else {
            setupDefaultColours()
        }

    }

    private fun createShapeFactory(factory: () -> Drawable): DrawableSupplier = FunctionDrawableSupplier(factory)

    private fun createColorStateList(factory: () -> ColorStateList): ColorStateListSupplier =
        FunctionColorStateListSupplier(factory)

    companion object {
        /** The app's theme, reached from any context of the app. */
        fun from(context: Context): ThemeManager? = (context.applicationContext as? DiscipleApplication)?.helper
    }

    /** The colour of that name in the current palette. */
    fun colorFor(name: String): Int = getColor(name)

    fun getColor(value: Int) = colors.get(enumToString[value]!!)!!

    fun getColor(value: String) = colors.get(value)!!

    fun getShape(value: Int) = shapes[enumShapeToString[value]!!]!!.create()

    fun getShape(value: String) = shapes.get(value)!!.create()

    fun getColorDrawable(value: String): Drawable = ColorDrawable(getColor(value))

    /** The themed shape of that name, else a plain drawable of the colour of that name. */
    fun getDrawable(value: String): Drawable = shapes[value]?.create() ?: getColorDrawable(value)

    fun getColorStateList(value: Int) = colorStateLists[enumColorStateListToString[value]!!]!!.create()

    fun updateColors(colors: List<Pair<String, Int>>) {
        colors.forEach { (s, u) ->
            val key = s.toSnakeCase()
            val value = u
            this.colors[key] = value
            Log.i("COLORS_REMOTE", "${s} - ${Integer.toHexString(value)}")

        }
        initShapes()
        initTextColorLists()
    }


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
        initShapes()
        initTextColorLists()
    }

    // Registers a drawable factory for every themed shape, built from the current palette.
    private fun initShapes() {


        val loginButtonFilled = createShapeFactory {
            b().apply {
                a(true)
                e(colors["wall_background"]!!)
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["wall_tint"]!!)
                a(colors["wall_tint"]!!.alphaFraction(0.3f) as Int?)
            }.a()
        }

        val loginButtonOutlined = createShapeFactory {
            b().apply {
                a(true)
                e(colors["wall_tint"]!!)
                q()
                a(dpToPx(application, 5).toInt())
                a(colors["wall_tint"]!!.alphaFraction(0.3f) as Int?)
            }.a()
        }

        val wallButton = createShapeFactory {
            b().apply {
                q()
                h()
                l()
                h(colors["wall_tint"]!!)
                g(colors["wall_tint"]!!)
                b(colors["wall_detail"]!!)
                d(colors["wall_detail"]!! as Int?)
            }.a()
        }

        val postButton = createShapeFactory {
            b().apply {
                q()
                h()
                l()
                h(colors["post_tint"]!!)
                g(colors["post_tint"]!!)
                d(colors["post_detail"]!! as Int?)
                b(colors["post_detail"]!!)
            }.a()
        }

        val requestCancelButtonShape = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_detail"]!!)
            }.a()
        }

        val requestAcceptButtonShape = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_tint"]!!)
            }.a()
        }

        val eventAttendShape = createShapeFactory {
            b().apply {
                a(true)
                e(application.resources.getColor(R.color.fixed_color_grey_99))
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_tint"]!!)
                h(colors["post_tint"]!!)
                i(1)
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val eventMaybeAttendShape = createShapeFactory {
            b().apply {
                a(true)
                e(application.resources.getColor(R.color.fixed_color_grey_99))
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_background"]!!)
                h(colors["post_tint"]!!)
                i(1)
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val profileRoundCornersButton = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_tint"]!!)
                g(colors["post_tint"]!!)
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val editProfileRoundCornersButton = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["wall_tint"]!!)
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val editProfileRoundCornersButtonBorder = createShapeFactory {
            b().apply {
                a(true)
                e(application.resources.getColor(R.color.fixed_color_grey_99))
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["wall_background"]!!)
                h(colors["wall_tint"]!!)
                i(1)
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val profileRoundCornersButtonBorder = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                h(colors["post_tint"]!!)
                i(dpToPx(application, 1).toInt())
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val actionButtonOverlayRound = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_tint"]!!)
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val actionButtonOverlayRoundBorder = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_background"]!!)
                h(colors["post_tint"]!!)
                i(dpToPx(application, 1).toInt())
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val requestRoundCornersButton = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_tint"]!!)
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val requestRoundCornersButtonBorder = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                h(colors["post_tint"]!!)
                i(dpToPx(application, 1).toInt())
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val fmProfilePositiveButton = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["wall_tint"]!!)
            }.a()
        }

        val fmProfileNegativeButton = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_text"]!!)
            }.a()
        }

        val wallFilterBorderButton = createShapeFactory {
            b().apply {
                q()
                i(dpToPx(application, 1).toInt())
                g(application.resources.getColor(android.R.color.transparent))
                h(colors["wall_tint"]!!)
            }.a()
        }

        val wallFilterSolidButton = createShapeFactory {
            b().apply {
                q()
                g(colors["wall_tint"]!!)
            }.a()
        }

        val saveButtonSelector = createShapeFactory {
            b().apply {
                q()
                g(colors["top_bar_tint"]!!)
                a(dpToPx(application, 5).toInt())
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val groupInfoRoundCorners = createShapeFactory {
            b().apply {
                q()
                g(colors["post_tint"]!!)
                a(dpToPx(application, 7).toInt())
                a(application.resources.getColor(R.color.fixed_color_grey_99) as Int?)
            }.a()
        }

        val btnCallToActionBorder = createShapeFactory {
            b().apply {
                q()
                i(dpToPx(application, 1).toInt())
                a(dpToPx(application, 3).toInt())
                g(colors["post_background"]!!)
                h(colors["post_detail"]!!)
            }.a()
        }

        val postBackgroundRipple = createShapeFactory {
            b().apply {
                q()
                g(colors["post_background"]!!)
                e(0xFFBBBBBB.toInt())
                a(true)
            }.a()
        }

        val divider = createShapeFactory {
            val listDivider = b().apply {
                q()
                g(colors["post_background"]!!)
                d(1)
            }.a()
            val borderDivider = b().apply {
                q()
                g(colors["post_detail"]!!.alphaFraction(0.15f))
                d(1)
            }.a()
            LayerDrawable(arrayOf(listDivider, borderDivider)).apply {
                setLayerInset(0, 0, 0, 0, 0)
                setLayerInset(1, 0, 0, 0, 0)
            }
        }

        val btnReviewRequest = createShapeFactory {
            b().apply {
                q()
                g(colors["post_tint"]!!)
                a(dpToPx(application, 5).toInt())
            }.a()
        }


        val btnLikeSelector = createShapeFactory {

            val disabled = application.tintDrawable(
                R.drawable.icon_like_thumbs,
                colors["post_detail"]!!
            )

            val enabled = application.tintDrawable(
                R.drawable.icon_like_thumbs_enabled,
                colors["post_tint"]!!
            )
            i_2().apply {
                b(disabled)
                d(enabled)
            }.a()
        }

        val notificationBubble = createShapeFactory {
            b().apply {
                q()
                g(colors["post_tint"]!!)
                a(dpToPx(application, 20).toInt())
            }.a()
        }


        val pollQuestionBorder = createShapeFactory {
            b().apply {
                q()
                i(dpToPx(application, 2).toInt())
                h(colors["post_tint"]!!)
                a(dpToPx(application, 4).toInt())
            }.a()
        }

        val pollQuestionSolid = createShapeFactory {
            b().apply {
                q()
                j(dpToPx(application, 2).toInt())
                g(colors["post_tint"]!!)
                a(dpToPx(application, 4).toInt())
            }.a()
        }
        val actionButton = createShapeFactory {
            b().apply {
                q()
                j(dpToPx(application, 3).toInt())
                g(colors["post_tint"]!!)
                a(dpToPx(application, 4).toInt())
            }.a()
        }


        val chipConversationMemberShape = createShapeFactory {
            b().apply {
                q()
                g(colors["post_tint"]!!.alphaFraction(0.1f))
                a(dpToPx(application, 8).toInt())
            }.a()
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

            i_2().apply {
                b(unselected)
                d(selected)
            }.a()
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

            i_2().apply {
                b(unselected)
                d(selected)
            }.a()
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

            i_2().apply {
                b(unselected)
                d(selected)
            }.a()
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

            i_2().apply {
                b(unselected)
                d(selected)
            }.a()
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

            i_2().apply {
                b(unselected)
                d(selected)
            }.a()
        }

        val sendMessageButton = createShapeFactory {
            val unselected = application.tintDrawable(
                R.drawable.ic_send_message,
                colors["post_tint"]!!
            )

            val selected = application.tintDrawable(
                R.drawable.ic_send_message,
                colors["post_tint"]!!.alphaFraction(0.15f)
            )

            i_2().apply {
                b(unselected)
                a(selected)
            }.a()
        }
        val archiveSelectorShape = createShapeFactory {
            b().apply {
                i(dpToPx(application, 1).toInt())
                g(application.resources.getColor(android.R.color.transparent))
                h(colors["wall_tint"]!!)
                c(colors["wall_tint"]!!)
                b(colors["wall_tint"]!!)
            }.a()
        }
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
            i_2().apply {
                b(enable)
                d(disable)
            }.a()
        }
        val newGroupOnPostBorderShape = createShapeFactory {
            b().apply {
                q()
                i(dpToPx(application, 1).toInt())
                h(colors["wall_text"]!!.alphaFraction(1f))
                g(application.resources.getColor(android.R.color.transparent))
                a(dpToPx(application, 5).toInt())
            }.a()
        }
        val selectedGroupItemShape = createShapeFactory {
            val unselected = b().apply {
                q()
                g(application.resources.getColor(android.R.color.transparent))
            }.a()
            val selectedColor = colors["post_detail"]!!.withAlpha(25)
            val selected = b().apply {
                q()
                g(selectedColor)
            }.a()
            i_2().apply {
                b(unselected)
                d(selected)
            }.a()
        }

        val callCloseButton = createShapeFactory {
            b().apply {
                p()
                g(colors["post_text"]!!.alphaFraction(0.6f))
            }.a()
        }
        val chatBubbleOther = createShapeFactory {
            b().apply {
                q()
                g(colors["post_detail"]!!.alphaFraction(0.1f))
                a(dpToPx(application, 5).toInt())
            }.a()
        }
        val chatBubbleSelf = createShapeFactory {
            b().apply {
                q()
                g(colors["post_tint"]!!.alphaFraction(0.15f))
                a(dpToPx(application, 5).toInt())
            }.a()
        }
        val circleArrowBackground = createShapeFactory {
            val padding = Math.ceil(dpToPx(application, 2).toDouble()).toInt()
            val transparent = b().apply {
                p()
                g(0x000000.alphaFraction(0.1f))
            }.a()
            val white = b().apply {
                p()
                g(colors["post_background"]!!)
            }.a()
            LayerDrawable(arrayOf(transparent, white)).apply {
                setLayerInset(0, padding, padding, 0, 0)
                setLayerInset(1, padding, padding, padding, padding)
            }
        }


        val circleLike = createShapeFactory {
            val padding = Math.ceil(dpToPx(application, 4).toDouble()).toInt()

            val background = b().apply {
                p()
                g(colors["post_tint"]!!)
            }.a()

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
            val background = b().apply {
                p()
                g(colors["post_tint"]!!)
            }.a()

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

        val registerInput = createShapeFactory {
            b().apply {
                q()
                i(dpToPx(application, 1).toInt())
                a(dpToPx(application, 10).toInt())
                h(colors["post_detail"]!!.alphaFraction(0.20f))
            }.a()
        }
        val inviteEditText = createShapeFactory {
            b().apply {
                q()
                j(dpToPx(application, 3).toInt())
                i(dpToPx(application, 1).toInt())
                g(colors["post_background"]!!)
                h(0x7FAFBE.withAlphaFraction(0.2f))
                a(dpToPx(application, 4).toInt())
            }.a()
        }
        val inviteCopyButton = createShapeFactory {

            b().apply {
                q()
                j(dpToPx(application, 3).toInt())
                i(dpToPx(application, 1).toInt())
                g(colors["post_background"]!!)
                h(colors["post_tint"]!!)
                a(dpToPx(application, 4).toInt())
            }.a()
        }

        val previewLink = createShapeFactory {
            b().apply {
                q()
                i(dpToPx(application, 1).toInt())
                a(dpToPx(application, 5).toInt())
                h(colors["post_detail"]!!.alphaFraction(0.8f))
                g(colors["post_background"]!!)
            }.a()
        }
        val updateUserButton = createShapeFactory {
            b().apply {
                q()
                a(dpToPx(application, 5).toInt())
                g(colors["post_tint"]!!)
                a(colors["post_tint"]!!.alphaFraction(0.2f) as Int?)
            }.a()
        }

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


    private fun initTextColorLists() {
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

        colorStateLists["post_button_text_color"] = postButtonTextColor
        colorStateLists["save_button_text_color"] = saveButtonTextColor
        colorStateLists["next_button_text_color"] = nextButtonTextColor
        colorStateLists["archive_filter_selected_text_color"] =
            archiveFilterSelectedTextColor
        colorStateLists["comment_save_button_text_color"] =
            commentSaveButtonTextColor
    }


}
