/*
 * Shows a group's wall as a vertical list driven by WallViewModel. Injection runs in onViewCreated
 * before the lazy vm is first read, because the vm factory uses the injected repositories and the
 * fragment arguments. onViewCreated then sets up the recycler, ties the adapter and the message
 * pipe to vm, and observes vm.list, so each new list reaches the adapter through postsObserver.
 * loadList starts loading only after the observer is in place. Pause, resume and view destruction
 * are passed on to vm.
 */
package app.fragment.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.inject.list.WallEndlessList
import app.groups.convert.GroupRepository
import app.messages.MessagePipe
import app.model.media.PostsService
import app.resources.ViewIds
import app.status.state.MessagePipeHandler
import app.theme2.themeOf
import app.ui.util.ViewModelFactory
import app.ui.util.appComponent
import app.wall.WallWidgetVM
import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.layout.DConstraintLayout

class WallFragment2 : Fragment(), MessagePipeHandler {

    @Inject
    lateinit var postsRepositoryV2: PostsService

    @Inject
    lateinit var groupsRepository: GroupRepository

    override val messageObserver = Observer<MessagePipe.Message> { this.handleMessage(it) }

    // Theme colour when a theme is available, otherwise the bundled resource colour
    val hashtagColor: Int by lazy {
        context?.themeOf?.getColor("post_text")
                ?: resources.getColor(R.color.post_text)
    }

    /**
     * Built on first access and kept by ViewModelProviders for this fragment, so the factory
     * lambda runs only when no instance exists yet. A missing group key becomes an empty string,
     * and a missing group stays null.
     */
    val vm: WallViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            WallViewModel(
                    context = requireContext(),
                    postsRepository = postsRepositoryV2,
                    groupsRepository = groupsRepository,
                    groupKey = arguments?.getString(ARG_GROUP_KEY) ?: "",
                    group = arguments?.getParcelable<Group>(ARG_GROUP),
                    hashTagColor = hashtagColor)
        }).get(WallViewModel::class.java)
    }

    private val postsObserver = Observer<List<WallWidgetVM>> { updateList(it) }
    /**
     * Created once per fragment instance and reused if the view is rebuilt. It gets vm in
     * onViewCreated.
     */
    private val adapter = WallEndlessList(this)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wall_fragment_v2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        vm.viewDestroyed()
        attachMessagePipe(vm)
        vm.list.removeObserver(postsObserver)
    }

    override fun onPause() {
        super.onPause()
        vm.onPause()
    }

    override fun onResume() {
        super.onResume()
        vm.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(ViewIds.wall_list_view_recycler)!!.layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(ViewIds.wall_list_view_recycler)!!.adapter = adapter
        adapter.setViewModel(vm)
        bindMessagePipe(this, vm)
        // Observing with viewLifecycleOwner ties list updates to the current view, and
        // onDestroyView also removes the observer. loadList comes after this so its results have
        // an observer.
        vm.list.observe(viewLifecycleOwner, postsObserver)
        vm.loadList()
    }

    // Null while the fragment has no view
    override fun getListContainer(): View? = view?.findViewById<DConstraintLayout>(ViewIds.fragment_wall_list_main)

    private fun updateList(list: List<WallWidgetVM>?) {
        // A null list is ignored, so the adapter keeps showing its previous items.
        list ?: return
        adapter.setItems(list)
    }

    companion object {
        /**
         * These are the argument keys that carry the group key string and the Group parcelable
         * read by the vm factory.
         */
        private const val ARG_GROUP_KEY = "ARG_GROUP_KEY"
        private const val ARG_GROUP = "ARG_GROUP"
    }
}
