/*
 * Bridges a chat repository to LiveData for the UI. attach subscribes to the message and
 * connection-status streams, delivers them on the main thread, and then starts the repository's
 * pubnub subscription; detach undoes both. Sending a message runs on the io scheduler and sets
 * dismissDialog whether the send succeeds or fails.
 */
package app.inject.livechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.repository.chat.ChatRepository2
import uk.co.valroro.disciple.core.repository.chat.model.ChatConnectionStatus
import app.chat.model.ChatMessage
import app.log.DebugLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ChatViewModel(
  private val chatRepository: ChatRepository2
) : ViewModel() {

  /**
   * A disposed CompositeDisposable at once disposes anything added to it later, so detach swaps in
   * a fresh one to let a later attach work again.
   */
  private var bag: CompositeDisposable = CompositeDisposable()
  val chatMessages: MutableLiveData<EndlessList<ChatMessage>> = MutableLiveData()
  val chatConnectionStatus: MutableLiveData<ChatConnectionStatus> = MutableLiveData()
  val showAlert: MutableLiveData<Boolean> = MutableLiveData()
  val dismissDialog: MutableLiveData<Boolean> = MutableLiveData()


  fun attach() {
    bag.addAll(
        chatRepository.chatMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
              chatMessages.value = it
            },
        chatRepository.chatStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
              chatConnectionStatus.value = it
            }
    )
    chatRepository.subscribeToPubnub()
  }

  fun detach() {
    bag.dispose() // stop listening to messages and state on chatRepository
    bag = CompositeDisposable()
    chatRepository.unsubscribeFromPubnub()
  }

  fun getStreamId(): String? = chatRepository.connectedStreamId()

  /**
   * Rejoins only when the repository reports a connected stream id; when that id is null, nothing
   * happens.
   */
  fun reconnect() {
    getStreamId()?.let(chatRepository::join)
  }

  fun sendMessage(message: String) {
    chatRepository.sendMessage(message)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ dismissDialog.setValue(true) },
            { t ->
              DebugLog.logMessage(t)
              dismissDialog.setValue(true)
            })
  }

}
