/*
 * Holds an Android invite screen's state: a community-named invite model, a fetched referral link
 * and a button state that decides what copy and share do. viewCreated starts fetchUrl, which
 * checks the network, marks the button LOADING and loads the link off the main thread. It ends in
 * COPY with the link stored, or in RETRY. Copy and share both go through linkAction. In COPY it
 * runs the action on the current model, in RETRY it refetches, and in LOADING it posts an error.
 */
package app.invite.copybutton

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.analytics.InviteTracker
import app.connectivity.NetworkAvailability
import app.messages.MessagePipe
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.trash.RequestTrash
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.ilovemeuni.R

class InviteFragmentVM(val context: Context,
                       communityName : String,
                       private val accountRepository: AccountRepository,
                       private val inviteTracker: InviteTracker,
                       initState : InviteCopyButtonState = InviteCopyButtonState.COPY)
    : ViewModel(), MessagePipe, RequestTrash {

    override val message = MutableLiveData<MessagePipe.Message>()
    val inviteModel = MutableLiveData<InviteModel>()
    val openShare = PublishSubject.create<String>()
    override var trash: CompositeDisposable = CompositeDisposable()
    /**
     * This is the only switch linkAction reads, so every path through fetchUrl must leave it at
     * COPY or RETRY.
     */
    val copyButtonState = MutableLiveData<InviteCopyButtonState>()

    init {
        inviteModel.setValue(InviteModel().withCommunityName(context, communityName))
        copyButtonState.setValue(initState)
    }

    fun copyButton() {
        linkAction {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val url = inviteModel.value?.link ?: ""
            val clip = ClipData.newPlainText("Invite Link", url)
            clipboard?.setPrimaryClip(clip)
            postMessage(context.getString(R.string.invitation_link_copied), MessagePipe.SnackBarStyle.GREEN)
            inviteTracker.trackLinkCopied()
        }
    }

    fun fetchUrl() {
        // With no connection the button goes straight to RETRY, so the next copy or share tap
        // tries the fetch again.
        if (networkFail()) { copyButtonState.setValue(InviteCopyButtonState.RETRY); return }
        copyButtonState.setValue(InviteCopyButtonState.LOADING)
        // The request runs on the io scheduler, and results come back on the main thread because
        // LiveData.setValue must be called there.
        accountRepository.referralInviteLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Whichever value the matching either branch returns becomes the new button
                    // state.
                    copyButtonState.setValue(it.either(
                            { error ->
                              postError(error)
                              InviteCopyButtonState.RETRY  },
                            { accountInvite ->
                              val url = accountInvite.invite_link?.url ?: ""
                              inviteModel.setValue(getModel().withLink(url))
                              InviteCopyButtonState.COPY
                            }
                    )) }, {
                    it.onError { InviteCopyButtonState.RETRY }
                    // Stream-level failures also end in RETRY, so the button never stays stuck in
                    // LOADING.
                    copyButtonState.setValue(InviteCopyButtonState.RETRY) })
    }

    private fun linkAction(function: (InviteModel) -> Unit) {
        // A null state counts as COPY. In RETRY a tap only refetches, so the user must tap again
        // once the state is COPY.
        val state = copyButtonState.value ?: InviteCopyButtonState.COPY
        when (state) {
            InviteCopyButtonState.COPY -> function(getModel())
            InviteCopyButtonState.RETRY -> fetchUrl()
            else -> postError(BasicError(1, "Link not loaded"))
        }
    }

    fun getModel(): InviteModel {
        // Falls back to a blank model when the LiveData holds nothing.
        return inviteModel.value ?: InviteModel()}

    fun networkFail(): Boolean {
        return if (!NetworkAvailability.isAnyNetworkConnected(context)) {
            // The no-internet message is posted here, so callers only need to react to the true
            // result.
            postNoInternetConnection()
            true
        } else false
    }

    fun shareClicked() {
        linkAction {

            val shareMessage: String = context.getString(R.string.share_invite,
                    context.getString(R.string.app_name), it.link)
            // openShare is a PublishSubject, so only observers subscribed at this moment get the
            // message.
            openShare.onNext(shareMessage)
            inviteTracker.trackLinkShared()
        }
    }

    fun viewCreated() {
        // Starts the load that moves the button on from its initial state.
        fetchUrl()
    }
    fun viewDestroyed() { }
    fun onPause() { }
    fun onResume() { }
}
