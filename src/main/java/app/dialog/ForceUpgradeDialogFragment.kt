/*
 * Shows a dialog asking the user to upgrade, offering a store or download button and, depending on
 * the repository's force update type, a skip button. onCreateDialog inflates the layout, keeps its
 * views in fields, and builds an AlertDialog that ignores outside touches and back releases.
 * setupButtons reads the update type from appRepository and wires both buttons; it runs from
 * onCreateDialog and again on each onResume. The store button opens either the enterprise URL or
 * the store listing, then calls finishAffinity on the activity. Callers can register a close
 * listener through setOnCloseListener, and the HARD skip handler forwards to it.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import org.jetbrains.anko.onClick
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.app.ForceUpgradeListener.ForceUpgradeType
import uk.co.valroro.ilovemeuni.R

class ForceUpgradeDialogFragment : DialogFragment(), OnCloseListenable {

    private var mCloseClickListener: View.OnClickListener? = null

    @Inject
    lateinit var appRepository: AppRepository

    private var isEnterprise = false

    private var description: TextView? = null
    private var headerTitle: TextView? = null
    private var buttonSkip: Button? = null
    private var buttonGooglePlay: Button? = null

    init {
        DiscipleApplication
            .getAppComponent()
            .inject(this)
        // Keeping the instance across activity re-creation lets field state such as
        // mCloseClickListener survive.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when the fragment was created without arguments.
        isEnterprise = arguments?.getBoolean(ARG_IS_ENTERPRISE) ?: false
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the update type on every resume, so a change in appRepository shows up when the
        // user returns.
        setupButtons(isEnterprise)
    }

    override fun setOnCloseListener(close: View.OnClickListener) {
        mCloseClickListener = close
    }

    fun setupButtons(isEnterprise: Boolean) {
        buttonGooglePlay?.setOnClickListener {
            val activity = activity
            if (activity != null) {
                goToAppInPlay(activity)
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                activity.finishAffinity()
            }
        }

        var forceUpdateType = appRepository.getForceUpdateType(isEnterprise)

        buttonGooglePlay?.text = activity?.getString(R.string.google_play)

        // Enterprise builds replace the store label with the download label.
        if (isEnterprise) {
            buttonGooglePlay?.text = activity?.getString(R.string.download)
        }

        when (forceUpdateType) {
            // HARD hides the skip button; its handler dereferences mCloseClickListener with !!, so
            // a listener must be set before it runs.
            ForceUpgradeType.HARD -> {
                buttonSkip?.visibility = View.INVISIBLE
                buttonSkip?.onClick {
                  mCloseClickListener!!.onClick(buttonSkip)
                  dismiss()
                }
            }
            ForceUpgradeType.SOFT -> {
                buttonSkip?.visibility = View.VISIBLE
                buttonSkip?.onClick {
                  dismiss()
                }
            }
            ForceUpgradeType.NONE -> {}
        }
      buttonGooglePlay?.visibility = View.VISIBLE

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val dialogView = inflater?.inflate(R.layout.dialog_upgrade_application, null)

        description = dialogView?.findViewById<TextView>(R.id.description)
        headerTitle = dialogView?.findViewById<TextView>(R.id.headerTitle)

        buttonSkip = dialogView?.findViewById<Button>(R.id.buttonSkip)
        buttonGooglePlay = dialogView?.findViewById<Button>(R.id.buttonGooglePlay)

        description?.text = getString(R.string.upgrade_message, getString(R.string.app_name))
        headerTitle?.setText(R.string.upgrade_title)

        val builder = AlertDialog.Builder(activity)
        builder.setView(dialogView)

        val dialog = builder.create()
        dialog.setOnKeyListener(BackKeyBlocker)
        dialog.setCanceledOnTouchOutside(false)

        // onCreate has already read isEnterprise, so this first setup uses the argument value.
        setupButtons(isEnterprise)

        return dialog
    }

    /**
     * Consumes the back key's non-down events, such as ACTION_UP, so the dialog never gets the
     * release that would cancel it; ACTION_DOWN and every other key return false and are handled
     * normally.
     */
    private object BackKeyBlocker : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action != KeyEvent.ACTION_DOWN)
                    return true
            }
            return false
        }
    }

    /**
     * For package p, an enterprise build with a non-empty URL opens that URL; otherwise the
     * market-scheme details link for p is tried, and if no activity handles it, the
     * ActivityNotFoundException leads to the web store link for the same package.
     */
    private fun goToAppInPlay(activity: Activity) {
        if (isEnterprise) {
            val enterpriseUrl = appRepository.enterpriseUrl()
            if (!enterpriseUrl.isNullOrEmpty()) {
                val uri = Uri.parse(appRepository.enterpriseUrl())
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                return
            }
        }
        // Not enterprise, or no enterprise URL: fall back to the store listing
        val appPackageName = activity.packageName

        try {
            val uri = Uri.parse("market://details?id=$appPackageName")
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (anfe: ActivityNotFoundException) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Argument key shared by createArguments and onCreate.
         */
        private const val ARG_IS_ENTERPRISE = "ARG_IS_ENTERPRISE"

        fun newInstance(isEnterprise: Boolean): ForceUpgradeDialogFragment {
            val fragment = ForceUpgradeDialogFragment()
            fragment.arguments = createArguments(isEnterprise)
            return fragment
        }

        fun createArguments(isEnterprise: Boolean): Bundle {
            val args = Bundle()
            args.putBoolean(ARG_IS_ENTERPRISE, isEnterprise)
            return args
        }
    }
}
