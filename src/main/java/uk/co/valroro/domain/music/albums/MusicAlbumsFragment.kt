package uk.co.valroro.domain.music.albums

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.music.repository.MusicRepository
import app.navigation.AppNavigator
import app.ui.fragment.RecyclerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2
import uk.co.valroro.ilovemeuni.R

/**
 * The music section's albums of one type ([createArguments]); a tap opens the album's tracks.
 */
class MusicAlbumsFragment : RecyclerFragment() {
    @Inject
    lateinit var musicRepository: MusicRepository

    private val bag = CompositeDisposable()
    private val albums = mutableListOf<MusicAlbum>()

    private val albumType: AlbumType2
        get() = AlbumType2.valueOf(requireArguments().getString(ARG_ALBUM_TYPE)!!)

    override fun getLayoutId(): Int = R.layout.fragment_music_albums

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.adapter = adapter
        bag.add(musicRepository.getAlbumes(albumType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                setLoading(false)
                albums.clear()
                albums.addAll(list.list)
                adapter.notifyDataSetChanged()
            })
        refresh()
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    override fun refresh() {
        setLoading(true)
        musicRepository.reload(albumType)
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_album, parent, false)) {}

        override fun getItemCount(): Int = albums.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val album = albums[position]
            holder.itemView.findViewById<TextView>(R.id.album_name)!!.text = album.name
            holder.itemView.setOnClickListener { AppNavigator(requireActivity()).openMusicTrack(album) }
        }
    }

    companion object {
        private const val ARG_ALBUM_TYPE = "album_type"

        fun createArguments(albumType: AlbumType2): Bundle = bundleOf(ARG_ALBUM_TYPE to albumType.name)
    }
}
