package main.ClicFlyer.presentation.zoomImage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import main.ClicFlyer.R
import main.ClicFlyer.presentation.util.TouchImageView

/**
 * Full-screen pinch-zoom view of one image. Offer and coupon detail open it with the image
 * address in the "url" argument; back returns to them.
 */
class ZoomImageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val imageView = TouchImageView(requireContext())
        imageView.setBackgroundColor(Color.BLACK)
        Glide.with(this)
            .load(arguments?.getString("url").orEmpty())
            .placeholder(R.drawable.placehoder_image)
            .into(imageView)
        return imageView
    }
}
