/*
 * Shows one flyer page as a zoomable bitmap, darkens the product areas whose discount is at or
 * below a chosen percentage, and opens a product detail screen when one of those areas is tapped.
 * The page and the image mapping come from the view model shared with the parent fragment, picked
 * by the index in the arguments. setFlyerImage loads the image through Glide, and addOverlays may
 * shrink it once or twice and draws the rectangles. addOverlays also records totalNoOfResize, so
 * tap coordinates can be scaled the same way. Discount changes arrive as "progress N" strings on
 * the default EventBus, which is registered only between onStart and onStop.
 */
package main.ClicFlyer.presentation.detail.flyer.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.FlyerPage
import main.ClicFlyer.business.domain.models.FlyerPageImageMappingCords
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentFlyerViewBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.detail.flyer.FlyerDetailEvents
import main.ClicFlyer.presentation.detail.flyer.FlyerDetailViewModel
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.EventBusManager
import main.ClicFlyer.presentation.util.TouchImageView
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlyerViewFragment : BaseMainFragment() {

    private lateinit var _binding: FragmentFlyerViewBinding
    private var pageData: FlyerPage? = null

    /**
     * Stays -1 until onCreate reads the arguments, and pageData is only set when the index falls
     * inside viewModel.flyerPagesData.
     */
    private var index = -1
    private var retailerName: String? = null
    /**
     * Becomes true only after a non-null overlay bitmap has been placed in the view, and onResume
     * uses it to decide whether to load again.
     */
    private var isImageLoaded = false
    /**
     * Shared by both retry paths in setFlyerImage, and reset to 0 when the retry limit stops the
     * chain.
     */
    private var retryCount = 0
    var discountProgress = 0
    var imageScaleValue = 1f
    /**
     * Holds 0, 1 or 2 resizes from the last addOverlays call, and tap hit-testing divides the
     * mapping coordinates by twice this value so they match the shrunken bitmap.
     */
    private var totalNoOfResize = 0
    private val binding get() = _binding
    private var flyerImageMapping = ArrayList<Int?>()

    /**
     * Scoped to the parent fragment, so every page fragment reads the same flyerPagesData and
     * flyerImageMapping.
     */
    internal val viewModel: FlyerDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            index = bundle.getInt(FLYER_PAGE_INDEX)
            retailerName = bundle.getString(RETAILER_NAME, "NA")
            // If the index is out of range, pageData stays null, so Glide gets a null model and
            // taps find no product areas.
            if (viewModel.flyerPagesData.isNotEmpty() && index >= 0 && index < viewModel.flyerPagesData.size) {
                pageData = viewModel.flyerPagesData[index]
            }
            flyerImageMapping = viewModel.flyerImageMapping
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFlyerViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeObservers()
        initView()
    }


    private fun subscribeObservers() {
        // Each state update toggles the shared progress bar and hands queued messages to
        // processQueue, which asks the view model to drop the head only while the queue is
        // non-empty.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            processQueue(
                context = context, queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty())
                            viewModel.onTriggerEvent(FlyerDetailEvents.OnRemoveHeadFromQueue)
                    }
                })
        }
    }


    override fun onResume() {
        super.onResume()
        // One second after resuming, loads the page again if no overlay bitmap has been shown yet,
        // for example after a failed or cleared load.
        if (isAdded) binding.imageView.postDelayed({
            if (!isImageLoaded) setFlyerImage(BaseApplication.app!!.discountPercentage, false)
        }, 1000)
    }

    private fun initView() {
        // isFirstDisplayed is false here, so the first load fades the image in.
        setFlyerImage(BaseApplication.app!!.discountPercentage, false)

        binding.imageView.setTouchImageViewInterface(object :
            TouchImageView.TouchImageViewInterface {
            // Posts "isViewScaled - 1" on the fragment bus only at exactly scale 1, and
            // "isViewScaled - 0" at any other scale, both only once a drawable is set.
            override fun onScaleChange(scale: Float) {
                imageScaleValue = scale
                if (binding.imageView.drawable != null) {
                    if (scale == 1f) {
                        EventBusManager.fragmentEventBus.post("isViewScaled - 1")
                    } else {
                        EventBusManager.fragmentEventBus.post("isViewScaled - 0")
                    }
                }
            }

            override fun onTouchEvents(pointX: Float, pointY: Float) {
                // --- Click And Open Product View Code here ---

                val bitmapCoords = getBitmapCoordinates(binding.imageView, pointX, pointY)
                // The touch point is mapped into drawable pixels and truncated to an int, and a
                // null mapping falls back to (0, 0).
                val x = bitmapCoords?.x?.toInt() ?: 0
                val y = bitmapCoords?.y?.toInt() ?: 0

                var productCoordinatesList = pageData?.flyerImageMappingNew ?: arrayListOf()
                for (product in productCoordinatesList) {
                    // coords is "x1,y1,x2,y2" in full-size pixels, divided here with integer
                    // division: "800,400,1200,900" with totalNoOfResize 1 gives x 400..600 and y
                    // 200..450, and with 2 gives x 200..300 and y 100..225.
                    val coords = product.coords!!.split(",")
                    val x1 = if (totalNoOfResize > 0) coords[0].toInt() / (totalNoOfResize * 2) else coords[0].toInt()
                    val y1 = if (totalNoOfResize > 0) coords[1].toInt() / (totalNoOfResize * 2) else coords[1].toInt()
                    val x2 = if (totalNoOfResize > 0) coords[2].toInt() / (totalNoOfResize * 2) else coords[2].toInt()
                    val y2 = if (totalNoOfResize > 0) coords[3].toInt() / (totalNoOfResize * 2) else coords[3].toInt()
                    // Only the first area that contains the point opens, and the loop then stops.
                    if (x in x1..x2 && y in y1..y2) {
                        binding.imageView.disableForSeconds(1) {
                            binding.imageView.post {
                                openTrendingDetailFragment(product)
                            }
                        }
                        break
                    }
                }
            }
        })

    }

    /**
     * Inverts only the scale and translation of the image matrix and ignores skew. For example,
     * scaleX 2, transX -100 and touchX 300 give (300 + 100) / 2 = 200. The result is clamped to
     * the drawable's intrinsic size, which is the possibly resized bitmap.
     */
    fun getBitmapCoordinates(
        imageView: TouchImageView,
        touchX: Float,
        touchY: Float
    ): PointF? {
        val drawable = imageView.drawable ?: return null

        // Order: [scaleX, skewX, transX, skewY, scaleY, transY, perspective0, perspective1, perspective2]
        val matrixValues = FloatArray(9)
        imageView.imageMatrix.getValues(matrixValues)

        // Values at indices 0, 2 (for X) and 4, 5 (for Y)
        val scaleX = matrixValues[Matrix.MSCALE_X]
        val transX = matrixValues[Matrix.MTRANS_X]
        val scaleY = matrixValues[Matrix.MSCALE_Y]
        val transY = matrixValues[Matrix.MTRANS_Y]

        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        val x = ((touchX - transX) / scaleX).coerceIn(0f, drawableWidth)
        val y = ((touchY - transY) / scaleY).coerceIn(0f, drawableHeight)

        return PointF(x, y)
    }

    private fun openTrendingDetailFragment(flyerProductMappingCords: FlyerPageImageMappingCords) {

        //Code for firebase event
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = flyerProductMappingCords.href.toString(),
            activity = "OFFER_CLICK",
            screen = "FLYER OFFER DETAIL PAGE"
        )
        // Falls back to "0" when there is no page data or page number.
        val pageNo = pageData?.pageNo?.toString() ?: "0"
        val bundle = bundleOf(
            "offerId" to flyerProductMappingCords.href.toString(),
            "Positionclicked" to pageNo,
            "flyerImageMapping" to flyerImageMapping,
            "screenName" to "FLYER_VIEW_FRAGMENT",
            "ctScreenName" to "FLYER DETAIL PAGE"
        )

        // Waits until the fragment is RESUMED and navigates only if the current destination has
        // this action, so a stale tap on another destination is dropped. It then cancels its own
        // coroutine, so the block runs at most once.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val actionId =
                    R.id.action_flyerDetailFragment_to_trendingViewPagerDetailFragment
                val action = findNavController().currentDestination?.getAction(actionId)
                if (action != null) {
                    findNavController().navigate(
                        resId = actionId,
                        args = bundle,

                        )
                }
                this@launch.cancel()
            }
        }

    }

    /**
     * Both Glide caches are turned off, so each call loads the image again, and totalNoOfResize is
     * cleared until addOverlays sets it.
     */
    private fun setFlyerImage(offerPercent: Int, isFirstDisplayed: Boolean, isRetry: Boolean = false) {
        totalNoOfResize = 0
        if (activity != null && isAdded) {
            Glide.with(this).asBitmap()
                .load(pageData?.flyerImageHigh)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {

                        // Collects the areas to darken. With offerPercent 30, a discount of "25.5"
                        // truncates to 25 and is kept, while "40" is not. An offerPercent of 0
                        // darkens nothing.
                        var listCoordinates: MutableList<String> = arrayListOf()
                        val productCoordinatesList = pageData?.flyerImageMappingNew ?: arrayListOf()
                        for (product in productCoordinatesList) {
                            if (offerPercent != 0 && product.discount!!.toDouble().toInt() <= offerPercent) {
                                listCoordinates.add(product.coords!!)
                            }
                        }


                        // _binding is lateinit, so the Glide callback checks that it has been set
                        // before touching views.
                        if (this@FlyerViewFragment::_binding.isInitialized) {
                            binding.progressBar.visibility = View.GONE
                            if (!resource.isRecycled) {
                                try {
                                    // The overlay is built inside a runnable posted to the image
                                    // view, so the fade-in below starts before the new bitmap is
                                    // set.
                                    binding.imageView.post {
                                        var newBitmap = addOverlays(resource, listCoordinates)
                                        if (newBitmap != null) {
                                            binding.imageView.setImageBitmap(newBitmap)
                                            isImageLoaded = true
                                        } else {
                                            // A fresh call that fails moves the count from 0 to 1,
                                            // the first retry moves it to 2, and the second retry
                                            // sees 2, resets it and stops. That makes at most
                                            // three loads when the count starts at 0.
                                            if (!isRetry) {
                                                retryCount++
                                            } else {
                                                if (retryCount >= 2) {
                                                    retryCount = 0
                                                    return@post
                                                }
                                                retryCount++
                                            }
                                            sendDataToBetterStack("screen_name -> Flyer details screen1... Bitmap recycled...flyerId...${pageData?.id}...pageNo...${pageData?.pageNo}...imageHighUrl...${pageData?.flyerImageHigh}..retryCount...${retryCount}")
                                            setFlyerImage(offerPercent, isFirstDisplayed, true)
                                        }
                                    }

                                    // Discount events pass true, so only loads from initView and
                                    // onResume fade in.
                                    if (!isFirstDisplayed) {
                                        val animation = AnimationUtils.loadAnimation(
                                            context,
                                            R.anim.fade_in
                                        )
                                        binding.imageView.startAnimation(animation)
                                    }
                                } catch (ignored: Exception) {

                                }

                            } else {
                                // A recycled bitmap from Glide is counted and retried by the same
                                // rule as a null overlay result.
                                if (!isRetry) {
                                    retryCount++
                                } else {
                                    if (retryCount >= 2) {
                                        retryCount = 0
                                        return
                                    }
                                    retryCount++
                                }
                                sendDataToBetterStack("screen_name -> Flyer details screen2... Bitmap recycled...flyerId...${pageData?.id}...pageNo...${pageData?.pageNo}...imageHighUrl...${pageData?.flyerImageHigh}..retryCount...${retryCount}")
                                setFlyerImage(offerPercent, isFirstDisplayed, true)
                            }
                        }

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * Draws straight onto the given bitmap when it is not too large. Otherwise it calls
     * resizeBitmapToHalf and checks isBitmapTooLarge once more, so it resizes at most twice.
     * totalNoOfResize records how many resizes were done.
     */
    fun addOverlays(originalBitmap: Bitmap, coordinatesList: List<String>): Bitmap? {
        var bmp = originalBitmap
        totalNoOfResize = 0
        if (AppUtil.isBitmapTooLarge(originalBitmap,context)) {
            bmp = AppUtil.resizeBitmapToHalf(originalBitmap)
            totalNoOfResize = 1
            if (AppUtil.isBitmapTooLarge(bmp,context)) {
                bmp = AppUtil.resizeBitmapToHalf(bmp)
                totalNoOfResize = 2
            }
        }
        if (!bmp.isRecycled) {
            val canvas = Canvas(bmp)

            // Every rectangle goes into one path, which is filled once with black at alpha 128.
            val path = Path()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.argb(128, 0, 0, 0)
                style = Paint.Style.FILL
            }

            for (coordinate in coordinatesList) {
                val coordinatesValues = coordinate.split(",")
                // Entries with fewer than four values are skipped. Unlike the tap check, the
                // division here keeps fractions, so "801" at one resize becomes 400.5.
                if (coordinatesValues.size >= 4) {
                    val x1 = if (totalNoOfResize > 0) coordinatesValues[0].toFloat() / (totalNoOfResize * 2) else coordinatesValues[0].toFloat()
                    val y1 = if (totalNoOfResize > 0) coordinatesValues[1].toFloat() / (totalNoOfResize * 2) else coordinatesValues[1].toFloat()
                    val x2 = if (totalNoOfResize > 0) coordinatesValues[2].toFloat() / (totalNoOfResize * 2) else coordinatesValues[2].toFloat()
                    val y2 = if (totalNoOfResize > 0) coordinatesValues[3].toFloat() / (totalNoOfResize * 2) else coordinatesValues[3].toFloat()
                    path.addRect(x1, y1, x2, y2, Path.Direction.CW)

                }

            }
            // The path and paint are reset after drawing, and a recycled bitmap returns null
            // instead, which sends the caller into its retry logic.
            canvas.drawPath(path, paint)
            path.reset()
            paint.reset()

            return bmp
        } else return null
    }


    /**
     * Any string containing "progress" is handled: "progress 40" becomes 40 and redraws the page
     * without the fade-in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        if (message.contains("progress")) {
            discountProgress = message.replace("progress ", "").toInt()
            setFlyerImage(discountProgress, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers with EventBus.getDefault(), while scale changes are posted on
        // EventBusManager.fragmentEventBus.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val RETAILER_NAME = "RETAILER_NAME"
        const val FLYER_PAGE = "FLYER_PAGE"
        const val FLYER_PAGE_INDEX = "FLYER_PAGE_INDEX"
        const val FLYER_IMAGE_MAPPING = "FLYER_IMAGE_MAPPING"
        /**
         * Stores only the page index and retailer name, and onCreate reads both back, defaulting
         * the name to "NA".
         */
        fun newInstance(index: Int, retailerName: String): FlyerViewFragment {
            val fragment = FlyerViewFragment()
            val bundle = Bundle()
            bundle.putInt(FLYER_PAGE_INDEX, index)
            bundle.putString(RETAILER_NAME, retailerName)
            fragment.arguments = bundle
            return fragment
        }
    }

}
