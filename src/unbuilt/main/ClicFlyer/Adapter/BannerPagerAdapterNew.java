/*
 * Shows BannerModel banners in a looping pager, always with the small banner layout. Each bind
 * sets the view height through Utility and, when there is an image URL, loads it with Picasso
 * through a transformation. The transformation scales to a width cached under the same
 * device_width/banner_width keys that BannerPagerAdapter uses, and a failed load is retried
 * without it. A tap first reports the image id to the listener given to
 * setBannerPagerAdapterNewInterface, then sends a CleverTap event labelled by
 * Constants.FRAGMENT_NAME and opens the target URL if there is one. The click handler calls the
 * listener directly, so it must be set before any banner can be tapped.
 */
package main.ClicFlyer.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.facebook.notifications.NotificationsManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerModel;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;

/**
 * Pager adapter over BannerModel items whose taps are also forwarded to an owner-supplied
 * listener.
 */
public class BannerPagerAdapterNew extends LoopingPagerAdapter<BannerModel> {

    /**
     * The base class receives the same list through an unchecked cast to List<BannerModel>, so
     * both hold one list object.
     */
    private final List<? extends BannerModel> bannerBeans;
    private final Activity context;
    private ImageView imgBanner;
    /**
     * Null until setBannerPagerAdapterNewInterface is called.
     */
    private BannerPagerAdapterNewInterface mListener;

    public BannerPagerAdapterNew(Activity context, ArrayList<? extends BannerModel> bannerBeans, boolean isInfinite) {
        super(context, (List<BannerModel>) bannerBeans, isInfinite);
        this.context = context;
        this.bannerBeans = bannerBeans;
    }

    @Override
    protected void bindView(View viewToBeReused, int position, int viewType) {
        imgBanner = viewToBeReused.findViewById(R.id.img_banner);
        final ImageView bannerView = imgBanner;
        final BannerModel banner = bannerBeans.get(position);
        // Unlike BannerPagerAdapter, there is no host check here; every host gets the sized view
        // and the scaled load.
        Utility.setViewPagerHeight(imgBanner);
        if ((!TextUtils.isEmpty(banner.getImage()))) {
            Picasso.get()
                    .load(banner.getImage())
                    .noFade()
                    .placeholder(R.drawable.placehoder_image)
                    .transform(new Transformation() {
                        // Scales the banner to the cached width, keeping its aspect ratio and at least the view's height
                        @Override
                        public Bitmap transform(Bitmap source) {
                            // Non-ARGB_8888 or null-config bitmaps pass through unchanged.
                            if ((source.getConfig() != null) && source.getConfig().equals(Bitmap.Config.ARGB_8888)) {
                                int desiredWidth;
                                // An empty stored width is read as 0, meaning not yet known.
                                desiredWidth = Integer.parseInt(Utility.getSharedPreferenceData(context,
                                        "device_width", "banner_width").equalsIgnoreCase("") ? "0" : Utility.getSharedPreferenceData(context,
                                        "device_width", "banner_width"));
                                // Example: with nothing cached and a 1080-pixel view, 1080 is used
                                // and stored as "1080" for every later banner.
                                if (bannerView.getWidth() != 0 && desiredWidth == 0) {
                                    desiredWidth = bannerView.getWidth();
                                    Utility.createPutSharedPreferenceData(context,
                                            "device_width", "banner_width", "" + bannerView.getWidth());
                                }

                                double aspectRatio = (double) source.getHeight() / source.getWidth();
                                Log.d("aspectRatio", "" + aspectRatio);

                                // Continuing the example, a 600x300 source gives ratio 0.5 and
                                // height 540. A 600-pixel-tall view raises the height to 600.
                                int desiredHeight = (int) (desiredWidth * aspectRatio);
                                if (desiredHeight < bannerView.getHeight()) {
                                    desiredHeight = bannerView.getHeight();
                                }
                                // A width or height of 0 leaves the source unscaled.
                                if (desiredHeight != 0 && desiredWidth != 0) {

                                    Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                                    // Per Picasso's contract the input is recycled only when a
                                    // different bitmap is returned.
                                    if (result != source) {
                                        source.recycle();
                                    }
                                    return result;
                                }
                            }
                            return source;
                        }

                        @Override
                        public String key() {
                            // Constant string, so the cache key does not vary with the cached
                            // width.
                            return "transformation" + " desiredWidth";
                        }
                    })
                    .into(imgBanner, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // The retry skips the transformation and targets this page's captured
                            // view.
                            Picasso.get()
                                    .load(banner.getImage())
                                    .noFade()
                                    .placeholder(R.drawable.placehoder_image)
                                    .into(bannerView);
                        }
                    });
        } else {

            if ((!TextUtils.isEmpty(banner.getImage()))) {
                Picasso.get()
                        .load(banner.getImage())
                        .placeholder(R.drawable.placehoder_image)
                        .into(imgBanner);
            }
        }
        // The listener is told first, so it hears about the tap before any analytics or
        // navigation. getImageListId().toString() needs a non-null id.
        imgBanner.setOnClickListener(v -> {
            mListener.onBannerImageClickEvent(banner.getImageListId().toString());

            // Each of the four retailer fragment names gets its own page label; any other value
            // sends no CleverTap event.
            if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.FLYER_FRAGMENT)){
                CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"RETAILER FLYER LIST PAGE","BANNERIMAGE_CLICK");

            }
        else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT))
        {
            CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"RETAILER OFFER LIST PAGE","BANNERIMAGE_CLICK");


        }
            else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT))
            {
                CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"RETAILER COUPON LIST PAGE","BANNERIMAGE_CLICK");

            }
            else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.STORES_FRAGMENT))
            {
                CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"RETAILER STORE LIST PAGE","BANNERIMAGE_CLICK");

            }
            // Navigation happens only for a non-empty target URL, and the notification check
            // result goes along with it.
            if (!TextUtils.isEmpty(banner.getTargetUrl())) {
                boolean fromNotification = NotificationsManager.presentCardFromNotification(context);

                Utility.checkDeepLinkingUrl(banner.getTargetUrl(), context, fromNotification);


            }
        });
    }

    @Override
    protected View inflateView(int position, ViewGroup container, int viewType) {

        // The same layout for every position and host; it must contain img_banner.
        return LayoutInflater.from(context).inflate(R.layout.small_banner_layout, container, false);

    }

    public void setBannerPagerAdapterNewInterface(BannerPagerAdapterNewInterface mListener) {
        this.mListener = mListener;
    }

    /**
     * Callback for banner taps. It receives the banner's image list id as a string.
     */
    public interface BannerPagerAdapterNewInterface {
        void onBannerImageClickEvent(String imageId);
    }

}
