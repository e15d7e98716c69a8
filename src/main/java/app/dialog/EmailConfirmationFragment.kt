/*
 * Shows a dialog telling the user a confirmation email was sent to the address passed in its
 * arguments, with links to resend it or to contact support. showDialog packs the email into a
 * Bundle and shows the fragment, and onViewCreated reads it back and wires the click handlers. The
 * resend link hides itself and shows a progress bar. resendEmailConfirmation then subscribes to
 * accountRepository on the main thread, restores both views and reports the outcome through
 * snackBars. Dependencies are injected at construction and snackBars is built in onCreate, so both
 * exist before any handler runs.
 */
package app.dialog

import uk.co.valroro.disciple.core.repository.account.AccountRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.navigation.AppUtils
import app.notification.Snackbars
import app.resources.ViewIds
import javax.inject.Inject
import org.jetbrains.anko.onClick
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.ilovemeuni.R
import io.reactivex.android.schedulers.AndroidSchedulers

class EmailConfirmationFragment : DialogFragment() {

    @Inject
    lateinit var accountRepository: AccountRepository

    lateinit var snackBars: Snackbars

    /**
     * Injecting in the constructor fills accountRepository before any lifecycle callback can use
     * it.
     */
    init {
        DiscipleApplication
                .appComponent
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        snackBars = Snackbars(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_email_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.button)!!.onClick { dismiss() }
        requireView().findViewById<TextView>(ViewIds.headerTitle)!!.text = getString(R.string.email_confirmation_title)

        // A missing email argument, or a null one passed to showDialog, is formatted in as an
        // empty string.
        requireView().findViewById<TextView>(ViewIds.email_sent_desc)!!.text = getString(R.string.email_sent_desc, arguments?.getString(emailArgKey, ""))
        requireView().findViewById<TextView>(ViewIds.email_resend_link)!!.onClick {
            requireView().findViewById<ProgressBar>(ViewIds.email_resend_progress)!!.visibility = View.VISIBLE
            // INVISIBLE keeps the link's layout space, and hiding the link blocks further taps
            // until the result comes back and makes it visible again.
            requireView().findViewById<TextView>(ViewIds.email_resend_link)!!.visibility = View.INVISIBLE
            resendEmailConfirmation()
        }
        requireView().findViewById<TextView>(ViewIds.email_contact_support_link)!!.onClick {
            val intent = AppUtils.instance.createEmailIntent(getString(R.string.forgot_pasword_email_support), "", "", "")
            startActivity(intent)
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun resendEmailConfirmation() {
        accountRepository.isVerified().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The result arrives asynchronously, so updates are skipped once the fragment is
            // leaving or detached; requireView() throws when there is no view.
            if (!isRemoving && isAdded) {
                requireView().findViewById<ProgressBar>(ViewIds.email_resend_progress)!!.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.email_resend_link)!!.visibility = View.VISIBLE

                // The first branch reports the generic error and the second the sent confirmation.
                it.either(
                        { snackBars.show(getString(R.string.error_generic)) },
                        { snackBars.showRes(R.string.email_confirmation_email_sent) }
                )
            }
        }
    }

    companion object {
        /**
         * Key written by showDialog and read in onViewCreated; both must see the same value.
         */
        internal var emailArgKey = "ARG_EMAIL"

        fun showDialog(email: String?, fragmentManager: FragmentManager) {
            val args = Bundle()
            args.putString(emailArgKey, email)

            val fragment = EmailConfirmationFragment().apply { arguments = args }
            fragment.show(fragmentManager, EmailConfirmationFragment::class.java.simpleName)
        }
    }
}
