package uk.co.valroro.domain.v2.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.analytics.InviteTracker
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.ilovemeuni.R

/**
 * "Invite friends": copy or share the community's invite link, tracked through [inviteTracker].
 */
class InviteFragment : Fragment() {
    @Inject lateinit var accountService: AccountRepository
    @Inject lateinit var inviteTracker: InviteTracker

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_invite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inviteTracker.onInviteButtonDisplayed()
        loadInviteLink()
        view.findViewById<View>(R.id.copy_button)?.setOnClickListener { copyLink() }
        view.findViewById<View>(R.id.share_button)?.setOnClickListener { shareLink() }
    }

    /** The user's invite link, as the backend gives it ([loadInviteLink]); empty until then. */
    private var inviteLink: String = ""

    private val bag = CompositeDisposable()

    private fun loadInviteLink() {
        bag.add(accountService.referralInviteLink()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.either({ }, { inviteLink = it.invite_link?.url.orEmpty() }) }, { }))
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    private fun copyLink() {
        inviteTracker.onInviteButtonClicked()
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(inviteLink, inviteLink))
        inviteTracker.trackLinkCopied()
    }

    private fun shareLink() {
        inviteTracker.onInviteButtonClicked()
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, inviteLink), null))
        inviteTracker.trackLinkShared()
    }
}
