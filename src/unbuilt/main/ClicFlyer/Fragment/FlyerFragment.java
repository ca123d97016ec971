/*
 * Shows one retailer's flyers in a two-column grid below a looping, auto-scrolling banner
 * carousel, inside the RetailerDetail activity. onCreateView binds the views, reads the user id,
 * city id and language, builds the grid and sends the first flyer request. The response sets the
 * activity's retailer name, decides whether the activity's ad strip shows, and fills the grid or
 * shows an empty-offers message. Later refreshes come from a "flyerrefresh" EventBus event or from
 * setMenuVisibility when the page becomes visible while resumed. Banners come from the arguments
 * or setBannerData, and each banner shown while the page is visible is logged to analytics and
 * CleverTap.
 */
package main.ClicFlyer.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import main.ClicFlyer.Adapter.BannerPagerAdapterNew;
import main.ClicFlyer.Adapter.FlyerGridAdapter;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Flyer.FlyerBean;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerModel;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.retrofit.AppRequestService;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlyerFragment extends BaseFragment {
    private FrameLayout flBanner;
    String retailerId, retailerName;
    private ArrayList<BannerModel> bannerModels = new ArrayList<>();
    /**
     * Both are static, so every FlyerFragment instance shares them; handleVisiblityOfBanners sets
     * NUM_PAGES to the banner count and resets currentPage to 0.
     */
    public static int NUM_PAGES, currentPage = 0;
    /**
     * Holds the image id of the last banner logged by the page-change listener. It starts at 0, so
     * the first page change to a banner with a nonzero id counts as a change.
     */
    private int oldBannerId;
    private String duration;
    private String userId, cityId, savedLang;
    /**
     * Mirrors the last value passed to setMenuVisibility. Banner view events are logged only while
     * it is true.
     */
    private boolean visibleState = false;
    /**
     * Becomes true after the first real banner change. After that, rebuilding a multi-banner
     * carousel no longer logs the first banner.
     */
    private boolean indicatorPosition = false;
    /**
     * Counts onResume calls so the fragment registers with EventBus only on the first resume.
     */
    private int resumeCount = 0;

    private View root;
    private PageIndicatorView indicator;
    private RecyclerView flyergridview;
    private LoopingViewPager viewPager;

    /**
     * Holds the host activity cast to RetailerDetail. The response handlers write to its
     * retailerName and llAdds views.
     */
    private RetailerDetail mContext;
    private FlyerGridAdapter mRetailerGridAdapter;
    private TextView offerAvailable;
    private ProgressBar progressbar;
    /**
     * Only the initial request in CallFlyerWebservice stores its subscription here; onDestroyView
     * disposes it.
     */
    private Disposable flyerDisposable;

    /**
     * Re-fetches the flyer list through getFlyer. Unlike CallFlyerWebservice, it leaves the
     * banner-ad strip alone and keeps no Disposable. It reads savedLang, so initialize must have
     * run first.
     */
    private void CallFlyerRefreshWebservice() {
        userId = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        cityId = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");

        String lang;

        // Any saved language other than "ar", matched ignoring case, is sent to the server as
        // "en".
        if (savedLang.equalsIgnoreCase("ar")) {
            lang = "ar";
        } else {
            lang = "en";
        }

        progressbar.setVisibility(View.VISIBLE);

        AppRequestService service = RetrofitClient.getClient();

        // The request runs on a fresh thread, and its callbacks run on the Android main thread so
        // they can touch views.
        service.getFlyer(Utility.getUniqueId(getActivity()), "YOUR_CITY_TOKEN", lang, cityId, "android", retailerId, userId, cityId, lang).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FlyerBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(FlyerBean flyerBean) {
                        progressbar.setVisibility(View.GONE);
                        // Skips all view updates if the fragment has been detached while the
                        // request was running.
                        if (getActivity() != null && isAdded()) {
                            if (savedLang.equalsIgnoreCase("ar")) {
                                mContext.retailerName.setText(flyerBean.getRetailer_local());

                            } else {
                                mContext.retailerName.setText(flyerBean.getRetailer_en());
                            }
                            // Replaces the grid's data and redraws it in full. An empty list hides
                            // the grid and shows the no-offers text instead.
                            mRetailerGridAdapter.refreshview(flyerBean.getData());
                            mRetailerGridAdapter.notifyDataSetChanged();

                            if (flyerBean.getData().size() > 0) {
                                offerAvailable.setVisibility(View.GONE);
                                flyergridview.setVisibility(View.VISIBLE);
                            } else {
                                offerAvailable.setVisibility(View.VISIBLE);
                                flyergridview.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("response", "");
                        progressbar.setVisibility(View.GONE);
                        try {
                            // Account deletion is detected by matching the exception message text.
                            // A null message does not match and falls through to the generic
                            // message.
                            if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                                if (isAdded()) {
                                    Utility.showAlertDialogAccountDeleted(getActivity(), "", "");
                                }
                            } else {
                                // Subclasses of Error get no toast. Any other Throwable shows the
                                // generic error message.
                                if (!(e instanceof Error)) {
                                    Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            // This catch also covers a null activity, since getActivity() is
                            // dereferenced inside the try.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("response", "");
                    }
                });
    }

    /**
     * Sends the initial flyer request, tagged "getflyers". Its response sets the retailer name,
     * chooses the ad-strip state from getBannerads() and fills the grid. onCreateView calls it
     * after setRecyclerGridView, because onNext needs mRetailerGridAdapter.
     */
    private void CallFlyerWebservice() {
        userId = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        cityId = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");

        String lang;

        if (savedLang.equalsIgnoreCase("ar")) {
            lang = "ar";
        } else {
            lang = "en";
        }

        progressbar.setVisibility(View.VISIBLE);
        AppRequestService service = RetrofitClient.getClient();

        service.getFlyers(Utility.getUniqueId(getActivity()), "YOUR_CITY_TOKEN", lang, cityId, "android", retailerId, userId, cityId, lang, "getflyers").subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FlyerBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so onDestroyView can cancel a request that is still running.
                        flyerDisposable = d;
                    }

                    @Override
                    public void onNext(FlyerBean o) {
                        // The retailer name and the ad strip are updated before the isAdded check,
                        // unlike the refresh path.
                        progressbar.setVisibility(View.GONE);
                        if (savedLang.equalsIgnoreCase("ar")) {
                            mContext.retailerName.setText(o.getRetailer_local());
                        } else {
                            mContext.retailerName.setText(o.getRetailer_en());
                        }

                        // getBannerads() value 2 records that the retailer has banners and shows
                        // the ad strip only for non-premium users.
                        if (o.getBannerads() == 2) {
                            PrefKeep.getInstance().setBannerAtRetailor(true);
                            if (!PrefKeep.getInstance().isUserPremium())
                                mContext.llAdds.setVisibility(View.VISIBLE);
                            else
                                mContext.llAdds.setVisibility(View.GONE);
                        } else {
                            // Value 1 hands the response's own banner list to the activity and
                            // shows the strip only if that list is not empty.
                            if (o.getBannerads() == 1) {
                                if (o.getBannerBeans().size() > 0) {
                                    mContext.handleVisiblityOfBanner(o.getBannerBeans());
                                    mContext.llAdds.setVisibility(View.VISIBLE);
                                } else {
                                    mContext.llAdds.setVisibility(View.GONE);
                                }
                            } else {
                                // Value 0 records that there are no banners and hides the strip.
                                // Any other value, for example 3, falls to the else branch and is
                                // handled like 2.
                                if (o.getBannerads() == 0) {
                                    PrefKeep.getInstance().setBannerAtRetailor(false);
                                    mContext.llAdds.setVisibility(View.GONE);
                                } else {
                                    PrefKeep.getInstance().setBannerAtRetailor(true);
                                    if (!PrefKeep.getInstance().isUserPremium())
                                        mContext.llAdds.setVisibility(View.VISIBLE);
                                    else
                                        mContext.llAdds.setVisibility(View.GONE);
                                }
                            }
                        }

                        if (getActivity() != null && isAdded()) {

                            mRetailerGridAdapter.refreshview(o.getData());
                            mRetailerGridAdapter.notifyDataSetChanged();

                            if (o.getData().size() > 0) {
                                offerAvailable.setVisibility(View.GONE);
                                flyergridview.setVisibility(View.VISIBLE);
                            } else {
                                offerAvailable.setVisibility(View.VISIBLE);
                                flyergridview.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressbar.setVisibility(View.GONE);
                        try {
                            if (!(e instanceof Error)) {
                                // Unlike the refresh path, there is no HTTP 403 check here, and
                                // the toast is shown only while the fragment is attached.
                                if (getActivity() != null && isAdded()) {
                                    Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("response", "");
                    }
                });
    }

    /**
     * Must run before initialize, which hides flBanner, and before any request, whose callbacks
     * use progressbar and the grid.
     */
    private void getWidgetReference(View rootView) {
        flBanner = (FrameLayout) rootView.findViewById(R.id.fm_banner);
        indicator = (PageIndicatorView) rootView.findViewById(R.id.indicator_view);
        flyergridview = (RecyclerView) rootView.findViewById(R.id.flyer_grid);
        offerAvailable = (TextView) rootView.findViewById(R.id.offer_available);
        progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
    }

    /**
     * Reads the ids again and caches the language both request methods compare against. It starts
     * with the banner frame hidden until banners are set up.
     */
    private void initialize() {
        userId = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        cityId = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        savedLang = PrefKeep.getInstance().getLanguage();
        flBanner.setVisibility(View.GONE);
    }

    /**
     * The argument keys used here must match the ones onCreate reads back. The banner list travels
     * as a Serializable.
     */
    public static FlyerFragment newInstance(String retailorid, String name, ArrayList<BannerModel> bannerModels) {
        FlyerFragment fragment = new FlyerFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", bannerModels);
        args.putString("retailorid", retailorid);
        args.putString("retailorname", name);
        fragment.setArguments(args);
        return fragment;
    }

    private void setRecyclerGridView() {
        flyergridview.setHasFixedSize(true);
        // Two columns. The item animator is removed so the full refresh after each response
        // redraws without change animations.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);

        flyergridview.setLayoutManager(layoutManager);
        flyergridview.setItemAnimator(null);

        // The adapter gets retailerId and retailerName, so onCreate must have read the arguments
        // before onCreateView calls this.
        mRetailerGridAdapter = new FlyerGridAdapter(getActivity().getApplicationContext(), getActivity(), retailerId, retailerName);
        mRetailerGridAdapter.setFlyerGridAdapterInterface(new FlyerGridAdapter.FlyerGridAdapterInterface() {
            @Override
            public void onFlyerClickEvent(String viewName) {
                Utility.saveFirebaseEvent(viewName, "FLYER_CLICK", "RETAILER FLYER LIST PAGE",requireContext());
            }
        });
        flyergridview.setAdapter(mRetailerGridAdapter);
    }

    /**
     * Rebuilds the banner carousel for the given list and shows the frame. Objects.requireNonNull
     * throws if the list is null, so callers check for null and empty first.
     */
    public void handleVisiblityOfBanners(final ArrayList<BannerModel> bannerModel, String duration) {
        if (bannerModel != null) {
            NUM_PAGES = bannerModel.size();
        }

        currentPage = 0;
        flBanner.setVisibility(View.VISIBLE);

        // Falls back to 3000 when duration is null or empty. Otherwise the string is parsed as an
        // int, and a non-numeric value throws NumberFormatException.
        int delay = 3000;
        if (!TextUtils.isEmpty(duration)) {
            delay = Integer.parseInt(duration);
        }
        // Looks the pager up from root, so this must run between onCreateView and onDetach, which
        // clears root.
        viewPager = (LoopingViewPager) root.findViewById(R.id.viewpager_banner);
        Utility.setViewPagerHeight(viewPager);

        // A failure while building or setting the adapter is only printed, and setup continues
        // with the indicator.
        try {
            BannerPagerAdapterNew bannerPagerAdapter = new BannerPagerAdapterNew(mContext, bannerModel, true);
            bannerPagerAdapter.setBannerPagerAdapterNewInterface(new BannerPagerAdapterNew.BannerPagerAdapterNewInterface() {
                @Override
                public void onBannerImageClickEvent(String viewName) {
                    RetailerDetail retailerDetail = (RetailerDetail) requireActivity();
                    retailerDetail.saveAnalytics(retailerDetail, viewName, "BANNERIMAGE_CLICK");
                }
            });
            viewPager.setAdapter(bannerPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With one banner no page-change event fires, so its view is logged here at once. With
        // several banners the first one is logged here only until the listener has seen a real
        // change.
        if (Objects.requireNonNull(bannerModel).size() == 1) {
            if (isAdded() && visibleState) {
                RetailerDetail retailerDetail = (RetailerDetail) requireActivity();
                retailerDetail.saveAnalytics(retailerDetail, "" + bannerModel.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModel.get(0).getImageListId(), bannerModel.get(0).getTargetUrl(), bannerModel.get(0).getImage(), "RETAILER FLYER LIST PAGE", "BANNERIMAGE_VIEW");
            }
        } else if (!indicatorPosition) {
            if (isAdded() && visibleState) {
                RetailerDetail retailerDetail = (RetailerDetail) requireActivity();
                retailerDetail.saveAnalytics(retailerDetail, "" + bannerModel.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModel.get(0).getImageListId(), bannerModel.get(0).getTargetUrl(), bannerModel.get(0).getImage(), "RETAILER FLYER LIST PAGE", "BANNERIMAGE_VIEW");
            }
        }

        // Takes the dot count from the pager, not from the list size.
        indicator.setCount(viewPager.getIndicatorCount());

        viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
                indicator.setProgress(selectingPosition, progress);
            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {

                // The listener logs a view only when the banner id differs from the last one
                // logged. Repeated callbacks for the same page log nothing. For example, ids 7, 7,
                // 9 log 7 and then 9.
                int newBannerId = bannerModel.get(newIndicatorPosition).getImageListId();
                if (oldBannerId != newBannerId) {
                    indicatorPosition = true;
                    oldBannerId = newBannerId;
                    if (isAdded() && visibleState) {
                        RetailerDetail retailerDetail1 = (RetailerDetail) requireActivity();
                        retailerDetail1.saveAnalytics(retailerDetail1, "" + bannerModel.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                        CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModel.get(newIndicatorPosition).getImageListId(), bannerModel.get(newIndicatorPosition).getTargetUrl(), bannerModel.get(newIndicatorPosition).getImage(), "RETAILER FLYER LIST PAGE", "BANNERIMAGE_VIEW");
                    }
                }
            }
        });

        // The indicator animation uses the same delay value, 3000 by default.
        indicator.setAnimationDuration(delay);
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing retailer id defaults to "0" and a missing name to an empty string.
        // getArguments() is expected to be set by newInstance.
        retailerId = getArguments().getString("retailorid", "0");
        retailerName = getArguments().getString("retailorname", "");
        bannerModels = (ArrayList<BannerModel>) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_flyer, container, false);

        // The order matters: views first, then the activity reference, then the preference reads,
        // then the grid adapter, and only then the network call that uses all of them.
        getWidgetReference(root);
        mContext = (RetailerDetail) getActivity();
        initialize();
        setRecyclerGridView();

        if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
            progressbar.setVisibility(View.VISIBLE);
            // When the activity was opened from a notification, a NOTIFICATION_CLICK event is
            // logged. A notificationId of -1 is sent as 0.
            if (mContext.isNotificationClick) {
                RetailerDetail retailerDetail1 = (RetailerDetail) requireActivity();
                retailerDetail1.saveAnalytics(retailerDetail1, "" + (mContext.notificationId != -1 ? mContext.notificationId : 0), "NOTIFICATION_CLICK");
            }
            CallFlyerWebservice();
        } else {
            // With no connection, no request is made. The grid stays empty and the progress bar
            // stays in its layout state.
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }

        // `duration` is still unset on first creation unless setMenuVisibility has copied it from
        // the activity, so the 3000 default usually applies here.
        if (bannerModels != null && bannerModels.size() > 0) {
            handleVisiblityOfBanners(bannerModels, duration);
        } else {
            flBanner.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops onNext from touching views that are about to be released.
        if (flyerDisposable != null) {
            flyerDisposable.dispose();
            flyerDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made on the first onResume.
        EventBus.getDefault().unregister(this);
        // The grid's adapter is dropped once the grid detaches from its window, or right away
        // if it has already detached.
        flyergridview.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if(flyergridview.getAdapter()!=null)
                    flyergridview.setAdapter(null);
            }
        });
        // If the grid is already off-window, no detach callback will come, so the adapter is
        // cleared here instead.
        if (!flyergridview.isAttachedToWindow() && flyergridview.getAdapter() != null)
            flyergridview.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        root = null;
    }

    /**
     * EventBus delivers this on the main thread, so it can start a refresh and show toasts
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        // Only the "flyerrefresh" type, matched ignoring case, triggers a refresh. Other event
        // types are ignored.
        if (event.getType().equalsIgnoreCase("flyerrefresh")) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                CallFlyerRefreshWebservice();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCount = resumeCount + 1;
        // EventBus throws if the same subscriber registers twice, so only the first resume
        // registers. onDestroy is the matching unregister.
        if (resumeCount < 2) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Hides the frame first, so a null or empty list leaves the carousel hidden. A non-empty list
     * rebuilds it with the given duration.
     */
    public void setBannerData(ArrayList<BannerModel> list, String duration) {
        flBanner.setVisibility(View.GONE);

        bannerModels = list;
        if (bannerModels != null && bannerModels.size() > 0) {
            handleVisiblityOfBanners(bannerModels, duration);
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        if (visible) {
            Constants.FRAGMENT_NAME = Constants.FLYER_FRAGMENT;
        }

        // Stored before any banner logging, so handleVisiblityOfBanners and the pager listener log
        // views only for the visible page.
        visibleState = visible;

        if (flBanner != null) {
            if (flBanner.getVisibility() == View.VISIBLE) {
                flyergridview.setFocusable(false);
                flBanner.requestFocus();
            }
        }

        if (flBanner != null) {
            if (bannerModels != null && bannerModels.size() > 0) {
                if (getActivity() != null) {
                    // Copies the activity's banner duration for the next carousel build, but only
                    // when banners exist and the activity's value is not null.
                    if (((RetailerDetail) getActivity()).duration != null) {
                        duration = ((RetailerDetail) getActivity()).duration;
                    }
                }
            } else {
                flBanner.setVisibility(View.GONE);
            }
        }

        mContext = (RetailerDetail) getActivity();
        // Refreshes only when the page becomes visible while resumed. isResumed implies
        // onCreateView has already run, so progressbar is set. Auto-scroll resumes on a visible
        // page and pauses on any other call.
        if (getActivity() != null && visible && isResumed()) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                progressbar.setVisibility(View.VISIBLE);
                CallFlyerRefreshWebservice();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
            if (viewPager != null) viewPager.resumeAutoScroll();
        } else {
            if (viewPager != null) viewPager.pauseAutoScroll();
        }
    }

}
