/*
 * Shows a two-column grid of trending offers with a buy-now toggle, a looping banner carousel
 * above it, and scroll handling that hides or shows the home tab bar. When setMenuVisibility
 * reports the fragment as shown and attached, it calls getBannerDetail and CallTrendingWebservice,
 * whose results arrive on the main thread and refill the banner pager and the shared mTrendingBeen
 * list behind the adapter. Between onStart and onStop, EventBus events trigger reloads, cart-flag
 * changes or retry alerts. Both requests first check the stored language and city, and on bad
 * values force a logout and open SplashLocationScreen after three seconds, guarded by the shared
 * disposable.
 */
package main.ClicFlyer.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Adapter.BannerPagerAdapter;
import main.ClicFlyer.Adapter.TrendingAdapter;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.SaveOfferHomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;
import main.ClicFlyer.RetrofitBean.Retailer.HomeBannerPayload;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBean;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanRetrofit;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.flyerClasses.ViewAllOffer;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the view-more row and the toggle image both arrive in onClick, which tells them apart
 * by comparing view references.
 */
public class TrendingFragment extends BaseFragment implements View.OnClickListener {

    public static Singleton s;
    private RecyclerView recyclerView;
    private TrendingAdapter mTrendingGridAdapter;
    private CustomTextView ctvAllOffers, ctvBuyOnline;
    private RelativeLayout mviewmore, rlToggle, flBanner;
    /**
     * The same list instance is handed to the adapter and cleared and refilled on each trending
     * response, so it holds only the latest page returned.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<TrendingBean>();
    private ProgressBar progressbar;
    private TextView offer_available;
    /**
     * Kept as a string because it is sent as a request parameter; it is parsed to an int when
     * deciding whether the view-more row is shown.
     */
    private final String pagesize = "12";
    /**
     * Sent as the page parameter and used in the view-more calculation; the toggle and the
     * refreshTrending, allrefresh and homescreen events reset it to 1.
     */
    private int pageno = 1;
    private Activity mActivity;
    /**
     * Item count reported by the server; it decides both the view-more row and whether the empty
     * message replaces the grid.
     */
    private int totalsize = 0;
    private AddRemoveCartListner mListener;
    /**
     * True while buy-now filtering is on; it is sent with each trending request and passed to
     * ViewAllOffer under ISBUYNOWON.
     */
    private boolean isToggleOn = false;
    /**
     * Broadcast as TOGGLE_COUNT after each response, and the toggle row is shown only while it is
     * above zero.
     */
    private int buyNowToggleDataCount;
    /**
     * Stays false until the pager reports a page change to a new banner id; while false,
     * handleVisibilityOfBanner logs the first banner view itself for multi-banner lists.
     */
    private boolean indicatorPosition = false;
    /**
     * Set by setMenuVisibility; the ShoppingScreen, allrefresh and homescreen events reload only
     * while it is true.
     */
    private boolean isFragmentVisibletoUser;
    private ImageView toggleButtonNew;
    /**
     * 0 means the next scroll change may update the tab bar; 2 means this gesture has already been
     * handled and further scroll changes are ignored.
     */
    private int isScrolling = 0;
    /**
     * True from the first ACTION_MOVE of a touch gesture until ACTION_UP, so the first-move logic
     * runs once per gesture.
     */
    private boolean isMove = false;

    private NestedScrollView scrollView;
    private PageIndicatorView indicator;
    /**
     * Static, so shared by every instance; initialize resets both to 0 and
     * handleVisibilityOfBanner sets NUM_PAGES to the filtered banner count.
     */
    public static int currentPage, NUM_PAGES;
    private LoopingViewPager viewPager;
    /**
     * Id of the banner last logged by the page-change listener; starts at 0 and is not reset when
     * banners reload.
     */
    private int oldBannerId;
    /**
     * Holds the three-second redirect timer; while it is non-null and not disposed, a second
     * invalid-settings check returns without logging out again, and onDestroyView cancels it.
     */
    private Disposable disposable;

    public TrendingFragment() {
        // Required empty public constructor
    }

    /***
     * write the widget refreence into the method
     *
     * @param view
     */
    private void getWidgetReference(View view) {
        // Must run first in onCreateView, because initialize, bindWidgetEvent, setSwitcherValue
        // and setRecyclerGridView all dereference these fields.
        mviewmore = (RelativeLayout) view.findViewById(R.id.view_more);
        recyclerView = (RecyclerView) view.findViewById(R.id.trending_grid);
        ctvAllOffers = (CustomTextView) view.findViewById(R.id.ctv_all_offers);
        ctvBuyOnline = (CustomTextView) view.findViewById(R.id.ctv_buy_Online);
        rlToggle = (RelativeLayout) view.findViewById(R.id.rl_toggle);
        toggleButtonNew = (ImageView) view.findViewById(R.id.toggleButton);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        offer_available = (TextView) view.findViewById(R.id.offer_available);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        flBanner = (RelativeLayout) view.findViewById(R.id.fm_banner);
        indicator = (PageIndicatorView) view.findViewById(R.id.indicator_view);
        viewPager = (LoopingViewPager) view.findViewById(R.id.viewpager);
    }

    /**
     * binding all widget event into the method
     */
    private void bindWidgetEvent() {
        mviewmore.setOnClickListener(this);
        toggleButtonNew.setOnClickListener(this);
    }

    /**
     * set the recyclerview layout into the method
     */
    private void setRecyclerGridView() {

        // The fixed-size hint tells the RecyclerView that adapter changes do not alter its own
        // bounds.
        recyclerView.setHasFixedSize(true);
        // Two columns laid out vertically; staggered so cells of different heights pack without
        // gaps in each column.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives mTrendingBeen itself, so clearing or filling that list changes what
        // it shows once it is notified.
        mTrendingGridAdapter = new TrendingAdapter(mActivity.getApplicationContext(), mTrendingBeen, mActivity);
        // Coupon and offer taps are logged through saveAnalytics on whichever of the three known
        // host activities is attached; any other host type logs nothing.
        mTrendingGridAdapter.setTrendingAdapterInterface(new TrendingAdapter.TrendingAdapterInterface() {
            @Override
            public void onCouponClickEvent(String couponId) {
                // coupon click event
                if (requireActivity() instanceof HomeScreen) {
                    HomeScreen act = (HomeScreen) requireActivity();
                    act.saveAnalytics(act, couponId, "COUPON_CLICK");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                    act.saveAnalytics(act, couponId, "COUPON_CLICK");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                    act.saveAnalytics(act, couponId, "COUPON_CLICK");
                   
                }
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                 // offer click event
                if (requireActivity() instanceof HomeScreen) {
                    HomeScreen act = (HomeScreen) requireActivity();
                    act.saveAnalytics(act, offerId, "OFFER_CLICK");
                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                    act.saveAnalytics(act, offerId, "OFFER_CLICK");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                    act.saveAnalytics(act, offerId, "OFFER_CLICK");

                }
            }
        });
        // With no item animator, notifyDataSetChanged redraws the grid without change animations.
        recyclerView.setItemAnimator(null);
        // Nested scrolling is off so the outer NestedScrollView scrolls banner and grid as one,
        // which is what its scroll and touch listeners below rely on.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mTrendingGridAdapter);


    }

    /**
     * triger Trending Web service into the method
     */
    private void CallTrendingWebservice() {
        // Offline, only a toast is shown: no request is made and the current grid stays as it is.
        if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
            progressbar.setVisibility(View.VISIBLE);
            String language = PrefKeep.getInstance().getLanguage();
            String app_version = PrefKeep.getInstance().getAppVersion();
            String cityId = PrefKeep.getInstance().getCityID();
            String country_Id = PrefKeep.getInstance().getUserId();

            // Accepts language en, ar or en-US in any case and a non-empty city id above zero; for
            // example language "fr" or city id "0" takes the logout path. getBannerDetail repeats
            // the same check.
            if (language.isEmpty() || (!language.equalsIgnoreCase("en") && !language.equalsIgnoreCase("ar") && !language.equalsIgnoreCase("en-US")) || cityId.isEmpty() || (Integer.parseInt(cityId) <= 0)) {
                // A pending redirect timer means this path already ran, so the logout is not
                // repeated.
                if (disposable != null && !disposable.isDisposed()) {
                    return;
                }
                Utility.forceLogoutFromCurrentAccount(requireActivity());
                // The timer opens the splash screen three seconds after the logout; keeping the
                // handle lets onDestroyView cancel it.
                disposable = Completable.timer(3, TimeUnit.SECONDS).subscribe(
                        () -> {
                            startActivity(new Intent(requireActivity(), SplashLocationScreen.class));
                        });
                return;
            }

            // Sends the stored language, version, city and id, the device id, two values from the
            // userdetails1 preferences, three zero filters, the page number, the page size, the
            // language again and the toggle flag. The transformer tags match the mode and type
            // strings that onEvent checks on HelloWorldEvent.
            RetrofitClient.getClientWithRetry().gerTrending(language, app_version, cityId, country_Id,
                    Utility.getUniqueId(mActivity.getApplicationContext()),
                    Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id"),
                    Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "userid"),
                    "0", "0", "0", String.valueOf(pageno), pagesize,PrefKeep.getInstance().getLanguage(),isToggleOn)
                    .compose(this.createRetryTransformer("CallTrendingWebservice", "TrendingFragment"))
                    .subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrendingBeanRetrofit>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    // Error subclasses are only printed; any other failure shows the generic
                    // exception toast.
                    progressbar.setVisibility(View.GONE);
                    // If the fragment is detached, mActivity is null and the exception from
                    // building the toast is caught and printed here.
                    try {
                        if ((e instanceof Error)) {
                            e.printStackTrace();
                        } else {
                            Toast.makeText(mActivity.getApplicationContext(), mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    Log.e("response", "");
                }

                @Override
                public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                    Log.e("response", "");

                    progressbar.setVisibility(View.GONE);
                    totalsize = trendingBeanRetrofit.getCount();
                    // With page 1 and size 12, a total of 30 gives 12 < 30 and shows view-more,
                    // while a total of 12 gives 12 < 12 false and hides it.
                    if ((pageno * Integer.parseInt(pagesize)) < totalsize) {
                        mviewmore.setVisibility(View.VISIBLE);

                    } else {
                        mviewmore.setVisibility(View.GONE);

                    }
                    // Clearing before adding means the list holds one response's data, not an
                    // accumulation of pages.
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                    }
                    if (trendingBeanRetrofit.getData() != null) {
                        mTrendingBeen.addAll(trendingBeanRetrofit.getData());
                    }

                    // refreshview receives the same list the adapter was built with, and
                    // notifyDataSetChanged then redraws every cell.
                    mTrendingGridAdapter.refreshview(mTrendingBeen);
                    mTrendingGridAdapter.notifyDataSetChanged();
                    buyNowToggleDataCount = trendingBeanRetrofit.getBuyNowToggleDataCount();

                    // The broadcast goes out only while attached, since mActivity is cleared in
                    // onDetach.
                    Intent intent = new Intent("TOGGLE_COUNT");
                    intent.putExtra("toggleCount", buyNowToggleDataCount);
                    if (mActivity != null) {
                        mActivity.sendBroadcast(intent);
                    }

                    if (buyNowToggleDataCount > 0) {
                        rlToggle.setVisibility(View.VISIBLE);
                    } else {
                        rlToggle.setVisibility(View.GONE);
                    }

                    // The empty message depends on the server total, not on the size of the
                    // returned data list.
                    if (totalsize > 0) {
                        offer_available.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        offer_available.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // A new cart callback is installed on each response, replacing the previous
                    // one; in both methods index 1 of the container holds the position and index 2
                    // the list.
                    mTrendingGridAdapter.setCallBackListner(new TrendingAdapter.CallBackListener() {

                        @Override
                        public void addcart(Vector<Object> container) {
                            int position = (int) container.get(1);
                            ArrayList<TrendingBean> mArrayList = (ArrayList<TrendingBean>) container.get(2);
                            // The copy is shallow, so setShoppingCartId below changes the same
                            // TrendingBean object held in the passed list; 1 marks it added, 0
                            // removed.
                            ArrayList<TrendingBean> arrayList = new ArrayList<>(mArrayList);
                            TrendingBean obj = arrayList.get(position);
                            obj.setShoppingCartId(1);
                            mTrendingGridAdapter.notifyDataSetChanged();
                            // The host activity learns of the change through the listener with
                            // "addtocart" or, in removecart, "removecart".
                            mListener.cartListner("addtocart");
                        }

                        @Override
                        public void removecart(Vector<Object> container) {
                            int position = (int) container.get(1);
                            ArrayList<TrendingBean> mArrayList = (ArrayList<TrendingBean>) container.get(2);
                            ArrayList<TrendingBean> arrayList = new ArrayList<>(mArrayList);
                            TrendingBean obj = arrayList.get(position);
                            obj.setShoppingCartId(0);
                            mTrendingGridAdapter.notifyDataSetChanged();
                            mListener.cartListner("removecart");
                        }

                    });

                }
            });
        } else {
            // Shown when offline, in place of any request.
            Toast.makeText(mActivity.getApplicationContext(), mActivity.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * set switcher value
     */
    private void setSwitcherValue() {
        // Both labels get their first three characters enlarged by 1.5; each text must be at least
        // three characters long or setSpan throws an index exception.
        Spannable spannable = new SpannableString(ctvBuyOnline.getText());
        spannable.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvBuyOnline.setText(spannable);

        Spannable spannableNew = new SpannableString(ctvAllOffers.getText());
        spannableNew.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvAllOffers.setText(spannableNew);

    }

    @Override
    public void onClick(View view) {
        // View-more opens ViewAllOffer with the current toggle state under request code 100 and
        // logs TRENDING_ALL_OFFER_CLICK with id "0" on the known host types.
        if (view == mviewmore) {
            if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                Intent intent = new Intent(mActivity, ViewAllOffer.class);
                intent.putExtra("ISBUYNOWON", isToggleOn);
                startActivityForResult(intent, 100);
                // check which type activity is goto offer

                if (requireActivity() instanceof HomeScreen) {
                    HomeScreen act = (HomeScreen) requireActivity();
                    act.saveAnalytics(act, "0", "TRENDING_ALL_OFFER_CLICK");
                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                    act.saveAnalytics(act, "0", "TRENDING_ALL_OFFER_CLICK");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                    act.saveAnalytics(act, "0", "TRENDING_ALL_OFFER_CLICK");

                }
            } else {
                Toast.makeText(mActivity.getApplicationContext(), "" + mActivity.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();

            }

        } else if (view == toggleButtonNew) {
            // Each tap flips the toggle: turning it off shows the buy_now drawable and the
            // buy-online label, turning it on shows the all_offer drawable and the all-offers
            // label.
            if (isToggleOn) {
                // "Off" state
                isToggleOn = false;
                //change the background and Text
                toggleButtonNew.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.buy_now, mActivity.getTheme()));
                ctvBuyOnline.setVisibility(View.VISIBLE);
                ctvAllOffers.setVisibility(View.GONE);
                // The page resets and the grid is emptied at once, so old items are gone before
                // the filtered reload arrives.
                pageno = 1;
                if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                    mTrendingBeen.clear();
                    mTrendingGridAdapter.notifyDataSetChanged();
                }
                // Analytics record the new state: "0" when switched off here, "1" when switched on
                // below.
                if (requireActivity() instanceof HomeScreen) {
                    HomeScreen act = (HomeScreen) requireActivity();
                    act.saveAnalytics(act, "0", "BUY_NOW_TOGGLE_CLICK");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                    act.saveAnalytics(act, "0", "BUY_NOW_TOGGLE_CLICK");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                    act.saveAnalytics(act, "0", "BUY_NOW_TOGGLE_CLICK");
                   
                }
            } else {
                // "On" state
                isToggleOn = true;
                pageno = 1;
                toggleButtonNew.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.all_offer, mActivity.getTheme()));
                ctvAllOffers.setVisibility(View.VISIBLE);
                ctvBuyOnline.setVisibility(View.GONE);
                if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                    mTrendingBeen.clear();
                    mTrendingGridAdapter.notifyDataSetChanged();
                }

                if (requireActivity() instanceof HomeScreen) {
                    HomeScreen act = (HomeScreen) requireActivity();
                    act.saveAnalytics(act, "1", "BUY_NOW_TOGGLE_CLICK");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                    act.saveAnalytics(act, "1", "BUY_NOW_TOGGLE_CLICK");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                    act.saveAnalytics(act, "1", "BUY_NOW_TOGGLE_CLICK");
                   
                }
            }
            // Both branches reload, and the request carries the updated isToggleOn.
            CallTrendingWebservice();

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The order matters: widget references first, then default visibility, listeners, label
        // spans and finally the grid adapter.
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        getWidgetReference(view);
        initialize();
        bindWidgetEvent();
        setSwitcherValue();
        setRecyclerGridView();

        // show or hide the tab layout while scrolling
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Only the first scroll change after the touch listener resets the state acts:
            // scrolling down hides the tab bar, scrolling up shows it unless the tab count is 1.
            // Setting 2 blocks later changes in the same gesture.
            if (isScrolling == 0) {
                isScrolling = 2;
                if (scrollY > oldScrollY) {
                    HomeFragment.tabLayout.setVisibility(View.GONE);
                }
                if (scrollY < oldScrollY) {
                    if (HomeFragment.tabCount == 1) {
                        HomeFragment.tabLayout.setVisibility(View.GONE);
                    } else
                        HomeFragment.tabLayout.setVisibility(View.VISIBLE);

                }
            }


        });
        // show or hide the tab layout on touch
        scrollView.setOnTouchListener((view1, motionEvent) -> {
            // Returning false leaves the touch to the scroll view, so these cases only reset state
            // and adjust the tab bar.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrolling = 0;
                    break;
                // On the first move the state resets, and a visible tab bar is hidden only when
                // the tab count is 1. On a later move a still-zero state is set to 2, so only a
                // scroll change that arrives between the first and second move events updates the
                // tab bar.
                case MotionEvent.ACTION_MOVE:
                    if (!isMove) {
                        isMove = true;
                        isScrolling = 0;
                        if (scrollView.getScrollY() != 0) {
                            if (HomeFragment.tabLayout.getVisibility() == View.VISIBLE)
                                if (HomeFragment.tabCount == 1) {
                                    HomeFragment.tabLayout.setVisibility(View.GONE);
                                } else
                                    HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (isScrolling == 0) {
                        isScrolling = 2;
                    }
                    break;
                // Lifting the finger ends the gesture; at the very top a hidden tab bar returns
                // unless there is a single tab.
                case MotionEvent.ACTION_UP:
                    isScrolling = 0;
                    isMove = false;
                    if (scrollView.getScrollY() == 0 && HomeFragment.tabLayout.getVisibility() == View.GONE) {
                        if (HomeFragment.tabCount == 1) {
                            HomeFragment.tabLayout.setVisibility(View.GONE);
                        } else
                            HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        });


        return view;
    }

    /***
     * the method use to show the retry alert
     */
    private void showRetryAlert(String type) {
        // The dialog has one button, which checks the connection and reruns the request named by
        // type: CallTrendingWebservice or getBannerDetail, the same tags passed to the retry
        // transformers.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("ClicFlyer").
                setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong)).
                setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //retrofit retry
                    if (!Utility.isInternetAvailable(requireActivity())) {
                        Toast.makeText(requireActivity(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (type.equalsIgnoreCase("CallTrendingWebservice")) {
                            CallTrendingWebservice();
                        } else if (type.equalsIgnoreCase("getBannerDetail")) {
                            getBannerDetail();
                        }
                    }
                }
            });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * the method use to receive fire event of Event bus,
     *
     * @param event helloWorldEvent Object acts like Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        // This branch handles only events tagged with mode TrendingFragment and type
        // CallTrendingWebservice. The slow-loading or error text with offers "Toast" shows a
        // toast; the error text with offers "Alert" opens the retry dialog.
        if (event.getMode() != null && event.getMode().equalsIgnoreCase("TrendingFragment") && event.getType().equalsIgnoreCase("CallTrendingWebservice")) {
             if ((event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) && event.getOffers().equalsIgnoreCase("Toast")) {
                Toast.makeText(requireContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)) && event.getOffers().equalsIgnoreCase("Alert")) {
                showRetryAlert(event.getType());
            }
        } else if (event.getMessage().equalsIgnoreCase("detailscreen")) {
            if (event.getType().equalsIgnoreCase("save")) {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(1);
                mTrendingGridAdapter.notifyDataSetChanged();
            } else {
                if (event.getPosition() != null) {
                    mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(0);
                    mTrendingGridAdapter.notifyDataSetChanged();
                }
            }
        } else if(event.getMessage().equalsIgnoreCase("ShoppingScreen")){
            if(isFragmentVisibletoUser) {
                CallTrendingWebservice();
            }
        }
        else if(event.getMessage().equalsIgnoreCase("refreshRetailor")){
            // nothing to refresh here
        }else if(event.getMessage().equalsIgnoreCase("refreshTrending")){
            // A copy of the current list replaces the old one, so items stay reachable by position
            // until refreshview hands the adapter the new one in onNext. Unlike the other refresh
            // events, this one loads even when the fragment is not visible.
            pageno=1;
            mTrendingBeen=new ArrayList<>(mTrendingBeen);
            CallTrendingWebservice();
        }else if(event.getMessage().equalsIgnoreCase("allrefresh")){
            // allrefresh resets the page even when hidden, but reloads banner and grid only while
            // visible.
            pageno=1;
            if(isFragmentVisibletoUser){
                getBannerDetail();
                CallTrendingWebservice();
            }
        }else if(event.getMessage().equalsIgnoreCase("homescreen")){
            // homescreen behaves like ShoppingScreen, but it also resets the page number first.
            pageno=1;
            if(isFragmentVisibletoUser) {
                CallTrendingWebservice();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending splash redirect so it cannot start an activity after the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop, so events posted while the fragment is stopped
        // are not received.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks this fragment as the current one in the shared Constants field.
        Constants.FRAGMENT_NAME=Constants.TRENDING_FRAGMENT;
        // start auto scroll if was stopped
        if (viewPager != null)
            viewPager.resumeAutoScroll();

    }

    @Override
    public void onPause() {
        // stop auto scroll when onPause
        if (viewPager != null)
            viewPager.pauseAutoScroll();

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The attached context is stored as the activity used for resources, toasts and
            // broadcasts.
            mActivity = (HomeScreen) context;
        }
        // A context that is not an AddRemoveCartListner causes an exception that is caught and
        // printed at once, so attaching continues with mListener left null.
        try {
            if (context instanceof AddRemoveCartListner) {
                mListener = (AddRemoveCartListner) context;
            } else {
                throw new RuntimeException(context + " must implement OnLoginFragmentInteractionListener");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        // Clearing both references after detach means later callbacks see null for mActivity and
        // mListener.
        super.onDetach();
        if (mListener != null) {
            mListener = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * Host activities implement this to hear "addtocart" or "removecart" from the grid's cart
     * callbacks.
     */
    public interface AddRemoveCartListner {
        void cartListner(String click);
    }

    /***
     * the method is to make initialize data
     */
    private void initialize() {
        // Resets the static banner counters and hides the banner and toggle rows until server data
        // shows them.
        NUM_PAGES = 0;
        currentPage = 0;
        //set the default visibility of banner
        flBanner.setVisibility(View.GONE);
        rlToggle.setVisibility(View.GONE);
        //setViewPagerHeight
        Utility.setViewPagerHeight(viewPager);

    }

    /**
     * the method is to fetch the banner data and show it in the view pager
     */
    private void getBannerDetail() {
        // Sends the installed versionName as an extra parameter, falling back to an empty string
        // if the package lookup fails.
        String language = PrefKeep.getInstance().getLanguage();
        String appVersion;
        try {
            appVersion = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "";
        }
        // Unlike CallTrendingWebservice, the offline case here uses requireActivity and a long
        // toast.
        if (!Utility.isInternetAvailable(requireActivity())) {
            Toast.makeText(requireActivity(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            return;
        }
        String app_version = PrefKeep.getInstance().getAppVersion();
        String cityId = PrefKeep.getInstance().getCityID();
        String country_Id = PrefKeep.getInstance().getUserId();

        // Same settings check and delayed redirect as in CallTrendingWebservice, sharing the same
        // disposable guard.
        if (language.isEmpty() || (!language.equalsIgnoreCase("en") && !language.equalsIgnoreCase("ar") && !language.equalsIgnoreCase("en-US")) || cityId.isEmpty() || (Integer.parseInt(cityId) <= 0)) {
            if (disposable != null && !disposable.isDisposed()) {
                return;
            }
            Utility.forceLogoutFromCurrentAccount(requireActivity());
            disposable = Completable.timer(3, TimeUnit.SECONDS).subscribe(
                    () -> {
                        startActivity(new Intent(requireActivity(), SplashLocationScreen.class));
                    });
            return;
        }
        // Uses the alert-style retry transformer tagged getBannerDetail, the type the retry dialog
        // maps back to this method.
        RetrofitClient.getClientWithRetry().getHomeBannerData(language, app_version, cityId, country_Id,
                "0", Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id"), language, appVersion)
                .compose(createRetryWithAlertTransformer("getBannerDetail", "TrendingFragment"))
                .subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeBannerPayload>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {

                Log.e("response", "");

                // Only an error whose message is exactly "HTTP 403 Forbidden" shows the
                // account-deleted dialog, and only while attached; other errors are logged.
                if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                    if (isAdded()) {
                        Utility.showAlertDialogAccountDeleted(TrendingFragment.this.getActivity(), "", "");
                    }
                }

            }

            @Override
            public void onComplete() {
                Log.e("response", "");
            }

            @Override
            public void onNext(HomeBannerPayload response) {
                Log.e("OnNextMethod Call", "on NextMethod");
                // A null or empty banner list hides the banner frame instead of rebuilding the
                // pager.
                if (response.getBannerdata()!=null && response.getBannerdata().size()>0) {
                    handleVisibilityOfBanner(response.getBannerdata(),  response.getDuration());
                }else {
                    flBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * the method is to make visible banner
     *  @param bannerdata
     * @param duration
     */
    private void handleVisibilityOfBanner(ArrayList<BannerBean> bannerdata,String duration) {
        if (bannerdata.size() > 0) {

            // Keeps only banners with screen id 6 and rewrites the caller's list in place; ids 6,
            // 2, 6 leave two banners.
            final ArrayList<BannerBean> tempBean = new ArrayList<BannerBean>();
            for (BannerBean bean : bannerdata) {
                if (bean.getScreenID() == 6) {
                    tempBean.add(bean);
                }
            }
            bannerdata.clear();
            bannerdata.addAll(tempBean);
            TrendingFragment.NUM_PAGES = bannerdata.size();
            // If no banner survives the filter, the frame is hidden and nothing else is set up.
            if (TrendingFragment.NUM_PAGES > 0) {
                TrendingFragment.currentPage = 0;
                flBanner.setVisibility(View.VISIBLE);
            } else {
                flBanner.setVisibility(View.GONE);
                return;
            }
            //set the auto scroll duration of page
            int delayInMilliSeconds = 3 * 1000;
            if (!TextUtils.isEmpty(duration)) {
                delayInMilliSeconds = Integer.parseInt(duration);
            }
            // set the adapter to viewpager
            viewPager.setAdapter(new BannerPagerAdapter(mActivity, bannerdata, true));

            // A single banner never changes page, so its view is logged once here to CleverTap and
            // saveAnalytics.
            if (bannerdata.size() == 1) {
                CleverTapUtility.cleverTabBannerImageViewClick(mActivity.getApplicationContext(), bannerdata.get(0).getImageListId(), bannerdata.get(0).getTargetUrl(), bannerdata.get(0).getImage(), "TRENDING HOME PAGE", "BANNERIMAGE_VIEW");

                //banner view analytics
                if (requireActivity() instanceof HomeScreen) {
                    HomeScreen act = (HomeScreen) requireActivity();
                    act.saveAnalytics(act, "" + bannerdata.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                    act.saveAnalytics(act, "" + bannerdata.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                    act.saveAnalytics(act, "" + bannerdata.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                   
                }
            } else {
                // With several banners, the first is logged here only until a page change has set
                // indicatorPosition.
                if (!indicatorPosition) {

                    CleverTapUtility.cleverTabBannerImageViewClick(mActivity.getApplicationContext(), bannerdata.get(0).getImageListId(), bannerdata.get(0).getTargetUrl(), bannerdata.get(0).getImage(), "TRENDING HOME PAGE", "BANNERIMAGE_VIEW");
                    //banner view analytics
                    if (requireActivity() instanceof HomeScreen) {
                        HomeScreen act = (HomeScreen) requireActivity();
                        act.saveAnalytics(act, "" + bannerdata.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                        act.saveAnalytics(act, "" + bannerdata.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                        SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                        act.saveAnalytics(act, "" + bannerdata.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                       
                    }
                }
            }
            //SET INDICATOR
            indicator.setCount(viewPager.getIndicatorCount());
            // ON INDICATOR PAGE CHANGE LISTENER
            viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
                @Override
                public void onIndicatorProgress(int selectingPosition, float progress) {
                    indicator.setProgress(selectingPosition, progress);
                }

                @Override
                public void onIndicatorPageChange(int newIndicatorPosition) {
                    // A view is logged only when the page shows a banner id different from the
                    // last one logged, and only while the fragment is added and visible.
                    // indicatorPosition becomes true on any such change, even when nothing is
                    // logged.
                    int mBannerId = bannerdata.get(newIndicatorPosition).getImageListId();
                    // call cleverTap event
                    if (oldBannerId != mBannerId) {
                        indicatorPosition = true;
                        oldBannerId = mBannerId;
                        if (isAdded() && isVisible()) {
                            CleverTapUtility.cleverTabBannerImageViewClick(mActivity.getApplicationContext(), bannerdata.get(newIndicatorPosition).getImageListId(), bannerdata.get(newIndicatorPosition).getTargetUrl(), bannerdata.get(newIndicatorPosition).getImage(), "TRENDING HOME PAGE", "BANNERIMAGE_VIEW");

                            if (requireActivity() instanceof HomeScreen) {
                                HomeScreen act = (HomeScreen) requireActivity();
                                act.saveAnalytics(act, "" + bannerdata.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                                ShoopingListHomeScreen act = (ShoopingListHomeScreen) requireActivity();
                                act.saveAnalytics(act, "" + bannerdata.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                            } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                                SaveOfferHomeScreen act = (SaveOfferHomeScreen) requireActivity();
                                act.saveAnalytics(act, "" + bannerdata.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                               
                            }
                        }


                    }
                }
            });
            //SET ANIMATION DURATION
            indicator.setAnimationDuration(delayInMilliSeconds);

        } else {
            flBanner.setVisibility(View.GONE);
        }

    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // When shown, the flag is set and focus moves to the banner rather than the grid. If
        // attached and online, banner and trending data reload; otherwise auto scroll pauses. When
        // hidden, the flag clears and auto scroll pauses, and only onResume resumes it.
        if (visible) {
            isFragmentVisibletoUser=visible;
            if(flBanner!=null && flBanner.getVisibility()==View.VISIBLE) {
                recyclerView.setFocusable(false);
                flBanner.requestFocus();
            }
            if (mActivity != null) {
                if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                    getBannerDetail();
                    CallTrendingWebservice();
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), mActivity.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }
            }else {
                // stop auto scroll when onPause
                if (viewPager != null)
                    viewPager.pauseAutoScroll();
            }
        } else {
            isFragmentVisibletoUser = false;
            // stop auto scroll when onPause
            if (viewPager != null)
                viewPager.pauseAutoScroll();
        }

    }
}
