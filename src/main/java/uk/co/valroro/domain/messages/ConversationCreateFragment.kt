package uk.co.valroro.domain.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friendrequests.FriendApi
import app.messages.members.FriendSelectionAdapter
import app.navigation.AppNavigator
import app.ui.fragment.BaseConversationFragment
import uk.co.valroro.application.DiscipleApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.ilovemeuni.R

/**
 * Starting a conversation: pick one or more friends (searchable by name; the next page comes in at the
 * list's end), then create the conversation and open its chat.
 */
class ConversationCreateFragment : BaseConversationFragment() {
    @Inject
    lateinit var conversationsRepository: ConversationsRepository

    @Inject
    lateinit var requestsRepository: FriendApi

    private val bag = CompositeDisposable()
    private val adapter = FriendSelectionAdapter { _, _ -> }

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_conversation_create, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !adapter.isLoadingNextPage() && !recyclerView.canScrollVertically(1)) conversationsRepository.friendsNextPage()
            }
        })
        view.findViewById<EditText>(R.id.search_edit_text)?.doAfterTextChanged { text ->
            conversationsRepository.searchFriendsByName(text?.toString() ?: "")
        }
        view.findViewById<View>(R.id.create_conversation_button)?.setOnClickListener { createConversation() }
        bag.add(conversationsRepository.friendsData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.update(it) })
        conversationsRepository.getFriends("1", PAGE_SIZE)
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    private fun createConversation() {
        if (adapter.getFriendIds().isEmpty()) return
        bag.add(conversationsRepository.createConversation(adapter.getFriendIds())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.either({ }, { conversation -> AppNavigator(requireActivity()).openChat(conversation.id.toLong()) })
            })
    }

    companion object {
        private const val PAGE_SIZE = "20"
    }
}
