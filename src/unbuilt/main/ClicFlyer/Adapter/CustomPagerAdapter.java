/*
 * Supplies the pages of a ViewPager on the flyer detail screen, each page being a WebView that
 * loads a local HTML file and shows one flyer image with tappable offer areas. instantiateItem
 * builds each page: it seeds the discount slider from the host, prefetches the next image, and
 * wires a gesture detector, a WebViewClient that serves flyer images through Picasso and turns
 * digit-ending links into offer launches, and a WebChromeClient that reads page console output to
 * show slider feedback. Slider value, first-hint flag, isFinished and paging lock live on the
 * FlyerDetailPage host, so all pages share them. Fields such as webview, firstRun and initScale
 * are single per adapter but reset by each new page. setCustomPagerAdapterInterface must be called
 * before any offer link is tapped.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;

import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.MyApplication;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.FlyerDetail.FlyerDetailDataBean;
import main.ClicFlyer.Utility.UrlCache;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.FlyerDetailPage;
import main.ClicFlyer.flyerClasses.TrendingDetail;

import org.jetbrains.annotations.NotNull;

/**
 * JavaScript must be on because the page is driven through evaluateJavascript calls to
 * appendflyerimagemapping and slidediscountslider.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomPagerAdapter extends PagerAdapter {

    /**
     * Rebuilt on every slider change to hold the call text, e.g. "slidediscountslider(40)"; only
     * the text built when the drag stops is sent to the page.
     */
    public StringBuilder bufSeek;
    /**
     * Boolean.parseBoolean(null) yields false, so image requests use normal caching until Try
     * Again sets this true; the next flyer image request clears it again, so only one fetch
     * bypasses the network cache.
     */
    private boolean isTryAgain = Boolean.parseBoolean(null);
    private final LayoutInflater inflater;

    /**
     * Starts from the constructor argument and guards the slider analytics call so it is saved at
     * most once per adapter.
     */
    private boolean isEventDone;
    /**
     * Cast from the constructor's Context, so the adapter can only be built with a FlyerDetailPage
     * as context.
     */
    FlyerDetailPage activity;
    private final List<FlyerDetailDataBean> mCategoryBeen;

    /**
     * Created lazily on the first showToast call and kept for later calls.
     */
    private Toast m_currentToast;
    /**
     * Non-null while an offer click is waiting on its 300 ms delay; clicks arriving in that window
     * are consumed without scheduling a second launch.
     */
    private Handler mActivityHandler;
    private final RelativeLayout parent;
    /**
     * Holds the last path segment of the most recently clicked offer URL.
     */
    private String offerId;
    private CustomPagerAdapterInterface mListener;

    private String flyerId;
    private String flyerName;
    private int totalFlyerPage;
    private String retailerName;
    /**
     * Overwritten by each instantiateItem and by each touch, so double-tap zoom acts on the page
     * that was touched last.
     */
    private WebView webview;
    /**
     * firstRun and initScale work as a pair: the first scale change after a page is built records
     * its baseline scale in initScale.
     */
    private boolean firstRun = true;
    /**
     * Toggled by each double tap to alternate between zooming in and zooming out.
     */
    private boolean gZoomed = false;
    private float initScale = 0;
    /**
     * Set false by a double tap and true by a single tap up; a pending offer launch only starts
     * the detail screen when the last gesture was a single tap.
     */
    private boolean isSingleTap = true;
    /**
     * Replaced for every page built; used as the fallback source for requests the WebViewClient
     * does not serve itself.
     */
    private UrlCache urlCache;


    public CustomPagerAdapter(Context context, List<FlyerDetailDataBean> categoryBeen,

                              int position, int screenHeight, boolean isEventDone,
                              RelativeLayout parent, String flyerId, String flyerName,
                              int totalFlyerPage, String retailerName) {
        activity = (FlyerDetailPage) context;
        pageIndex = position;
        // Keeps 80% of the given height, e.g. a screenHeight of 2000 gives 1600.
        scaledHeight = (int) (screenHeight * 0.80f);
        mCategoryBeen = categoryBeen;
        this.isEventDone = isEventDone;

        inflater = LayoutInflater.from(context);
        this.parent = parent;
        this.flyerId = flyerId;
        this.flyerName = flyerName;
        this.totalFlyerPage = totalFlyerPage;
        this.retailerName = retailerName;
    }


    /**
     * Keeps one Toast in m_currentToast; the message the user sees comes from a Snackbar on
     * parent, which appears only while the host's isFinished flag is true. Any exception is only
     * logged.
     */
    private void showToast(String message) {
        try {
            if (m_currentToast == null) {
                m_currentToast = Toast.makeText(activity.getApplicationContext(),
                        message,
                        Toast.LENGTH_LONG);
            }

            if (activity.isFinished) {
                Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int scaledHeight;
    int pageIndex;


    @Override
    public int getCount() {
        // One page per bean in the list.
        return mCategoryBeen.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated root view itself as the key, so identity comparison
        // matches a page to its view.
        return view == object;
    }

    /**
     * JSONObject.quote turns the mapping into a quoted, escaped JS string literal, e.g. a"b
     * becomes "a\"b", so the built call stays valid JavaScript whatever the mapping holds. Runs
     * from onPageFinished, once the page's scripts exist.
     */
    private void setTheMapData(WebView webView, int position) {
        String nextLoadURl;
        Log.e("orrin", "Flyer Mapping data " + mCategoryBeen.get(position).getFlyerImageMapping());
        String subString = JSONObject.quote(mCategoryBeen.get(position).getFlyerImageMapping());
        nextLoadURl = "appendflyerimagemapping(" + subString + ")";
        webView.evaluateJavascript(nextLoadURl, null);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        Log.e("Corwen", "destroyItem" + " " + position);
        Log.e("orrin", "marvels check 3" + " " + "destroyItem" + " " + position);
        // The cast requires pager_item's root view to be a FrameLayout.
        FrameLayout view = (FrameLayout) object;
        view.invalidate();
        container.removeView(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    @NotNull
    @Override
    public Object instantiateItem(@NotNull final ViewGroup container, final int position) {
        View v = inflater.inflate(R.layout.pager_item, container, false);

        // Count every page instantiation in the global event counter
        ((MyApplication) activity.getApplication()).globalEventCount++;
        // A new page starts unzoomed, so paging is re-enabled and the zoom baseline reset before
        // the first scale change arrives.
        activity.viewPager.enableViewPager(true);
        firstRun = true;
        initScale = 0;
        // Registers four local script and style files with the fresh cache so the fallback in
        // shouldInterceptRequest can serve them.
        urlCache = new UrlCache(activity);
        urlCache.register("file:///data/data/main.ClicFlyer/html/","jquery.min.js","text/javascript", "UTF-8", 86400000);
        urlCache.register("file:///data/data/main.ClicFlyer/html/","bootstrap.min.css","text/css", "UTF-8", 86400000);
        urlCache.register("file:///data/data/main.ClicFlyer/html/","jquery.maphilight_slider.js","text/javascript", "UTF-8", 86400000);
        urlCache.register("file:///data/data/main.ClicFlyer/html/","imageMapResizer.min.js","text/javascript", "UTF-8", 86400000);
        final WebView webview = (WebView) v.findViewById(R.id.weblink);
        this.webview = webview;
        SeekBar seekBar = (SeekBar) v.findViewById(R.id.seekBar);
        ImageView img_sad_face = (ImageView) v.findViewById(R.id.img_sad_face);
        LinearLayout ll_try_again = (LinearLayout) v.findViewById(R.id.ll_try_again);
        TextView tv_try_again = (TextView) v.findViewById(R.id.tv_try_again);

        RelativeLayout ll_slide = (RelativeLayout) v.findViewById(R.id.ll_slide);

        final TextView percentageTv = (TextView) v.findViewById(R.id.percentageTv);
        final ImageView pseudoIV = (ImageView) v.findViewById(R.id.pseudoIV);
        final ProgressBar progressBarWebView = (ProgressBar) v.findViewById(R.id.progressbarWebView);

        LinearLayout leanerSilder = v.findViewById(R.id.leaner_silder);
        seekBar.setEnabled(false);
        progressBarWebView.setVisibility(View.VISIBLE);
        // Seeding from the host's progressState keeps one slider position across all pages.
        seekBar.setProgress(activity.progressState);
        seekBar.setMax(activity.maxDisCount);
        // Cancels any pending load into pseudoIV, then prefetches the next page's image there:
        // high quality when dataSaver is "0", low when "1", nothing for other values. The last
        // page has no next, e.g. size 5 and position 4 fails 5 > 4 + 1.
        Picasso.get().cancelRequest(pseudoIV);
        if (mCategoryBeen.size() > position + 1) {
            if (Utility.getSharedPreferenceData(activity, "userdetails1", "dataSaver").equalsIgnoreCase("0")) {
                Picasso.get().load(mCategoryBeen.get(position + 1).getFlyerImageHigh()).into(pseudoIV);
            } else if (Utility.getSharedPreferenceData(activity, "userdetails1", "dataSaver").equalsIgnoreCase("1")) {
                Picasso.get().load(mCategoryBeen.get(position + 1).getFlyerImageLow()).into(pseudoIV);
            }

        }

        if (!activity.IsDiscountSliderEnable) {
            ll_slide.setVisibility(View.GONE);
        }
        // A grey thumb and a disabled bar mark that there is no discount to filter by.
        if (activity.maxDisCount > 0) {
            seekBar.setEnabled(true);
            seekBar.setThumb(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.seekbar, activity.getTheme()));
        } else {
            seekBar.setEnabled(false);
            seekBar.setThumb(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.seekbar_grey, activity.getTheme()));
        }
        // The first matching branch shows a one-time hint, clears isFirst and sets isFinished, so
        // only the first page built shows it. With offerCount 3, maxDisCount 0 and the slider on,
        // the second branch runs; with offerCount 0 and the slider on, no branch matches and
        // isFirst stays true.
        if (activity.offerCount > 0 && activity.maxDisCount > 0 && activity.isFirst && activity.IsDiscountSliderEnable) {
            activity.isFirst = false;
            activity.isFinished = true;
            PrefKeep.getInstance().setSliderMessageShown(false);
            Utility.showToastOverLayout(activity, activity.getResources().getString(R.string.slidemoreaboutoffer) + "\n" + activity.getResources().getString(R.string.knowmoreaboutoffer));
        } else if (activity.offerCount > 0 && activity.isFirst && activity.IsDiscountSliderEnable) {
            activity.isFirst = false;
            activity.isFinished = true;
            Utility.showToastOverLayout(activity, activity.getResources().getString(R.string.knowmoreaboutoffer));
        } else if (activity.offerCount == 0 && activity.isFirst && !activity.IsDiscountSliderEnable) {
            activity.isFirst = false;
            activity.isFinished = true;
            Utility.showToastOverLayout(activity, activity.getResources().getString(R.string.noclickableflyer));
        } else if (activity.isFirst && !activity.IsDiscountSliderEnable) {
            activity.isFirst = false;
            activity.isFinished = true;
            Utility.showToastOverLayout(activity, activity.getResources().getString(R.string.knowmoreaboutoffer));
        }

        // Reloads only when online; isTryAgain makes the next flyer image request skip Picasso's
        // caches and go to the network.
        tv_try_again.setOnClickListener(v1 -> {
            if (Utility.isInternetAvailable(activity)) {
                progressBarWebView.setVisibility(View.VISIBLE);
                webview.setVisibility(View.VISIBLE);
                img_sad_face.setVisibility(View.GONE);
                ll_try_again.setVisibility(View.GONE);
                isTryAgain = true;
                webview.loadUrl("file:///" + Environment.getDataDirectory().getPath() + "/data/main.ClicFlyer/html/flyerpages.html");
            } else {
                progressBarWebView.setVisibility(View.GONE);
                img_sad_face.setVisibility(View.VISIBLE);
                ll_try_again.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                Toast.makeText(activity, "" + activity.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        });

        final WebSettings webSettings = webview.getSettings();
        // Wide viewport plus overview mode make the page open fitted to the view's width, which is
        // the base scale that zoom tracking compares against.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setVerticalScrollBarEnabled(false);
        webview.setScrollbarFadingEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);


        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webview.clearFormData();
        webview.clearHistory();
        webview.clearCache(true);

        webSettings.setDisplayZoomControls(false);
        final GestureDetector gestureDetector;
        gestureDetector = new GestureDetector(activity, new MyGestureDetector());
        // Rebinds the shared webview field to the touched page before the gesture detector sees
        // the event; events the detector does not consume still reach the WebView.
        webview.setOnTouchListener((v12, event) -> {
            this.webview = webview;
            return gestureDetector.onTouchEvent(event);
        });

        webview.setWebViewClient(new WebViewClient() {


            @Override
            public void onLoadResource(WebView view, String url) {
                Log.d("Corwen", "onLoadResource" + " " + url);
                // Only the flyer page URL is handed on to the default handling.
                if (url.toLowerCase().contains("flyerpages.html")) {
                    super.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // A title whose text before the first '-' is exactly "404", e.g. "404-Not Found",
                // switches the page to the error views.
                String webPageTitle = view.getTitle();
                String currectTitle[] = webPageTitle.split("-");
                String currentTitle = currectTitle[0];

                if (currentTitle.equals("404")) {
                    Log.e("Orri", "Orrin onPageFinished" + " " + url);
                    img_sad_face.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    ll_try_again.setVisibility(View.VISIBLE);

                } else {
                    webview.setVisibility(View.VISIBLE);
                    img_sad_face.setVisibility(View.GONE);
                    ll_try_again.setVisibility(View.GONE);
                }

                // Mapping is injected after load because appendflyerimagemapping is defined by the
                // loaded page.
                progressBarWebView.setVisibility(View.GONE);
                /* This below method will set the mapping on Webview */
                setTheMapData(webview, position);
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("Orrin", "Orrin onPageStarted" + " " + url);
                // Any new load clears the error views first; the default handling runs only for
                // the flyer page.
                img_sad_face.setVisibility(View.GONE);
                ll_try_again.setVisibility(View.GONE);


                if (url.toLowerCase().contains("flyerpages.html")) {

                    super.onPageStarted(view, url, favicon);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // All error callbacks share one outcome: hide the WebView and show the sad face
                // with Try Again.
                Log.e("Orrin", "Orrin onReceivedError" + " ");
                img_sad_face.setVisibility(View.VISIBLE);
                ll_try_again.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("Orrin", "Orrin onReceivedError" + " ");
                img_sad_face.setVisibility(View.VISIBLE);
                ll_try_again.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                img_sad_face.setVisibility(View.VISIBLE);
                ll_try_again.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                Log.e("Orrin", "Orrin onReceivedHttpError" + " ");

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                img_sad_face.setVisibility(View.VISIBLE);
                ll_try_again.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                Log.e("Orrin", "Orrin onReceivedSslError" + " ");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // First change stores the baseline. Later, zooming in locks paging; falling to or
                // below the baseline, or to 0.02 from the double-tap zoom-out, unlocks it after
                // 200 ms. With a baseline of 1.0, going to 2.0 locks and returning to 1.0 unlocks.
                if (firstRun) {
                    initScale = newScale;
                    firstRun = false;
                } else {
                    if (newScale > oldScale) {
                        // Disable paging while zoomed in
                        activity.viewPager.enableViewPager(false);
                    } else if (newScale <= initScale
                            || newScale == 0.02) {    //MIN ZOOM SCALE
                        activity.viewPager.postDelayed(() -> activity.viewPager.enableViewPager(true), 200);
                    }
                }
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                // This callback can run off the UI thread, so the view changes are posted to it;
                // the response is untouched, and WebViewClient's default forwards to the String
                // overload below, which serves the request.
                activity.runOnUiThread(() -> {
                    if (!Utility.isInternetAvailable(activity)) {
                        img_sad_face.setVisibility(View.VISIBLE);
                        ll_try_again.setVisibility(View.VISIBLE);
                        webview.setVisibility(View.GONE);
                    }
                });
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The last character must parse as a digit: ".../offers/1234" ends in '4' and is
                // an offer link, while ".../page.html" ends in 'l', throws NumberFormatException
                // and falls through to default handling.
                try {
                    Integer c = Integer.valueOf(String.valueOf(url.charAt(url.length() - 1)));
                    if (c instanceof Integer) {
                        // The 300 ms delay lets a second tap reach onDoubleTap and clear
                        // isSingleTap first, so a double tap zooms instead of opening the offer.
                        if (mActivityHandler == null) {
                            mActivityHandler = new Handler();
                            mActivityHandler.postDelayed(() -> {
                                // Nulling the handler reopens the gate so the next offer tap can
                                // schedule a launch.
                                mActivityHandler.removeCallbacks(null);
                                mActivityHandler = null;

                                if (url.length() > 0) {
                                    // The offer id is the text after the last '/', e.g. "1234"
                                    // from ".../offers/1234".
                                    int lastPathIndex = url.lastIndexOf("/") + 1;
                                    offerId = url.substring(lastPathIndex);
                                }

                                // Logs the click with the id parsed to an int (0 when not numeric)
                                // and the retailer name.
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(activity.getApplicationContext(), parseOfferId(offerId),
                                        "NA", 0d, 0d, 0d, "", "NA",
                                        "NA", "FLYER DETAIL PAGE", 0, retailerName, 0, "NA",
                                        0, "NA", "OFFER_CLICK");
                                // Needs the listener set through setCustomPagerAdapterInterface.
                                mListener.onOfferClickEvent(offerId);
                                activity.isFinished = false;
                                Intent intent = new Intent(activity, TrendingDetail.class);
                                Bundle b = new Bundle();
                                b.putString("offerid", offerId);
                                intent.putExtras(b);
                                if (isSingleTap) {
                                    activity.startActivity(intent);
                                }

                            }, 300);
                        }
                        return true;
                    }

                    Log.d("Corwen", "shouldOverrideUrlLoading" + " " + url);
                    return super.shouldOverrideUrlLoading(view, url);
                } catch (NumberFormatException e) {
                    Log.e("exception messgage", "exception", e);
                }
                Log.d("Corwen", "shouldOverrideUrlLoading" + " " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Same offer-link test, debounce and delayed launch as the String overload,
                // reading the URL from the request.
                try {
                    // Only URLs ending in a digit are offer links
                    Integer.valueOf(String.valueOf(request.getUrl().toString().charAt(request.getUrl().toString().length() - 1)));
                    if (mActivityHandler == null) {
                        mActivityHandler = new Handler();
                        mActivityHandler.postDelayed(() -> {
                            mActivityHandler.removeCallbacks(null);
                            mActivityHandler = null;

                            String url = request.getUrl().toString();
                            if (url.length() > 0) {
                                int lastPathIndex = url.lastIndexOf("/") + 1;
                                offerId = url.substring(lastPathIndex);
                            }

                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(activity.getApplicationContext(), parseOfferId(offerId),
                                    "NA", 0d, 0d, 0d, "", "NA",
                                    "NA", "FLYER DETAIL PAGE", 0, retailerName, 0, "NA",
                                    0, "NA", "OFFER_CLICK");
                            mListener.onOfferClickEvent(offerId);
                            activity.isFinished = false;
                            Intent intent = new Intent(activity, TrendingDetail.class);
                            Bundle b = new Bundle();
                            b.putString("offerid", offerId);
                            intent.putExtras(b);
                            if (isSingleTap) {
                                activity.startActivity(intent);
                            }

                        }, 300);
                    }
                    return true;
                } catch (NumberFormatException e) {
                    Log.e("exception messgage", "exception", e);
                    Log.d("Corwen", "shouldOverrideUrlLoading" + " " + request.getUrl());
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }



            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, @NotNull String urlString) {
                // Flyer page requests pass through. "flyerimageoriginal" requests are answered
                // with this page's bean image, fetched synchronously through Picasso in high or
                // low quality by dataSaver; with any other dataSaver value the bitmap stays null
                // and an empty JPEG body is returned.
                String type = URLConnection.guessContentTypeFromName(urlString);
                if (urlString.contains("flyerpages.html")){
                    return super.shouldInterceptRequest(view,urlString);
                }
                Bitmap downloadedBitmap = null;
                InputStream contents = null;
                if (urlString.contains("flyerimageoriginal")) {
                    ByteArrayOutputStream baos = null;
                    try {
                        if (Utility.getSharedPreferenceData(activity, "userdetails1", "dataSaver").equalsIgnoreCase("0")) {
                            // After Try Again, NetworkPolicy.NO_CACHE forces a fresh download;
                            // clearing isTryAgain limits that to this one request.
                            if (!isTryAgain) {
                                downloadedBitmap = Picasso.get().load(mCategoryBeen.get(position).getFlyerImageHigh()).priority(Picasso.Priority.HIGH)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get();
                            }else {
                                isTryAgain = false;
                                downloadedBitmap = Picasso.get().load(mCategoryBeen.get(position).getFlyerImageHigh())
                                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .priority(Picasso.Priority.HIGH)
                                        .get();
                            }

                        } else if (Utility.getSharedPreferenceData(activity, "userdetails1", "dataSaver").equalsIgnoreCase("1")) {
                            if (!isTryAgain) {
                                downloadedBitmap = Picasso.get().load(mCategoryBeen.get(position).getFlyerImageLow()).priority(Picasso.Priority.HIGH)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get();
                            }else {
                                isTryAgain = false;
                                downloadedBitmap = Picasso.get().load(mCategoryBeen.get(position).getFlyerImageLow())
                                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .priority(Picasso.Priority.HIGH)
                                        .get();
                            }
                        }

                        baos = new ByteArrayOutputStream();
                        if (downloadedBitmap != null) {
                            // Re-encoded as JPEG at quality 90 to match the declared "image/jpeg"
                            // type.
                            downloadedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                            downloadedBitmap.recycle();
                        }

                        contents = new ByteArrayInputStream(baos.toByteArray());
                        // Tells listeners on the host that this page's flyer image has been
                        // delivered.
                        Intent intent = new Intent("PAGE_LOAD_COMPLETED");
                        if(activity!= null) {
                            activity.sendBroadcast(intent);
                        }
                        return new WebResourceResponse("image/jpeg", "UTF-8", contents);
                    } catch (IOException e) {
                        // When the download fails, the url cache is asked for the bean's image URL
                        // instead.
                        return urlCache.load(mCategoryBeen.get(position).getFlyerImage());
                    } finally {
                        // Closing byte-array streams has no effect on their data, so the returned
                        // response can still be read after this.
                        try {
                            if (baos != null) {
                                baos.close();
                            }
                            if (contents != null) {
                                contents.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (downloadedBitmap != null) {
                            downloadedBitmap.recycle();
                        }
                    }
                } else if (type != null && type.startsWith("image")) {
                    ByteArrayOutputStream baos = null;
                    Bitmap bitmap = null;
                    try {
                        bitmap = Picasso.get().load(urlString).get();
                        baos = new ByteArrayOutputStream();
                        if (type.endsWith("jpeg") || type.endsWith("jpg")) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                            bitmap.recycle();
                        } else if (type.endsWith("png")) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                            bitmap.recycle();
                        } else {

                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            return urlCache.load(urlString);
                        }
                        contents = new ByteArrayInputStream(baos.toByteArray());
                        return new WebResourceResponse(type, "UTF-8", contents);
                    } catch (IOException e) {

                        Log.e("Orrin", " orrin " + "Unable to load image", e);
                        return urlCache.load(urlString);
                    } finally {
                        try {
                            if (baos != null) {
                                baos.close();
                            }
                            if (contents != null) {
                                contents.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                } else {

                    // Non-image requests, such as the registered scripts and styles, are served by
                    // the url cache.
                    return urlCache.load(urlString);
                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // Any console message hides the spinner. The page reports through the console:
                // "true" or "false" re-applies the stored slider value, otherwise the message is
                // split on ',' and ':'. For "p:2,n:3,d:x,m:5" the second field's value 3 gives a
                // plural "offers above" hint; "1" gives the singular form.
                progressBarWebView.setVisibility(View.GONE);
                Log.e("Orrin", "onConsoleMessage: " + consoleMessage.lineNumber() + " | " + consoleMessage.sourceId() + " | " + consoleMessage.message() + " | " + consoleMessage.messageLevel());

                String[] tempString = consoleMessage.message().split(",");
                String[] tempString2 = tempString.length > 1 && tempString[1].split(":").length > 1 ? tempString[1].split(":") : null;
                if (consoleMessage.message().equalsIgnoreCase("true")) {
                    setTheSeekBar();
                } else if (consoleMessage.message().equalsIgnoreCase("false")) {
                    setTheSeekBar();
                } else if (tempString2 != null && !tempString2[1].equalsIgnoreCase("0")) {
                    String temp = tempString2[1].equalsIgnoreCase("1") ? consoleMessage.message().split(",")[1].split(":")[1] + " " + activity.getResources().getString(R.string.offer_above) + " " + seekBar.getProgress() + "%" + activity.getResources().getString(R.string.on_this_page) + "\n" + "(" + activity.getResources().getString(R.string.baseonavailablediscountinfo) + ")" : tempString2[1] + " " + activity.getResources().getString(R.string.offers_above) + " " + seekBar.getProgress() + "% " + activity.getResources().getString(R.string.on_this_page) + "\n" + "(" + activity.getResources().getString(R.string.baseonavailablediscountinfo) + ")";
                    Utility.showToastOverLayout(activity, temp);
                } else if (tempString2 != null && tempString2[1].equalsIgnoreCase("0") && tempString.length > 3 && tempString[3].split(":").length > 1 && tempString[3].split(":")[1].equalsIgnoreCase("0")) {
                    Utility.showToastOverLayout(activity, activity.getResources().getString(R.string.discountinfonotavailable));
                } else if (tempString2 != null && tempString2[1].equalsIgnoreCase("0") && tempString.length > 3 && tempString[3].split(":").length > 1 && !tempString[3].split(":")[1].equalsIgnoreCase("0")) {
                    Utility.showToastOverLayout(activity, activity.getResources().getString(R.string.no_offers_above) + " " + seekBar.getProgress() + "% " + activity.getResources().getString(R.string.on_this_page) + "\n" + "(" + activity.getResources().getString(R.string.baseonavailablediscountinfo) + ")");
                }
                return super.onConsoleMessage(consoleMessage);
            }

            // Sends the stored slider value to the page only when it is above zero.
            private void setTheSeekBar() {
                if (activity.progressState > 0) {
                    String temp = activity.progressState + "";
                    webview.evaluateJavascript("slidediscountslider(" + temp + ")", null);
                }
            }
        });
        // The first load happens only when online; offline, the page opens straight into the Try
        // Again state.
        if (Utility.isInternetAvailable(activity)) {
            webview.loadUrl("file:///" + Environment.getDataDirectory().getPath() + "/data/main.ClicFlyer/html/flyerpages.html");
        } else {
            progressBarWebView.setVisibility(View.GONE);
            img_sad_face.setVisibility(View.VISIBLE);
            ll_try_again.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bufSeek = new StringBuilder("slidediscountslider(");
                bufSeek.append(progress + "");
                bufSeek.append(")");
                percentageTv.setText(progress+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activity.isFinished = true;
                // Storing the value on the host lets pages built later start from it.
                activity.progressState = seekBar.getProgress();
                bufSeek = new StringBuilder("slidediscountslider(");
                bufSeek.append(activity.progressState + "");
                bufSeek.append(")");
                webview.evaluateJavascript(bufSeek.toString(), null);
                if (!isEventDone) {
                    Utility.saveAnalyticsdata(activity, activity.getFlyerid(), "DISCOUNT_SLIDER_CLICK");
                    isEventDone = true;
                }
            }
        });
        // Add the view to the parent
        container.addView(v);
        // Returns false so the seek bar still gets the touch; with maxDisCount 0 it shows the
        // no-more-offers hint.
        leanerSilder.setOnTouchListener((v1, event) -> {
            activity.isFinished = true;
            if (activity.maxDisCount == 0) {
                Utility.showToastOverLayout(activity, activity.getResources().getString(R.string.nomoreoffer));
            }
            return false;
        });
        return v;
    }

    public void setCustomPagerAdapterInterface(CustomPagerAdapterInterface listener) {
        this.mListener = listener;
    }

    private void showToastOverLayout(String message) {
    }

    /**
     * Null, empty or non-numeric ids give 0, e.g. "1234" gives 1234 and "12a" gives 0.
     */
    private static int parseOfferId(String offerId) {
        try {
            return offerId != null && !offerId.equals("") ? Integer.parseInt(offerId) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Receives the raw offer id string taken from the tapped URL.
     */
    public interface CustomPagerAdapterInterface {
        void onOfferClickEvent(String offerId);
    }

    // This class used only to calculate the double tap and single tap
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            isSingleTap = false;

            if (!gZoomed) {
                Log.i("Corwen", "DoubleTapEvent");
                gZoomed = true;
                // Disable the viewpager touch while zoom in
                activity.viewPager.enableViewPager(false);
                webview.zoomBy(2.0f);


            } else {
                gZoomed = false;
                Log.i("Corwen", "Zoomout");
                // Enable back the viewpager touch when zoom out
                webview.zoomBy(0.02f);  //MIN ZOOM VALUE
                activity.viewPager.postDelayed(() -> {
                    activity.viewPager.enableViewPager(true);
                }, 200);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Marks the tap as single and returns false so the tap is not consumed and link
            // handling still runs.
            isSingleTap = true;
            return false;
        }

    }


}
