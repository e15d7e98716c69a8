package uk.co.valroro.domain.v2.invite

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable
import app.analytics.InviteTracker
import app.invite.copybutton.InviteFragmentVM
import app.ui.util.ViewModelFactory
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.ilovemeuni.R

/**
 * "Invite friends": the user's referral link, copied or shared through [InviteFragmentVM], which tells
 * [inviteTracker].
 */
class InviteFragment : Fragment() {
    @Inject lateinit var accountService: AccountRepository
    @Inject lateinit var inviteTracker: InviteTracker

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    private val viewModel: InviteFragmentVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            InviteFragmentVM(requireContext().applicationContext, getString(R.string.app_name), accountService, inviteTracker)
        }).get(InviteFragmentVM::class.java)
    }

    private val bag = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_invite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.inviteModel.observe(viewLifecycleOwner, Observer { model ->
            view.findViewById<TextView>(R.id.invite_title)!!.text = model.title
            view.findViewById<TextView>(R.id.invite_link)!!.text = model.link
        })
        bag.add(viewModel.openShare.subscribe { message ->
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message), null))
        })
        view.findViewById<View>(R.id.copy_button)?.setOnClickListener { viewModel.copyButton() }
        view.findViewById<View>(R.id.share_button)?.setOnClickListener { viewModel.shareClicked() }
        viewModel.viewCreated()
    }

    override fun onDestroyView() {
        bag.clear()
        viewModel.viewDestroyed()
        super.onDestroyView()
    }
}
