package app.client.core.features.poll

import android.os.Bundle
import uk.co.valroro.application.DiscipleApplication
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.domain.v2.components.poll.PollWidget
import app.poll.state.PollWidgetVM

/**
 * A poll on its own screen: the [PollWidget] bound to the poll's [vm] (votes and results go through
 * [postsRepository]).
 */
class PollFragment : Fragment() {
    @Inject
    lateinit var postsRepository: PostsRepository

    var vm: PollWidgetVM? = null

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    private var pollWidget: PollWidget? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PollWidget(requireContext()).also { pollWidget = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm?.let { pollWidget?.subscribe(viewLifecycleOwner, it) }
    }

    override fun onDestroyView() {
        pollWidget?.unsubscribe()
        pollWidget = null
        super.onDestroyView()
    }
}
