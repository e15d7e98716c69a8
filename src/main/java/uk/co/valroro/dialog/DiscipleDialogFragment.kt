/*
 * Shows a themed confirmation dialog. Its title, message, button labels and optional input hint
 * come in as fragment arguments written by the companion show(). onCreateDialog reads those
 * arguments, inflates and binds the layout, tints the panel background from the theme, and
 * attaches whichever button listeners are set at that moment. Callers can switch a ViewSwitcher to
 * its loading child while work runs, and a cancel or dismiss always switches it back. Back-key
 * releases are consumed and outside touches are ignored.
 */
package uk.co.valroro.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import butterknife.BindView
import butterknife.ButterKnife

import app.theme2.ViewStyleAttributes.Companion.themeOf
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.layout.DLinearLayout
import uk.co.valroro.theme.widget.layout.DRelativeLayout
import uk.co.valroro.theme.widget.text.DEditText
import uk.co.valroro.theme.widget.text.DTextView

class DiscipleDialogFragment : DialogFragment()
{
    /**
     * ButterKnife.bind sets these in onCreateDialog. Touching any of them earlier, for example by
     * calling setLoadingState before the dialog is created, throws because they are lateinit.
     */
    @BindView(R.id.action_btn_layout) lateinit var actionButton: DRelativeLayout
    @BindView(R.id.cancel_btn_layout) lateinit var cancelButton: DRelativeLayout
    @BindView(R.id.viewSwitcher) lateinit var viewSwitcher: ViewSwitcher
    @BindView(R.id.report_reason) lateinit var reportReasonEdit: DEditText
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.description) lateinit var description: TextView
    @BindView(R.id.icon) lateinit var icon: ImageView
    @BindView(R.id.cancelBtnTxtId) lateinit var cancelButtonTextView: DTextView
    @BindView(R.id.actionBtnTxtId) lateinit var actionButtonTextView: DTextView

    private var userId: String? = null
    private var userName: String? = null
    private var titleText: String? = null
    private var contentText: String? = null
    private var actionButtonText: String? = null
    /**
     * onCreateDialog reassigns this from the arguments and falls back to the same text when that
     * key is absent or null.
     */
    private var cancelButtonText:String = "Cancel"
    private var hintText: String? = null

    /**
     * This is read only once, in onCreateDialog, so a listener set after the dialog has been built
     * is never attached. If it is null, the action button has no click handler.
     */
    private var actionButtonListener: View.OnClickListener? = null
    /**
     * The default closes the dialog. If setCancelButtonClickListener replaces it, closing the
     * dialog becomes the caller's job.
     */
    private var cancelButtonListener: View.OnClickListener? = View.OnClickListener { dismiss() }

    init {
        // Keeps this instance, and with it the listeners set on it, when the activity is
        // recreated.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        DiscipleApplication.getAppComponent().inject(this)
        val layoutInflater = LayoutInflater.from(requireActivity())

        val args = arguments
        if (args != null)
        {
            userId = args.getString(USER_ID)
            userName = args.getString(USER_NAME)
            titleText = args.getString(TITLE)
            contentText = args.getString(CONTENT)
            val layoutType = args.getInt(LAYOUT)
            actionButtonText = args.getString(ACTION_BUTTON_TEXT)
            cancelButtonText = args.getString(CANCEL_BUTTON_TEXT) ?: "Cancel"
            hintText = args.getString(HINT_TEXT)
        }

        val inflaterView = layoutInflater.inflate(R.layout.dialog_alert_with_loading, null)

        // Fills every @BindView field from the inflated tree, so it must run before any of those
        // fields is used below.
        ButterKnife.bind(this,inflaterView)

        val parent_panel: DLinearLayout = inflaterView.findViewById(R.id.parentPanel)!!
        // Only shape, gradient and plain color backgrounds are recoloured with the theme's
        // post_background color. Any other drawable keeps its layout color.
        val drawable = parent_panel.background
        if(drawable is ShapeDrawable)
        {
            val paint = drawable.paint;
            paint.color = themeOf(this).getColor("post_background");
        }
        else if(drawable is GradientDrawable)
        {
            drawable.setColor(themeOf(this).getColor("post_background"));
        }
        else if(drawable is ColorDrawable)
        {
            drawable.color = themeOf(this).getColor("post_background")
        }

        // The reason field is shown only when a hint was given. Otherwise it keeps the visibility
        // set in the layout.
        if (hintText != null)
        {
            reportReasonEdit.visibility = View.VISIBLE
            reportReasonEdit.hint = hintText
        }

        // A null or empty title hides the view, so no blank title row sits above the description.
        if (titleText.isNullOrEmpty())
        {
            title.visibility = View.GONE
        }
        title.text = titleText

        description.text = contentText
        actionButtonTextView.text = actionButtonText
        cancelButtonTextView.text = cancelButtonText

        icon.visibility = View.GONE
        // Starts in the normal state: switcher child 0 with the action button enabled.
        setNormalState()

        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setView(inflaterView)
        val dialog = dialogBuilder.create()

        //To consume back press key to disable cancel the dialog.
        dialog.setOnKeyListener(DiscipleDialogFragment.BackKeyListener)

        // Listeners are attached here, so their setters must be called before onCreateDialog runs.
        // Calling them straight after show() works because the transaction that show() commits
        // runs later.
        actionButton.setOnClickListener(this.actionButtonListener)
        cancelButton.setOnClickListener(this.cancelButtonListener)

        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun setCancelButtonClickListener(clickListener:View.OnClickListener) {
        cancelButtonListener = clickListener
    }

    /**
     * Returns "" when the field holds no text. It needs the views to be bound already.
     */
    fun getReason() : String {
        return reportReasonEdit.text?.toString() ?: ""
    }

    /**
     * Child 1 of the switcher is the loading view. The action button stays unclickable until
     * setNormalState runs.
     */
    fun setLoadingState() {
        viewSwitcher.displayedChild = 1
        actionButton.isEnabled = false
    }

    fun setNormalState() {
        viewSwitcher.displayedChild = 0
        actionButton.isEnabled = true
    }

    /**
     * Called from both onCancel and onDismiss, so a retained instance never reopens stuck on the
     * loading child.
     */
    fun tearDown() {
        setNormalState()
    }

    override fun onCancel(dialog: DialogInterface) {
        tearDown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Replaces the window's default background with a transparent one, so only the inflated
        // panel's own background is drawn. It also drops the window title bar.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        tearDown()
    }

    fun setActionButtonClickListener(clickListener:View.OnClickListener) {
        actionButtonListener = clickListener
    }

    companion object
    {
        private val TAG = DiscipleDialogFragment::class.java.simpleName

        private val USER_ID:String = "USER_ID"
        private val USER_NAME:String = "USER_NAME"
        private val TITLE:String = "TITLE"
        private val CONTENT:String = "CONTENT"
        private val ACTION_BUTTON_TEXT:String = "ACTION_BUTTON_TEXT"
        private val CANCEL_BUTTON_TEXT:String = "CANCEL_BUTTON_TEXT"
        private val HINT_TEXT:String = "HINT_TEXT"
        private val LAYOUT:String = "LAYOUT"

        fun getTagName(): String {
            return TAG;
        }

        fun getTag(): String {
            return getTagName()
        }

        // Every text argument may be null, and layout defaults to -1. The fragment is added under
        // the shared tag and returned, so listeners can be set on it before it is created.
        fun show(title: String? = null, description:String? = null, actionBtnText: String? = null, cancelBtnText: String? = null, hintText: String? = null, activity: FragmentActivity, layout:Int = -1) : DiscipleDialogFragment {
            val dialog = DiscipleDialogFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(CONTENT, description)
            args.putString(ACTION_BUTTON_TEXT, actionBtnText)
            args.putString(CANCEL_BUTTON_TEXT, cancelBtnText)
            args.putString(HINT_TEXT, hintText)
            args.putInt(LAYOUT,layout)
            dialog.arguments=args
            dialog.show(activity.supportFragmentManager, DiscipleDialogFragment.getTag())
            return dialog
        }
    }

    private object BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * For the back key, any action other than ACTION_DOWN, such as the release, returns true
         * and is consumed, while the press itself returns false. Every other key is left to the
         * dialog.
         */
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return true
                }
            }
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
