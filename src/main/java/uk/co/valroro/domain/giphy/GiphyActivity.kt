package uk.co.valroro.domain.giphy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.functions.BaseActivity
import app.giphy.repository.GiphyRepository
import app.image.GlideImageDisplayer2
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.ilovemeuni.R

/**
 * Picks a GIF: trending GIFs, or the results of a search, in a grid; the tapped GIF goes back to the caller
 * as JSON in [EXTRA_GIF].
 */
class GiphyActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: GiphyRepository

    private val bag = CompositeDisposable()
    private val gifs = mutableListOf<GifResult>()
    private var query: String? = null

    private val key: String
        get() = getString(R.string.giphy_api_key)

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giphy)
        val recycler = findViewById<RecyclerView>(R.id.recycler_view)!!
        recycler.layoutManager = GridLayoutManager(this, 2)
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) {
                    if (query.isNullOrEmpty()) viewModel.trendingNextPage(key) else viewModel.searchNextPage(key)
                }
            }
        })
        findViewById<SearchView>(R.id.search_view)!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean = onQueryTextChange(text)
            override fun onQueryTextChange(text: String?): Boolean {
                query = text
                if (text.isNullOrEmpty()) viewModel.trending(key) else viewModel.search(text, key)
                return true
            }
        })
        bag.add(viewModel.result()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                gifs.clear()
                gifs.addAll(list.list)
                adapter.notifyDataSetChanged()
            })
        viewModel.trending(key)
    }

    override fun onDestroy() {
        bag.clear()
        super.onDestroy()
    }

    private fun pick(gif: GifResult) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_GIF, Gson().toJson(gif)))
        finish()
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_giphy, parent, false)) {}

        override fun getItemCount(): Int = gifs.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val gif = gifs[position]
            val image = holder.itemView.findViewById<ImageView>(R.id.image1)!!
            gif.image?.let { GlideImageDisplayer2.displayGif(image, it) }
            holder.itemView.setOnClickListener { pick(gif) }
        }
    }

    companion object {
        const val EXTRA_GIF = "gif"
    }
}
