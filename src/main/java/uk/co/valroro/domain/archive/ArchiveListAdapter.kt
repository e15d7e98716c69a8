package uk.co.valroro.domain.archive

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.endless.list.adapter.EndlessListAdapter
import app.endlesslist.EndlessList
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * The items of an archive folder or of an archive search. A tap is passed on with the action
 * (1 = open, 2 = cancel its download, 3 = remove it from the offline folder), the products the user owns,
 * whether the item may be downloaded and whether it may be read (premium items need a subscription,
 * items with a product name need that product).
 * [imageLoader] is the screen's image source; the items' pictures are shown through GlideImageDisplayer2.
 */
class ArchiveListAdapter(
    private val imageLoader: Any?,
    private val onClick: (ArchiveItem, Int, OwnedProductsDto, Boolean, Boolean) -> Unit
) : EndlessListAdapter<ArchiveItem, Void>(customLayout = R.layout.item_archive_entry) {

    private var ownedProducts = OwnedProductsDto()
    private var subscribed = false
    private var viewType = ArchiveViewType.FOLDER
    private var hideNames = false

    fun setOwnedProducts(ownedProducts: OwnedProductsDto) {
        this.ownedProducts = ownedProducts
    }

    fun update(ownedProducts: OwnedProductsDto) {
        setOwnedProducts(ownedProducts)
    }

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
        refreshItems()
    }

    fun setViewType(viewType: ArchiveViewType) {
        this.viewType = viewType
    }

    fun setHideNames(hideNames: Boolean) {
        this.hideNames = hideNames
    }

    fun refreshItems() {
        notifyDataSetChanged()
    }

    fun getItems(): List<ArchiveItem> = getCurrentItems()

    private fun canRead(item: ArchiveItem): Boolean =
        (!item.premiumOnly || subscribed) && (item.productName.isNullOrEmpty() || ownedProducts.contains(item.productName))

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<ArchiveItem, Void> =
        ArchiveItemViewHolder(view)

    private inner class ArchiveItemViewHolder(root: View) : BaseEndlessListViewHolder2<ArchiveItem, Void>(root) {
        private val image = root.findViewById<ImageView>(R.id.archive_item_image)!!
        private val name = root.findViewById<TextView>(R.id.archive_item_name)!!
        private val status = root.findViewById<TextView>(R.id.archive_item_status)!!
        private var item: ArchiveItem? = null

        init {
            root.setOnClickListener {
                item?.let {
                    val readable = canRead(it)
                    val action = if (it.isDownloading) 2 else 1
                    onClick(it, action, ownedProducts, readable && it.downloadable, readable)
                }
            }
            root.setOnLongClickListener {
                item?.let { if (it.isDownloaded) onClick(it, 3, ownedProducts, false, canRead(it)) }
                true
            }
        }

        override fun bindCustomView(element: ArchiveItem, viewState: Void?) {
            item = element
            name.text = element.name
            name.visibility = if (hideNames) View.GONE else View.VISIBLE
            val statusText = when {
                element.isDownloading -> R.string.archive_item_downloading
                element.isDownloaded -> R.string.archive_item_downloaded
                element.premiumOnly && !subscribed -> R.string.archive_item_premium
                !canRead(element) -> R.string.archive_item_for_sale
                else -> null
            }
            if (statusText != null) status.setText(statusText) else status.text = ""
            val versions = element.file?.imageFromApi?.versions ?: element.file?.image?.imageFromApi?.versions
            GlideImageDisplayer2.displayImagePlaceholder(versions, image, ImageScaleType.PLAIN, 400f)
        }
    }
}
