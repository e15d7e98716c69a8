package uk.co.valroro.domain.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friendrequests.FriendApi
import app.navigation.AppNavigator
import app.ui.fragment.BaseConversationFragment
import uk.co.valroro.application.DiscipleApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.ilovemeuni.R

/**
 * Starting a conversation: pick one or more friends (searchable by name), then create the conversation
 * and open its chat.
 */
class ConversationCreateFragment : BaseConversationFragment() {
    @Inject
    lateinit var conversationsRepository: ConversationsRepository

    @Inject
    lateinit var requestsRepository: FriendApi

    private val bag = CompositeDisposable()
    private val friends = mutableListOf<Friend>()
    private val selected = linkedSetOf<Long>()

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
        view.findViewById<EditText>(R.id.search_edit_text)?.doAfterTextChanged { text ->
            conversationsRepository.searchFriendsByName(text?.toString() ?: "")
        }
        view.findViewById<View>(R.id.create_conversation_button)?.setOnClickListener { createConversation() }
        bag.add(conversationsRepository.friendsData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                friends.clear()
                friends.addAll(list.list)
                adapter.notifyDataSetChanged()
            })
        conversationsRepository.getFriends("1", PAGE_SIZE)
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    private fun createConversation() {
        if (selected.isEmpty()) return
        bag.add(conversationsRepository.createConversation(selected.toList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.either({ }, { conversation -> AppNavigator(requireActivity()).openChat(conversation.id.toLong()) })
            })
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_new_conversation_member, parent, false)) {}

        override fun getItemCount(): Int = friends.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val friend = friends[position]
            val id = friend.id.toLong()
            holder.itemView.findViewById<TextView>(R.id.name)?.text = friend.displayName
            holder.itemView.findViewById<CheckBox>(R.id.checkbox)?.isChecked = id in selected
            holder.itemView.setOnClickListener {
                if (!selected.remove(id)) selected.add(id)
                notifyItemChanged(position)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = "20"
    }
}
