/*
 * Shows banner images in a looping pager and sends taps on them to analytics and deep links.
 * inflateView and bindView both check whether the host Activity is HomeScreen, SaveOfferHomeScreen
 * or ShoopingListHomeScreen. Those hosts get the larger layout, a height set through Utility, and
 * a Picasso load that rescales each bitmap to a width cached under device_width/banner_width. Any
 * other host gets the small layout and a plain load. The cached width is stored by the first
 * transformation that finds it unset while the view has a width, and every later transformation
 * reads it, so all banners share one width.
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
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.SaveOfferHomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;

/**
 * Pager adapter over BannerBean items. It keeps its own reference to the list it hands to
 * LoopingPagerAdapter and reads banners from it by the position the base class passes to bindView.
 */
public class BannerPagerAdapter extends LoopingPagerAdapter<BannerBean> {

    private final List<BannerBean> bannerBeans;
    /**
     * The concrete Activity type decides the layout and the loading path. The Activity also serves
     * as the context for preferences, analytics and deep links.
     */
    private final Activity context;
    /**
     * Reassigned on every bindView. The transformation and error callback use a copy taken at
     * bind time, so they act on the view of their own page.
     */
    private ImageView imgBanner;

    public BannerPagerAdapter(Activity context, ArrayList<BannerBean> bannerBeans, boolean isInfinite) {
        super(context, bannerBeans, isInfinite);
        this.context = context;
        this.bannerBeans = bannerBeans;
    }

    @Override
    protected void bindView(View viewToBeReused, int position, int viewType) {
        imgBanner = viewToBeReused.findViewById(R.id.img_banner);
        final ImageView bannerView = imgBanner;
        // The banner is captured for the retry load and for the click listener, so a tap reports
        // the data bound to this page.
        final BannerBean banner = bannerBeans.get(position);
        // Must match the host check in inflateView, so the scaled load only runs on views inflated
        // from the larger layout.
        if (context instanceof HomeScreen
                || context instanceof SaveOfferHomeScreen || context instanceof ShoopingListHomeScreen) {
            Utility.setViewPagerHeight(imgBanner);
            // With a null or empty image URL nothing is loaded, but the click listener below is
            // still attached.
            if ((!TextUtils.isEmpty(banner.getImage()))) {
                Picasso.get()
                        .load(banner.getImage())
                        .noFade()
                        .placeholder(R.drawable.placehoder_image)
                        .transform(new Transformation() {
                            // Scales the banner to the cached width, keeping its aspect ratio and at least the view's height
                            @Override
                            public Bitmap transform(Bitmap source) {
                                // Only ARGB_8888 bitmaps are resized. A null or other config
                                // returns the source unchanged.
                                if ((source.getConfig() != null) && source.getConfig().equals(Bitmap.Config.ARGB_8888)) {
                                    int desiredWidth;
                                    // The cached width is stored as a string; an empty stored
                                    // value is read as 0, meaning the width is not known yet.
                                    desiredWidth = Integer.parseInt(Utility.getSharedPreferenceData(context,
                                            "device_width", "banner_width").equalsIgnoreCase("") ? "0" : Utility.getSharedPreferenceData(context,
                                            "device_width", "banner_width"));
                                    // If nothing is cached and the view has been measured, the
                                    // view width is used and saved for later banners. If the view
                                    // width is also 0, desiredWidth stays 0 and the bitmap is
                                    // returned unscaled below.
                                    if (bannerView.getWidth() != 0 && desiredWidth == 0) {
                                        desiredWidth = bannerView.getWidth();
                                        Utility.createPutSharedPreferenceData(context,
                                                "device_width", "banner_width", "" + bannerView.getWidth());
                                    }
                                    Log.d("imgWidth", "" + desiredWidth);

                                    double aspectRatio = (double) source.getHeight() / source.getWidth();
                                    Log.d("aspectRatio", "" + aspectRatio);

                                    // Example: a 1080x540 source has ratio 0.5; with a cached
                                    // width of 720 the height is 360. If the view is 400 tall, the
                                    // height becomes 400, so the image is stretched vertically.
                                    int desiredHeight = (int) (desiredWidth * aspectRatio);
                                    if (desiredHeight < bannerView.getHeight()) {
                                        desiredHeight = bannerView.getHeight();
                                    }
                                    if (desiredHeight != 0 && desiredWidth != 0) {

                                        // The filter flag is false, so no bilinear filtering is
                                        // applied. Picasso's Transformation contract requires
                                        // recycling the input when a different bitmap is returned,
                                        // and the input is kept when createScaledBitmap hands back
                                        // the same one.
                                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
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
                                // Picasso adds this key to the request's cache key. The string is
                                // constant, so it does not change with the cached width.
                                return "transformation" + " desiredWidth";
                            }
                        })
                        .into(imgBanner, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                // On failure the same URL is loaded again without the
                                // transformation, into the view captured for this page.
                                Picasso.get()
                                        .load(banner.getImage())
                                        .noFade()
                                        .placeholder(R.drawable.placehoder_image)
                                        .into(bannerView);
                            }
                        });
            }
        } else {
            // Hosts outside the three home screens load the image unscaled, and without noFade
            // Picasso's default fade applies.
            if ((!TextUtils.isEmpty(banner.getImage()))) {
                Picasso.get()
                        .load(banner.getImage())
                        .placeholder(R.drawable.placehoder_image)
                        .into(imgBanner);
            }
        }
        // On each tap: record analytics, send a CleverTap event labelled for the current fragment,
        // then follow the target URL.
        imgBanner.setOnClickListener(v -> {
            Utility.saveAnalyticsdata(context,banner.getImageListId()+"","BANNERIMAGE_CLICK");
            // Only the four listed fragment names send a CleverTap event; any other FRAGMENT_NAME
            // sends none.
            if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_FRAGMENT))
         {
        CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"RETAILER HOME PAGE","BANNERIMAGE_CLICK");

         }
            else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT))
            {
                CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"TRENDING HOME PAGE","BANNERIMAGE_CLICK");

            }
            else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.CATEGORY_FRAGMENT))
            {
                CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"CATEGORY HOME PAGE","BANNERIMAGE_CLICK");

            }
            else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.COUPON_FRAGMENT))
            {
                CleverTapUtility.cleverTabBannerImageViewClick(context.getApplicationContext(),banner.getImageListId(),banner.getTargetUrl(),banner.getImage(),"COUPON HOME PAGE","BANNERIMAGE_CLICK");

            }
        // A banner without a target URL still logs both events but opens nothing. The notification
        // check runs on each tap, and its result goes to checkDeepLinkingUrl along with the URL.
        if (!TextUtils.isEmpty(banner.getTargetUrl())) {

            boolean fromNotification = NotificationsManager.presentCardFromNotification(context);
                Utility.checkDeepLinkingUrl(banner.getTargetUrl(), context, fromNotification);


        }
        });
    }

    /**
     * Uses the same host test as bindView. Both layouts are expected to contain img_banner, which
     * bindView looks up.
     */
    @Override
    protected View inflateView(int position, ViewGroup container, int viewType) {
        if (context instanceof HomeScreen
                || context instanceof SaveOfferHomeScreen || context instanceof ShoopingListHomeScreen) {
            return LayoutInflater.from(context).inflate(R.layout.banner_data_layout, container, false);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.small_banner_layout, container, false);
        }

    }




}
