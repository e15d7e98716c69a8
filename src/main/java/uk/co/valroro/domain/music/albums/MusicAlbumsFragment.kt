package uk.co.valroro.domain.music.albums

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.injection.music.albums.MusicAlbumAdapter
import app.injection.music.albums.MusicAlbumsViewModel
import app.music.repository.MusicRepository
import app.navigation.AppNavigator
import app.ui.fragment.RecyclerFragment
import app.ui.util.ViewModelFactory
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2
import uk.co.valroro.ilovemeuni.R

/**
 * The albums of one release type ([createArguments]; the music section opens it without arguments, for the albums);
 * a tap opens the album's tracks.
 */
class MusicAlbumsFragment : RecyclerFragment() {
    @Inject
    lateinit var musicRepository: MusicRepository

    private val viewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory { MusicAlbumsViewModel(musicRepository) }).get(MusicAlbumsViewModel::class.java)
    }

    private val adapter by lazy {
        MusicAlbumAdapter(requireContext()) { album, _ -> AppNavigator(requireActivity()).openMusicTrack(album) }
    }

    private val albumType: AlbumType2
        get() = AlbumType2.valueOf(arguments?.getString(ARG_ALBUM_TYPE) ?: AlbumType2.ALBUM.name)

    override fun getLayoutId(): Int = R.layout.fragment_music_albums

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.adapter = adapter
        viewModel.albumList.observe(viewLifecycleOwner, Observer {
            setLoading(false)
            adapter.update(it)
        })
        viewModel.loadAlbums(albumType)
    }

    override fun onDestroyView() {
        viewModel.clearDisposables()
        super.onDestroyView()
    }

    override fun refresh() {
        viewModel.refresh()
    }

    companion object {
        private const val ARG_ALBUM_TYPE = "album_type"

        fun createArguments(albumType: AlbumType2): Bundle = bundleOf(ARG_ALBUM_TYPE to albumType.name)
    }
}
