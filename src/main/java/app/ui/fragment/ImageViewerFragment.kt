package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import com.ortiz.touchview.TouchImageView

/** One page of the media viewer: the image at [ARG_IMAGE_URL], zoomable. */
class ImageViewerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TouchImageView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GlideImageDisplayer2.displayUrlWithType(arguments?.getString(ARG_IMAGE_URL), view as TouchImageView, ImageScaleType.PLAIN)
    }

    companion object {
        private const val ARG_IMAGE_URL = "ARG_IMAGE_URL"

        fun newInstance(imageUrl: String?): ImageViewerFragment {
            val fragment = ImageViewerFragment()
            val args = Bundle()
            args.putString(ARG_IMAGE_URL, imageUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
