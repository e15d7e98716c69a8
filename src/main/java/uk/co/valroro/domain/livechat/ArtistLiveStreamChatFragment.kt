package uk.co.valroro.domain.livechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.DiscipleLogger
import butterknife.ButterKnife
import butterknife.Unbinder
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.chat.ChatRepository2
import uk.co.valroro.ilovemeuni.R

/**
 * The live chat shown to the artist while broadcasting: the messages of the stream's chat in [chatView].
 */
class ArtistLiveStreamChatFragment : Fragment() {
    @Inject lateinit var chatRepository: ChatRepository2
    @Inject lateinit var appLogger: DiscipleLogger

    lateinit var chatView: RecyclerView

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_view_livestream_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        chatView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }
}
