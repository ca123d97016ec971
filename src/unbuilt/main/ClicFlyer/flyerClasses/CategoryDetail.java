/*
 * Shows the offers of one category as a two-column grid split into subcategory tabs, with filter,
 * search, cart and buy-online toggle controls and an optional banner ad. onCreate either takes the
 * category's image and names from the launching intent and goes straight to initDetails, or, for a
 * deep link, first fetches the category list and copies the matching entry before calling
 * initDetails. initDetails wires the views and requests the subcategory headers; the header
 * response builds the tabs and loads the first subcategory through CallSubCategoryOfferService.
 * After that, tab changes, filter results, scrolling, the toggle and EventBus events each replace
 * or extend the shared mTrendingBeen list through one of the offer service methods. These methods
 * share pageno, totalsize, loading, isToggleOn and the filter lists, and the scroll listener
 * requests a next page only while loading is true.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import main.ClicFlyer.Adapter.SubcategoryAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.MyStaggeredGridLayoutManager;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.CategoryBean.CategoryBean;
import main.ClicFlyer.RetrofitBean.CategoryBean.CategoryBeanRetrofit;
import main.ClicFlyer.RetrofitBean.SubCategoryBean.SubCategoryBean;
import main.ClicFlyer.RetrofitBean.SubCategoryBean.SubCategoryHeader;
import main.ClicFlyer.RetrofitBean.SubCategoryBean.SubCategoryHeaderRetrofit;
import main.ClicFlyer.RetrofitBean.SubCategoryBean.SubCategoryRetrofit;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.SortFilter.SortFilterScreen;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.CustomFonts.Book;
import main.CustomFonts.Medium;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity, from which it inherits showProgress, dismissProgress, saveAnalytics,
 * showInterstitial and getVersionName, since none of these are declared here.
 */
public class CategoryDetail extends BaseActivity {
    /**
     * Offers currently shown in the grid. Page loads append to it, while the main reload and tab
     * changes assign a new list, so each change hands the list to the adapter again through
     * refreshview.
     */
    private ArrayList<SubCategoryBean> mTrendingBeen = new ArrayList<>();
    private SubcategoryAdapter mTrendingGridAdapter;
    private RecyclerView recyclerView;
    private ImageView toggleButtonNew;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Filled on each scroll-state change from the layout manager: visible child count, first
     * visible position of the first column, and total item count. The scroll listener compares the
     * first two, summed, against the third to detect the end of the list.
     */
    private int pastVisiblesItems, visibleItemCount, localtotalItemCount;
    private TabLayout tabLayout;
    private String saved_lang;
    private ProgressBar progress_bar;
    private SimpleDateFormat dateFormat;
    private String todayDate;
    private TextView shooping_count;
    private ImageView headerImageView,filter,search_view;
    private Toast mToast;
    private String imageurl,shoopingcount, offername;
    private Medium offernametext;
    private Book offercounttext;
    private CustomTextView ctvAllOffers,ctvBuyOnline,ctvBuyOnlineTutorial;
    private RelativeLayout cart_rl,rlToggle,tutorialRl;
    private ImageView back;
    /**
     * pageno is the last page requested, counting from 1, and totalsize is the server's total
     * offer count. The scroll listener asks for more only while pageno * 12 < totalsize; for
     * example, with totalsize 30 it loads page 2 (12 < 30) and page 3 (24 < 30), then stops
     * because 36 is not below 30.
     */
    private int pageno = 1,totalsize=0;
    /**
     * Sent to the server as text and also parsed with Integer.parseInt for the scroll check, so it
     * must remain a valid integer string.
     */
    private final String pagesize = "12";
    /**
     * subcategoryid starts as "0" and is replaced by the selected tab's id once the headers
     * arrive. Every offer request sends it, and the analytics calls parse it as an int when it is
     * not empty.
     */
    private String categoryid, name_local, subcategoryid = "0", subCategoryName = "",city_id;
    private TextView offer_available;
    private String userid = "";
    /**
     * Subcategory headers in tab order. A tab's position is used directly as an index into this
     * list, which holds because the tabs are added in the same loop that walks the list.
     */
    private final ArrayList<SubCategoryHeader> mCategoryBeanArrayList = new ArrayList<>();
    /**
     * Pagination gate. The scroll listener clears it before it requests a page, and every offer
     * response, as well as pagination errors and completion, sets it again. While a page request
     * is pending, scrolling therefore starts no second one.
     */
    private boolean loading = true;
    /**
     * Stays false until the first CallSubCategoryOfferService response arrives. Until then, tab
     * selections only update the subcategory and analytics and do not start their own offer
     * request.
     */
    private boolean datacall = false;
    /**
     * Set only when the fromDeepLink extra equals "true". It makes the header response preselect
     * the linked subcategory, and it makes back navigation open HomeScreen.
     */
    private boolean isFromDeepLink=false;
    /**
     * The filter lists below are copied from the Singleton after SortFilterScreen returns. Each
     * list is sent as its List.toString text with the brackets removed, or as "0" when empty; for
     * example, ["3","7"] becomes "3, 7".
     */
    private ArrayList<String> getRetailList = new ArrayList<>();
    private HashMap<String, List<String>> getCategoryList = new HashMap<>();
    private ArrayList<String> getSortList = new ArrayList<>();
    private ArrayList<String> brandList = new ArrayList<>();
    private ArrayList<String> categoryids = new ArrayList<>();
    /**
     * Shared holder of filter selections. initDetails resets it so this screen starts unfiltered,
     * and onActivityResult reads the chosen lists back from it.
     */
    private Singleton mInstance;
    /**
     * True while the buy-online toggle is on. Every offer request sends it, so it selects which
     * set of offers the server returns.
     */
    private boolean isToggleOn = false;
    /**
     * Holds the most recently started timer subscription; onDestroy disposes it if it is still
     * active.
     */
    private Disposable disposable;
    private Button skipBt;
    private Context mContext;
    private AdView adView;
    private FrameLayout adContainer;
    private View adview;
    /**
     * Buy-online offer count the server reports for the current query; a value above zero shows
     * the toggle row. It is boxed, so the comparisons unbox it and need the response to supply a
     * value.
     */
    private Integer buyNowToggleCount;

    /**
     * Deep-link path. It fetches all categories for the stored language, version, city and user,
     * copies the image and names of the entry whose id equals categoryid, then runs initDetails.
     * If the language is not en, ar or en-US, or the city id is empty or not positive, it logs out
     * instead and opens SplashLocationScreen three seconds later.
     */
    private void CallCategoryService() {
        if (Utility.isInternetAvailable(getApplicationContext())) {

            // city_id from shared preferences is kept in the field for the later offer requests.
            // It is separate from the PrefKeep cityId that gates this call.
            city_id = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id");
            String lang = PrefKeep.getInstance().getLanguage();
            String version = PrefKeep.getInstance().getAppVersion();
            String cityId = PrefKeep.getInstance().getCityID();
            String userId = PrefKeep.getInstance().getUserId();
            // The empty check comes before parseInt, and && stops at it, so parseInt never
            // receives an empty string. For example, lang "en-US" with cityId "5" proceeds, while
            // cityId "0" goes to the logout branch.
            if (!lang.isEmpty() && (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("ar") || lang.equalsIgnoreCase("en-US")) && !cityId.isEmpty() && Integer.parseInt(cityId) > 0){

                RetrofitClient.getClient().gerGetCategories(lang,version,cityId,userId,Utility.getUniqueId(getApplicationContext()), city_id)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                        Observer<CategoryBeanRetrofit>() {
                            @Override
                            public void onComplete() {
                                Log.e("response", "");
                            }

                            @Override
                            public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.e("response", "");
                                try {
                                    // Only failures that are not java.lang.Error subclasses show
                                    // the generic error toast. Anything thrown while building the
                                    // toast is caught and printed.
                                    if (!(error instanceof Error)) {

                                        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onNext(@NonNull final CategoryBeanRetrofit response) {
                                Log.e("response", "");

                                // Ids are compared as trimmed strings, ignoring case. For example,
                                // a numeric id 12 becomes "12" and matches a categoryid of " 12".
                                List<CategoryBean> filteredList = response.getData().stream().filter(p -> String.valueOf(p.getId()).trim().equalsIgnoreCase(categoryid.trim())).collect(Collectors.toList());
                                // When no category matches, imageurl, offername and name_local
                                // stay unset, and initDetails still runs with those values.
                                if (filteredList.size() > 0) {
                                    imageurl = filteredList.get(0).getImage();
                                    offername = filteredList.get(0).getNameEn();
                                    name_local = filteredList.get(0).getNameLocal();
                                }
                                initDetails();

                            }
                        });
            }else {
                Utility.forceLogoutFromCurrentAccount(CategoryDetail.this);
                // Opens SplashLocationScreen after three seconds. The subscription is stored in
                // disposable so that onDestroy can cancel it if the activity is destroyed first.
                disposable = Completable.timer(3, TimeUnit.SECONDS).subscribe(() -> startActivity(new Intent(CategoryDetail.this, SplashLocationScreen.class)));

            }

        } else {
            // Shows the offline toast only once mContext is set, which onCreate does before this
            // method can run.
            if (mContext != null)
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads page 1 for a newly selected tab. The tab listener has just assigned mTrendingBeen a
     * new empty list, so appending the response effectively replaces the grid. It then updates the
     * count text, the adapter's subcategory, analytics, the toggle row and the empty-state view.
     */
    private void CallOffersChangeTabService(String userID, String soryID,
                                            String retailerId, String categoryId, String brandId,
                                            String subcategoryId, String pageNo, String pageSize, String cityId, String lang) {
        showProgress(this);
        RetrofitClient.getClient().getFilterSubCategoryOffers(Utility.getUniqueId(CategoryDetail.this), cityId, userID, soryID, retailerId, subcategoryId,
                brandId, categoryId, pageNo, pageSize, lang, isToggleOn).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubCategoryRetrofit>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Responses that arrive after the activity is destroyed are dropped before they
                // touch any view or the progress dialog.
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);

                try {
                    if (!(e instanceof Error)) {

                        Toast.makeText(CategoryDetail.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull SubCategoryRetrofit response) {
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);
                // The new tab's total sets the pagination limit that the scroll listener checks.
                totalsize = response.getCount();
                offercounttext.setText(totalsize + " " +mContext.getResources().getString(R.string.AvailableOffers));
                mTrendingBeen.addAll(response.getData());
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                // The adapter receives the new subcategory id and name before notifyDataSetChanged
                // redraws the grid.
                mTrendingGridAdapter.refreshSubCategory(subcategoryId, subCategoryName);
                mTrendingGridAdapter.notifyDataSetChanged();

                // The server's buy-online count decides whether the toggle row shows. When the
                // count is zero but the toggle is on, callTabSelectionAgain turns the toggle off
                // and reloads all offers for this subcategory.
                buyNowToggleCount = response.getBuyNowToggleDataCount();
                // Ids are parsed only when not empty, otherwise 0 is sent. The event reads the
                // selected tab's text, so a tab must be selected when this response arrives.
                CleverTapUtility.cleverTabSubCategoryClick(getApplicationContext(), (categoryid != null && !categoryid.equals("")) ? Integer.parseInt(categoryid.trim()) : 0, offernametext.getText().toString().trim(), (subcategoryId != null && !subcategoryId.equals("")) ? Integer.parseInt(subcategoryId.trim()) : 0, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString(), response.getCount());
                if (buyNowToggleCount > 0) {
                    rlToggle.setVisibility(View.VISIBLE);
                } else {
                    if (isToggleOn) {
                        callTabSelectionAgain();
                    }
                    rlToggle.setVisibility(View.GONE);
                    tutorialRl.setVisibility(View.GONE);
                }

                if (totalsize > 0) {
                    offer_available.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    offer_available.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Reopens scroll pagination for the new tab.
                loading = true;


            }
        });

    }

    /**
     * Runs page 1 with the filter choices returned from SortFilterScreen. onActivityResult
     * assigned mTrendingBeen a new empty list first, so this result replaces the grid. Unlike the
     * tab reload, it does not tell the adapter the subcategory and does not send the subcategory
     * analytics event.
     */
    private void CallOffersFilterService(String userID, String soryID, String retailerId,
                                         String categoryId, String brandId, String subcategoryId, String pageno, String pagesize, String cityId, String lang) {
        showProgress(this);
        RetrofitClient.getClient().getFilterSubCategoryOffers(Utility.getUniqueId(CategoryDetail.this), cityId, userID, soryID, retailerId, subcategoryId,
                brandId, categoryId, pageno, pagesize, lang, isToggleOn).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubCategoryRetrofit>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);

                try {
                    if (!(e instanceof Error)) {

                        Toast.makeText(CategoryDetail.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull SubCategoryRetrofit response) {
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);

                totalsize = response.getCount();
                offercounttext.setText(totalsize + " " + mContext.getResources().getString(R.string.AvailableOffers));
                mTrendingBeen.addAll(response.getData());
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
                buyNowToggleCount = response.getBuyNowToggleDataCount();

                // Only page 1 decides whether the buy-online toggle row is shown. When that page
                // reports no buy-now items, the toggle row and tutorial are hidden. If the toggle
                // was on, the method returns after starting a reload of all offers.
                if (pageno.equalsIgnoreCase("1")) {
                    buyNowToggleCount = response.getBuyNowToggleDataCount();
                    if (buyNowToggleCount > 0) {
                        rlToggle.setVisibility(View.VISIBLE);
                    } else {
                        rlToggle.setVisibility(View.GONE);
                        tutorialRl.setVisibility(View.GONE);
                        if (isToggleOn) {
                            callTabSelectionAgain();
                            return;
                        }
                    }
                }
                // Empty-state switch: a total of zero hides the grid and shows the offer_available
                // message; any positive total does the reverse.
                if (totalsize > 0) {
                    offer_available.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    offer_available.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                loading = true;


            }
        });

    }

    /**
     * Fetches one later page for the scroll listener, which has already cleared loading, shown
     * progress_bar and incremented pageno. The results are appended to mTrendingBeen. This request
     * carries no language argument, and it reports progress with the inline progress_bar instead
     * of the dialog.
     */
    private void CallOffersPaginationService(String userID, String soryID, String retailerId,
                                             String categoryId, String brandId, String subcategoryId, String pageno, String pagesize, String cityId) {
        RetrofitClient.getClient().getScrollSubCategoryOffers(Utility.getUniqueId(CategoryDetail.this), cityId, userID, soryID, retailerId,
                categoryId, brandId, subcategoryId, pageno, pagesize, isToggleOn).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubCategoryRetrofit>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // loading is reset on error too, so a failed page does not block later scroll
                // requests. The page number steps back, so the next scroll asks for the failed
                // page again, unless a reload has meanwhile reset it.
                if (String.valueOf(CategoryDetail.this.pageno).equals(pageno))
                    CategoryDetail.this.pageno--;
                loading = true;
                progress_bar.setVisibility(View.GONE);
                try {
                    if (!(e instanceof Error)) {

                        Toast.makeText(CategoryDetail.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onComplete() {
                loading = true;
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull SubCategoryRetrofit response) {
                // totalsize is refreshed with every page, so a change in the server count moves
                // the point where scrolling stops.
                totalsize = response.getCount();

                mTrendingBeen.addAll(response.getData());
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
                if (totalsize > 0) {
                    offer_available.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    offer_available.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                loading = true;
                progress_bar.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Requests the subcategory list for categoryid, rebuilds the tabs from it, picks the starting
     * subcategory and loads its offers, then installs the tab listener. A non-zero response code
     * shows the server message instead.
     */
    private void CallSubCategoryHeader(String categoryId, String userId, String screenType, String lang) {
        showProgress(this);

        RetrofitClient.getClient().getSubCategoryHeader(Utility.getUniqueId(CategoryDetail.this), categoryId, userId, screenType, lang).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubCategoryHeaderRetrofit>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);

                try {
                    if (!(e instanceof Error)) {

                        Toast.makeText(CategoryDetail.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull SubCategoryHeaderRetrofit response) {
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);

                // The code is compared as text: "0" means success, and any other value shows
                // message in a toast.
                String code = String.valueOf(response.getCode());
                String message = response.getMessage();

                if (tabLayout != null) {
                    // Existing tabs are removed before the code is checked, so a response with an
                    // error code leaves the tab strip empty.
                    tabLayout.removeAllTabs();
                }
                if (code.equalsIgnoreCase("0")) {
                    mCategoryBeanArrayList.addAll(response.getData());
                    int lastSelectedTabIndex = 0;

                    if (mCategoryBeanArrayList.size() > 0) {

                        for (int i = 0; i < mCategoryBeanArrayList.size(); i++) {
                            // For a deep link, remembers the index of the header whose id equals
                            // the linked subcategoryid; without a match the index stays 0. For
                            // example, header ids 4, 9 and 15 with a linked "9" give index 1.
                            if (isFromDeepLink && subcategoryid.equalsIgnoreCase(String.valueOf(mCategoryBeanArrayList.get(i).getId()).trim()))
                                lastSelectedTabIndex = i;
                            // With Arabic selected, tabs use the local name; with any other
                            // language they use the English name.
                            if (saved_lang.equalsIgnoreCase("ar"))
                                tabLayout.addTab(tabLayout.newTab().setText(mCategoryBeanArrayList.get(i).getNameLocal()));
                            else
                                tabLayout.addTab(tabLayout.newTab().setText(mCategoryBeanArrayList.get(i).getNameEn()));
                        }

                        if (mCategoryBeanArrayList.size() > 0) {
                            // Selects tab 0 and scrolls it into view after 100 ms on the main
                            // thread. By then setTabLayoutItems below has installed the listener,
                            // because it runs in this same callback.
                            disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        tabLayout.getTabAt(0).select();
                                        tabLayout.setScrollPosition(0, 0f, true);
                                    });
                        }
                        // For a deep link, a second timer at 200 ms, which fires after the tab-0
                        // timer, selects the remembered tab so that this tab ends up selected. Its
                        // subscription replaces the first one in disposable.
                        if (isFromDeepLink) {
                            int finalLastSelectedTabIndex = lastSelectedTabIndex;
                            disposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        tabLayout.getTabAt(finalLastSelectedTabIndex).select();
                                        tabLayout.setScrollPosition(finalLastSelectedTabIndex, 0f, true);
                                    });
                            // subcategoryid and subCategoryName are set here, before either timer
                            // fires, so the first offer request below already uses the chosen
                            // subcategory.
                            subcategoryid = "" + mCategoryBeanArrayList.get(lastSelectedTabIndex).getId();
                            subCategoryName = mCategoryBeanArrayList.get(lastSelectedTabIndex).getNameEn();

                        } else {
                            subcategoryid = "" + mCategoryBeanArrayList.get(0).getId();
                            subCategoryName = mCategoryBeanArrayList.get(0).getNameEn();
                        }

                        if (Utility.isInternetAvailable(mContext)) {
                            // Loads the chosen subcategory with the current pageno, which the
                            // first-screen path leaves at its initial 1.
                            CallSubCategoryOfferService();

                        } else {
                            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

                        }


                    } else {
                        Toast.makeText(mContext, "No data found", Toast.LENGTH_SHORT).show();
                    }
                    // The tab listener is installed after any successful code, even when the list
                    // is empty or the device is offline.
                    setTabLayoutItems();

                } else {

                    Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Main reload. It builds the filter strings, requests page pageno for subcategoryid, replaces
     * mTrendingBeen with the response, and sets the toggle row, the one-time tutorial and the
     * empty state. It also installs the adapter's cart callbacks and sets datacall, which enables
     * reloads on tab changes.
     */
    private void CallSubCategoryOfferService() {
        // Each filter list is sent as its ids joined by ", " without brackets, or "0" when empty.
        // For example, a sort list ["2"] gives "2", and brands ["5","8"] give "5, 8".
        String sortId = (getSortList != null && getSortList.size() > 0) ? getSortList.toString().replace("]", "").replace("[", "") : "0";
        String retailId = (getRetailList != null && getRetailList.size() > 0) ? getRetailList.toString().replace("]", "").replace("[", "") : "0";
        String categoryId = (categoryids != null && categoryids.size() > 0) ? categoryids.toString().replace("]", "").replace("[", "") : "0";
        String brandIds = (brandList != null && brandList.size() > 0) ? brandList.toString().replace("]", "").replace("[", "") : "0";
        // Only "ar" is passed through as the language; every other stored language is sent as
        // "en".
        String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";

        showProgress(this);

        RetrofitClient.getClient().gerSubCategoryOffer(Utility.getUniqueId(CategoryDetail.this), city_id, userid,
                sortId, retailId, subcategoryid, brandIds, categoryId, String.valueOf(pageno), pagesize, lang, isToggleOn).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubCategoryRetrofit>() {
            @Override
            public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);

                try {

                    if (!(e instanceof Error)) {
                        Toast.makeText(CategoryDetail.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception h) {
                    h.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull SubCategoryRetrofit response) {
                if (isDestroyed()) return;
                dismissProgress(CategoryDetail.this);

                // The subcategory click is recorded only after a successful response, with the
                // subcategory id as the item.
                saveAnalytics(mContext, "" + subcategoryid, "SUBCATEGORY_CLICK");
                CleverTapUtility.cleverTabSubCategoryClick(getApplicationContext(), (categoryid != null && !categoryid.equals("")) ? Integer.parseInt(categoryid.trim()) : 0, offernametext.getText().toString().trim(), (subcategoryid != null && !subcategoryid.equals("")) ? Integer.parseInt(subcategoryid.trim()) : 0, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString(), response.getCount());
                totalsize = response.getCount();
                // A new list replaces the old one, so any pages loaded earlier are dropped, and
                // refreshview points the adapter at this list.
                mTrendingBeen = new ArrayList<>();
                mTrendingBeen.addAll(response.getData());
                offercounttext.setText(totalsize + " " + mContext.getResources().getString(R.string.Offers));

                buyNowToggleCount = response.getBuyNowToggleDataCount();
                if (buyNowToggleCount > 0) {
                    rlToggle.setVisibility(View.VISIBLE);
                    // The tutorial overlay appears only the first time buy-online offers exist,
                    // because the seen flag is stored as soon as the overlay is shown.
                    if (!PrefKeep.getInstance().isUserTutorialSeenCd()) {
                        tutorialRl.setVisibility(View.VISIBLE);
                        PrefKeep.getInstance().setUserTutorialSeencd(true);
                    } else {
                        tutorialRl.setVisibility(View.GONE);
                    }
                } else {
                    rlToggle.setVisibility(View.GONE);
                    tutorialRl.setVisibility(View.GONE);
                }
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
                datacall = true;
                mTrendingGridAdapter.setCallBackListner(new SubcategoryAdapter.CallBackListener() {
                    @Override
                    public void addcart(Vector<Object> objects) {
                        // The adapter passes a Vector laid out as [0] action String, [1] position
                        // int, [2] the adapter's list.
                        String action= (String) objects.get(0);
                        int position= (int) objects.get(1);
                         ArrayList<SubCategoryBean> beanArrayList= (ArrayList<SubCategoryBean>) objects.get(2);

                         // new_list is a shallow copy taken before the flag is changed. Both lists
                         // hold the same bean objects, so the copy passed to refreshview also
                         // carries the new cart flag.
                         ArrayList<SubCategoryBean> new_list=new ArrayList<SubCategoryBean>(beanArrayList);

                         // shoppingCartId 1 marks the offer as saved to the cart; removecart below
                         // sets it back to 0 the same way.
                         beanArrayList.get(position).setShoppingCartId(1);

                        mTrendingGridAdapter.refreshview(new_list);
                        mTrendingGridAdapter.notifyDataSetChanged();
                        // Re-reads the stored cart count so the badge follows the change.
                        countUpdate();



                    }

                    @Override
                    public void removecart(Vector<Object> objects) {
                        String action= (String) objects.get(0);
                        int position= (int) objects.get(1);
                        ArrayList<SubCategoryBean> beanArrayList= (ArrayList<SubCategoryBean>) objects.get(2);



                        ArrayList<SubCategoryBean> new_list=new ArrayList<SubCategoryBean>(beanArrayList);
                        beanArrayList.get(position).setShoppingCartId(0);




                        mTrendingGridAdapter.refreshview(new_list);
                        mTrendingGridAdapter.notifyDataSetChanged();
                        countUpdate();



                    }
                });

                if (totalsize > 0) {

                    offer_available.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter is told the current subcategory only when the response contains
                    // offers.
                    mTrendingGridAdapter.refreshSubCategory(subcategoryid, subCategoryName);
                } else {
                    offer_available.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Binds views, restores language, city and user from storage, styles the toggle labels, sets
     * the header name and image, and installs the click and scroll listeners and the adapter. The
     * header request starts partway through, but its response is delivered on the main thread only
     * after this method returns, so the adapter and listeners exist by then.
     */
    private void initDetails() {
        mInstance = Singleton.getInstance();
        // Clears earlier filter selections in the shared holder so this screen starts without
        // filters.
        if (mInstance != null)
            mInstance.resetdata();
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");

        saved_lang = PrefKeep.getInstance().getLanguage();
        city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        offer_available = findViewById(R.id.offer_available);
        headerImageView = findViewById(R.id.imageholder);
        offernametext = findViewById(R.id.offername);
        offercounttext = findViewById(R.id.offercount);
        ctvBuyOnlineTutorial=findViewById(R.id.ctv_buy_Online_tutorial);

        recyclerView = findViewById(R.id.subcatategory_list);
        back = findViewById(R.id.back);
        filter = findViewById(R.id.filter);
        search_view = findViewById(R.id.search_view);
        cart_rl = findViewById(R.id.cart_rl);
        progress_bar = findViewById(R.id.progress_bar);
        tutorialRl=findViewById(R.id.tutorial_rl);
        tutorialRl.setVisibility(View.GONE);
        skipBt=findViewById(R.id.bt_skip);
        ctvAllOffers=findViewById(R.id.ctv_all_offers);
        ctvBuyOnline=findViewById(R.id.ctv_buy_Online);
        rlToggle=findViewById(R.id.rl_toggle);
        rlToggle.setVisibility(View.GONE);
        toggleButtonNew=findViewById(R.id.toggleButton);

        Spannable makeTextBig = new SpannableString(ctvBuyOnline.getText());
        // Draws the first three characters of each label at 1.5 times the normal size. Each label
        // must have at least three characters, or setSpan throws.
        makeTextBig.setSpan(new RelativeSizeSpan(1.5f), 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvBuyOnline.setText(makeTextBig);

        Spannable makeTextAllOffers = new SpannableString(ctvAllOffers.getText());
        makeTextAllOffers.setSpan(new RelativeSizeSpan(1.5f), 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvAllOffers.setText(makeTextAllOffers);

        Spannable makeTextBuyOnlineTutorial = new SpannableString(ctvBuyOnlineTutorial.getText());
        makeTextBuyOnlineTutorial.setSpan(new RelativeSizeSpan(1.5f), 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvBuyOnlineTutorial.setText(makeTextBuyOnlineTutorial);

        if (saved_lang.equalsIgnoreCase("ar")) {
            offernametext.setText(name_local);
        } else {
            offernametext.setText(offername);
        }

        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        // Lays the offers out in two vertical staggered columns with item animations turned off.
        gridLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        Glide.with(mContext)
                .load(imageurl)
                .into(headerImageView);

        tabLayout = findViewById(R.id.tab_layout);
        // An empty stored user id is sent to the server as "0".
        if (userid.equalsIgnoreCase(""))
            userid = "0";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        Date d = new Date();
        todayDate = sdf.format(d);

        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                if (userid.equalsIgnoreCase(""))
                    userid = "0";


                Intent i = new Intent(mContext, ShoppingCartHome.class);
                // REORDER_TO_FRONT brings an existing cart screen forward instead of stacking a
                // new one on top.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "SUBCATEGORY OFFER LIST PAGE");
            }
        });


        if (Utility.isInternetAvailable(mContext)) {

            String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";
            // Requests the headers with screen type "category" and a language of "ar" or "en".
            CallSubCategoryHeader(categoryid, userid, "category", lang);
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

        }
        // Shows the badge only when the stored count is neither empty nor "0". shooping_count was
        // bound in onCreate, before either path reaches this point.
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setText(shoopingcount);
            shooping_count.setVisibility(View.VISIBLE);


        } else {
            shooping_count.setText("0");
            shooping_count.setVisibility(View.GONE);

        }


        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "SUBCATEGORY OFFER LIST PAGE");


                saveAnalytics(mContext, subcategoryid + "", "SEARCH_ICON_CLICK");
                Intent i = new Intent(mContext, SearchScreen.class);
                mContext.startActivity(i);
            }
        });


        skipBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialRl.setVisibility(View.GONE);
            }
        });

        mTrendingGridAdapter = new SubcategoryAdapter(mContext,this, categoryid, offername);
        mTrendingGridAdapter.setSubCategoryAdapterInterface(new SubcategoryAdapter.SubCategoryAdapterInterface() {
            @Override
            public void onOfferClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "OFFER_CLICK");
            }

            @Override
            public void onCouponClickEvent(String couponId) {
                saveAnalytics(mContext, couponId, "COUPON_CLICK");
            }
        });
        recyclerView.setAdapter(mTrendingGridAdapter);
        // Pagination runs when the scroll state changes. The next page is requested when the first
        // visible position plus the visible child count reaches the item count, loading is true
        // and pageno * 12 is below totalsize. For example, with 12 items and 6 visible starting at
        // position 6, 12 >= 12, so page 2 loads if totalsize exceeds 12.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (Utility.isInternetAvailable(mContext.getApplicationContext())) {

                    // No page is requested while the list is empty.
                    if (mTrendingBeen.size() > 0) {

                        visibleItemCount = gridLayoutManager.getChildCount();
                        localtotalItemCount = gridLayoutManager.getItemCount();
                        int[] firstVisibleItems = null;
                        // Passing null makes the layout manager allocate an array with one entry
                        // per column; only the first column's position is used.
                        firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);

                        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                            pastVisiblesItems = firstVisibleItems[0];


                            if (loading) {


                                if ((visibleItemCount + pastVisiblesItems) >= localtotalItemCount) {

                                    if ((pageno * (Integer.parseInt(pagesize))) < totalsize) {
                                        progress_bar.setVisibility(View.VISIBLE);
                                        // loading is cleared and pageno advanced before the
                                        // request; the pagination service sets loading again when
                                        // it finishes or fails.
                                        loading = false;

                                        ++pageno;

                                        if (Utility.isInternetAvailable(mContext)) {
                                            String sortId = (getSortList != null && getSortList.size() > 0) ? getSortList.toString().replace("]", "").replace("[", "") : "0";
                                            String retailId = (getRetailList != null && getRetailList.size() > 0) ? getRetailList.toString().replace("]", "").replace("[", "") : "0";
                                            String categoryId = (categoryids != null && categoryids.size() > 0) ? categoryids.toString().replace("]", "").replace("[", "") : "0";
                                            String brandId = (brandList != null && brandList.size() > 0) ? brandList.toString().replace("]", "").replace("[", "") : "0";
                                            CallOffersPaginationService(userid, sortId, retailId,
                                                    categoryId, brandId, subcategoryid, String.valueOf(pageno), pagesize, city_id);
                                        } else {
                                            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

                                        }

                                    }
                                }
                            }

                        }
                    }
                } else {
                    // When offline, every change of scroll state shows this toast again.
                    mToast = Toast.makeText(mContext.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG);
                    mToast.show();
                }

            }
        });

        // Flips isToggleOn, swaps the button image and the labels, restarts at page 1 with the
        // list cleared, records the new state ("1" for on, "0" for off) and reloads through
        // CallSubCategoryOfferService.
        toggleButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToggleOn) {
                    isToggleOn = false;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.buy_now));
                    ctvBuyOnline.setVisibility(View.VISIBLE);
                    ctvAllOffers.setVisibility(View.GONE);
                    pageno = 1;
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        mTrendingGridAdapter.notifyDataSetChanged();

                    }
                    saveAnalytics(mContext, "0", "BUY_NOW_TOGGLE_CLICK");
                } else {
                    isToggleOn = true;
                    pageno = 1;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.all_offer));
                    ctvAllOffers.setVisibility(View.VISIBLE);
                    ctvBuyOnline.setVisibility(View.GONE);
                    // Turning the toggle on hides the tutorial label, and no code here shows it
                    // again.
                    ctvBuyOnlineTutorial.setVisibility(View.GONE);
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        mTrendingGridAdapter.notifyDataSetChanged();

                    }
                    saveAnalytics(mContext, "1", "BUY_NOW_TOGGLE_CLICK");
                }

                CallSubCategoryOfferService();
            }
        });


        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SortFilterScreen.class);
                Bundle bundle = new Bundle();
                bundle.putString("screen_type", "categorydetail");
                intent.putExtras(bundle);
                // Uses request code 100. onActivityResult ignores the request code and treats
                // RESULT_OK or 900 as new filter choices.
                startActivityForResult(intent, 100);
                saveAnalytics(mContext, "" + subcategoryid, "FILTER_ICON_CLICK");
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Places a new AdView in the container and defers setAdSize with post, so the size and load
     * happen on a later main-thread turn.
     */
    private void setAdUnit() {
        adView = new AdView(this);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.post(this::setAdSize);
    }

    /**
     * Makes the tabs scrollable and installs the listener that maps each tab position to its
     * header in mCategoryBeanArrayList. Once datacall is true, each selection resets pageno,
     * totalsize and the list, then loads page 1 through CallOffersChangeTabService with the
     * current filters.
     */
    private void setTabLayoutItems() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used as an index into mCategoryBeanArrayList, which matches
                // because the tabs were added in list order.
                subcategoryid = "" + mCategoryBeanArrayList.get(tab.getPosition()).getId();
                subCategoryName = mCategoryBeanArrayList.get(tab.getPosition()).getNameEn();
                mTrendingGridAdapter.refreshSubCategory(subcategoryid, subCategoryName);
                saveAnalytics(mContext, "" + subcategoryid, "SUBCATEGORY_CLICK");

                if (datacall) {
                    pageno = 1;
                    totalsize = 0;
                    if (Utility.isInternetAvailable(mContext)) {

                        // A new empty list is assigned before the request, so the new tab's first
                        // page is appended to an empty list.
                        mTrendingBeen = new ArrayList<>();

                        String sortId = (getSortList != null && getSortList.size() > 0) ? getSortList.toString().replace("]", "").replace("[", "") : "0";
                        String retailId = (getRetailList != null && getRetailList.size() > 0) ? getRetailList.toString().replace("]", "").replace("[", "") : "0";
                        String categoryId = (categoryids != null && categoryids.size() > 0) ? categoryids.toString().replace("]", "").replace("[", "") : "0";
                        String brandId = (brandList != null && brandList.size() > 0) ? brandList.toString().replace("]", "").replace("[", "") : "0";
                        String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";

                        CallOffersChangeTabService(userid, sortId, retailId,
                                categoryId, brandId, subcategoryid, String.valueOf(pageno), pagesize, city_id, lang);
                    } else {
                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Refreshes the cart badge from storage; it runs on every resume and on every returned
     * activity result.
     */
    private void shopingcount() {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");

        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.VISIBLE);
            shooping_count.setText(shoopingcount);
        } else {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        }
    }

    /**
     * Shows a dimmed, cancelable prompt with the auto-login layout. Yes opens SplashLoginScreen,
     * and no only closes the prompt. It is shown only while the activity is not finishing, and the
     * cast requires mContext to be this activity.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }

        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView noButton = dialog.findViewById(R.id.no);
        TextView yesButton = dialog.findViewById(R.id.yes);
        TextView header = dialog.findViewById(R.id.header);
        TextView text = dialog.findViewById(R.id.text);


        header.setText("ClicFlyer");
        text.setText(mContext.getResources().getString(R.string.gotomyoffer));


        // Listener for dialog button
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(CategoryDetail.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Same prompt as AutoLoginDialoge but with the premium-login text, and it is shown without the
     * finishing check.
     */
    public void AutoNewLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();

        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView noButton = dialog.findViewById(R.id.no);
        TextView yesButton = dialog.findViewById(R.id.yes);
        TextView header = dialog.findViewById(R.id.header);
        TextView text = dialog.findViewById(R.id.text);


        header.setText("ClicFlyer");
        text.setText(mContext.getResources().getString(R.string.premium_login_str));


        // Listener for dialog button
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(CategoryDetail.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Refreshes the badge for any result. For RESULT_OK or 900, it reloads page 1 with the filter
     * lists read back from the Singleton, flattening the values of the category map into
     * categoryids.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shopingcount();
        if (resultCode == RESULT_OK || resultCode == 900) {
            pageno = 1;
            mTrendingBeen = new ArrayList<>();

            // The casts require the holder to return ArrayList instances.
            brandList = (ArrayList<String>) mInstance.getBrandList();
            getSortList = (ArrayList<String>) mInstance.getSortList();
            getCategoryList = mInstance.getCategoryMap();
            getRetailList = (ArrayList<String>) mInstance.getRetailList();
            categoryids = new ArrayList<>();
            // Only the map's values are kept. For example, entries a:[1,2] and b:[7] give
            // categoryids 1, 2, 7, in the map's iteration order.
            for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                List<String> value_remove = entry.getValue();
                for (int i = 0; i < value_remove.size(); i++) {
                    categoryids.add(value_remove.get(i));
                }
            }


            if (Utility.isInternetAvailable(mContext)) {

                String sortId = (getSortList != null && getSortList.size() > 0) ? getSortList.toString().replace("]", "").replace("[", "") : "0";
                String retailerId = (getRetailList != null && getRetailList.size() > 0) ? getRetailList.toString().replace("]", "").replace("[", "") : "0";
                String catId = (categoryids != null && categoryids.size() > 0) ? categoryids.toString().replace("]", "").replace("[", "") : "0";
                String brand = (brandList != null && brandList.size() > 0) ? brandList.toString().replace("]", "").replace("[", "") : "0";
                String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";

                CallOffersFilterService(userid, sortId, retailerId, catId, brand,
                        subcategoryid, String.valueOf(pageno), pagesize, city_id, lang);
            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Requests an interstitial for non-premium users. A deep-link entry then opens HomeScreen
     * before finishing, so back leads to HomeScreen instead of whatever opened the link.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if(!PrefKeep.getInstance().isUserPremium()) {
            showInterstitial(this);
        }

        if(isFromDeepLink) {
            startActivity(new Intent(CategoryDetail.this, HomeScreen.class));
            finish();
        }else {
            finish();
        }
    }

    /**
     * Registers for EventBus events, shows the banner only when it is enabled and the user is not
     * premium, and chooses the entry path. An intent with fromDeepLink loads the category through
     * CallCategoryService; otherwise the extras supply the image and names and initDetails runs at
     * once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail);
        Utility.getRemoteConfigForAdsUpdate(this);


        // mContext must be set before either path runs, because initDetails and the request
        // callbacks use it for resources and toasts.
        mContext = this;
        // The extras bundle must be present, because both paths read categoryid from it.
        Bundle bundle = getIntent().getExtras();
        EventBus.getDefault().register(this);
        adContainer = findViewById(R.id.adView);
        adview = findViewById(R.id.div_adview);

        if (PrefKeep.getInstance().isBannerCatOfferVisible() && !PrefKeep.getInstance().isUserPremium()) {
            adContainer.setVisibility(View.VISIBLE);
            adview.setVisibility(View.VISIBLE);
            handleAdMob();
        } else {
            adview.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
        // The badge view is bound here because initDetails writes to it on both paths.
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        shooping_count = findViewById(R.id.shooping_count);
        // Any fromDeepLink value selects the deep-link path, but only "true" sets isFromDeepLink.
        if (bundle.getString("fromDeepLink") != null) {
            if (bundle.getString("fromDeepLink").equalsIgnoreCase("true"))
                isFromDeepLink = true;
            categoryid = bundle.getString("categoryid");
            subcategoryid = bundle.getString("subcategoryid");
            CallCategoryService();
        } else {
            categoryid = bundle.getString("categoryid");
            imageurl = bundle.getString("imageurl");
            offername = bundle.getString("offername");
            name_local = bundle.getString("name_local");
            initDetails();
        }
    }

    /**
     * Dismisses the progress dialog, unregisters from EventBus to match the registration in
     * onCreate, disposes the latest timer and destroys the ad view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress(this);
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Runs on the main thread. "ShoppingScreen" reloads the offers from page 1 with a freshly read
     * city. "detailscreen" sets the cart flag of the offer at the event's position: 1 for type
     * "save", 0 for any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if (event.getMessage().equalsIgnoreCase("ShoppingScreen")) {
            city_id = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id");
            pageno = 1;
            if (mTrendingBeen.size() > 0) {
                mTrendingBeen.clear();
            }
            CallSubCategoryOfferService();

        } else if (event.getMessage().equalsIgnoreCase("detailscreen")) {

            if (event.getType().equalsIgnoreCase("save")) {
                // The position text is parsed as an index into mTrendingBeen, so it must be a
                // number within the current list.
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(1);
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
            } else {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(0);
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        shopingcount();

    }

    /**
     * Applies the same badge rule as shopingcount; the adapter's cart callbacks call it after an
     * add or remove.
     */
    private void countUpdate() {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setText(shoopingcount);
            shooping_count.setVisibility(View.VISIBLE);
        } else {
            shooping_count.setText("0");
            shooping_count.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the banner unit and adaptive size, then loads an ad. When the stored flag is "1", the
     * request adds the npa=1 extra through AdMobAdapter, the AdMob option for non-personalised
     * ads.
     */
    public void setAdSize() {
        adView.setAdUnitId(getString(R.string.banner_cat_offer));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest;
        if ("1".equals(PrefKeep.getInstance().getnPA_Ads())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        adView.loadAd(adRequest);


    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CategoryDetail.this, adWidth);
    }

    private void handleAdMob() {
        setAdUnit();
    }

    /**
     * Turns the buy-online toggle off, restores its button image and labels, hides the empty-state
     * message and reloads the current subcategory through CallSubCategoryOfferService.
     */
    private void callTabSelectionAgain() {

        offer_available.setVisibility(View.GONE);
        isToggleOn = false;
        toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.buy_now));
        ctvBuyOnline.setVisibility(View.VISIBLE);
        ctvAllOffers.setVisibility(View.GONE);
        CallSubCategoryOfferService();

    }
}
