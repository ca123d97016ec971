/*
 * Shows a retailer's online coupons in a two-column staggered grid. The first list comes from the
 * fragment arguments, and later lists come from a server refresh. newInstance packs the list,
 * retailer id and retailer name into a Bundle, and onCreate unpacks them. onCreateView then finds
 * the views, reads language, user and city from preferences, builds the adapter and shows either
 * the grid or the empty message. Cart taps from the adapter and EventBus events set a coupon's
 * cart id to "1" or "0" and push a list back to the adapter. An "Allofferrefresh" event posts a
 * request through WebtrendingListRefresh, whose parsed result replaces couponList.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.TrendingGridAdapter;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.RetailerDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineCouponFragment extends BaseFragment {
    private Singleton mInstance;
    private View root;
    /**
     * Coupons shown by the grid. onCreate replaces this list with the argument list, which is null
     * if the Bundle has no "data" entry, and onPostExecute replaces it with each freshly parsed
     * list.
     */
    private ArrayList<TrendingBean> couponList = new ArrayList();
    private String retailerId = "";
    private String retailerName = "";
    private ProgressBar progressbar;
    private TextView offer_available;
    private RecyclerView recyclerView;
    private TrendingGridAdapter mTrendingGridAdapter;
    private String userid = "";
    /**
     * Sent as the page size of every refresh. Because pageno is reset to 1 before each request,
     * one refresh asks for a single page of up to 10000 coupons.
     */
    private String pagesize = "10000";
    private String city_id;
    private String strCouponList = "";
    /**
     * Holds the "count" field of the last refresh response, and only whether it is above zero is
     * used, to choose between the grid and the empty message.
     */
    private int totalsize = 0;

    /**
     * Counts onResume calls so the fragment registers with EventBus only on its first resume,
     * since EventBus throws when an object already registered is registered again.
     */
    private int resumeCount = 0;

    private ProgressBar progress_bar;
    private StaggeredGridLayoutManager gridLayoutManager;
    private LoopingViewPager viewPager;

    public OnlineCouponFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the coupon list as a Serializable, plus the retailer id and name, under the same keys
     * that onCreate reads back.
     */
    public static OnlineCouponFragment newInstance(String strRetailorid, String strRetailorName, ArrayList<TrendingBean> couponList) {
        OnlineCouponFragment onlineCouponFragment = new OnlineCouponFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", couponList);
        args.putString("retailorid", strRetailorid);
        args.putString("retailorname", strRetailorName);

        onlineCouponFragment.setArguments(args);
        return onlineCouponFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their initial values, so couponList stays empty and
        // onCreateView shows the empty message.
        if (getArguments() != null) {
            retailerId = getArguments().getString("retailorid", "0");
            retailerName = getArguments().getString("retailorname", "");
            couponList = (ArrayList<TrendingBean>) getArguments().getSerializable("data");
        }
    }

    private String saved_lang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_online_coupon, container, false);
        // The views must be found before setRecyclerView attaches the adapter, and the adapter
        // must exist before the branch below fills it and sets its listener.
        getWidgetReference(root);
        initialize();
        setRecyclerView();

        // For example, a list of three coupons hides the progress bar and empty message and shows
        // the grid, while a null or empty list shows only the empty message.
        if (getActivity() != null && couponList != null && !couponList.isEmpty()) {
            progressbar.setVisibility(View.GONE);
            offer_available.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            mTrendingGridAdapter.refreshview(couponList);

            mTrendingGridAdapter.refreshRetailer(retailerId, retailerName);
            mTrendingGridAdapter.notifyDataSetChanged();

        } else {
            progressbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            offer_available.setVisibility(View.VISIBLE);
        }

        // Adapter cart taps arrive here: adding passes cart id "1" and removing passes "0" to
        // addRemoveCart.
        mTrendingGridAdapter.setCallBackListner(new TrendingGridAdapter.CallBackListener() {
            @Override
            public void addcart(Vector<Object> objectVectors) {
                addRemoveCart(objectVectors, "1");
            }

            @Override
            public void removecart(Vector<Object> objectVectors) {
                addRemoveCart(objectVectors, "0");
            }
        });
        return root;
    }

    /**
     * Expects the vector to hold a String at index 0, the tapped position at index 1 and the
     * adapter's list at index 2, and any other layout fails the casts. The ArrayList copy is
     * shallow, so the TrendingBean at that position is the same object the source list holds, and
     * its new cart id shows in both. The copy is handed to the adapter, and the host activity is
     * told through cartListner with "addtocart".
     */
    private void addRemoveCart(Vector<Object> objectVector, String type) {
        String val = (String) objectVector.get(0);
        int position = (int) objectVector.get(1);
        ArrayList<TrendingBean> trendingObj = (ArrayList<TrendingBean>) objectVector.get(2);
        ArrayList<TrendingBean> trendingObj1 = new ArrayList<>(trendingObj);
        trendingObj1.get(position).setShoppingCartId(type);

        mTrendingGridAdapter.refreshview(trendingObj1);
        mTrendingGridAdapter.notifyDataSetChanged();
        mListener.cartListner("addtocart");
    }

    private void setRecyclerView() {
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, give a
        // two-column grid that scrolls vertically.
        gridLayoutManager = new StaggeredGridLayoutManager(2, 1);

        recyclerView.setLayoutManager(gridLayoutManager);
        mTrendingGridAdapter = new TrendingGridAdapter(getActivity().getApplicationContext(),
                getActivity(), retailerId, retailerName);
        mTrendingGridAdapter.setTrendingGridAdapterInterface(new TrendingGridAdapter.TrendingGridAdapterInterface() {
            @Override
            public void onCouponClickEvent(String couponId) {
                // Both click handlers cast the host to RetailerDetail, so any other host activity
                // throws ClassCastException on a tap. The tapped id is recorded as a COUPON_CLICK
                // or OFFER_CLICK analytics event.
                BaseActivity baseActivity = (RetailerDetail) requireActivity();
                baseActivity.saveAnalytics(baseActivity, couponId, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                BaseActivity baseActivity = (RetailerDetail) requireActivity();
                baseActivity.saveAnalytics(baseActivity, offerId, "OFFER_CLICK");
            }
        });

        recyclerView.setAdapter(mTrendingGridAdapter);
        // Tells the RecyclerView that adapter changes don't change its own size, so it can skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
    }

    private void getWidgetReference(View mView) {
        progressbar = mView.findViewById(R.id.progressbar);
        recyclerView = mView.findViewById(R.id.trending_grid);
        offer_available = mView.findViewById(R.id.offer_available);

    }

    private AddRemoveCouponCartListner mListener;
    private Context mContext;
    private int pageno = 1;

    /**
     * The saved language later picks "ar" or "en" for requests and for the custom text. The user
     * and city ids are the values callFlyerOfferSortService sends.
     */
    private void initialize() {
        saved_lang = PrefKeep.getInstance().getLanguage();
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
        mInstance = Singleton.getInstance();
    }

    /**
     * Runs on the main thread because it updates the adapter, and events whose message is
     * "ShoppingScreen" are ignored. For "Saved" and "Remove", the position string indexes
     * couponList, so a non-numeric or out-of-range position throws. For example, position "2" with
     * type "Saved" sets the third coupon's cart id to "1" and redraws the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if (!event.getMessage().equalsIgnoreCase("ShoppingScreen")) {
            if (event.getType().equalsIgnoreCase("Saved")) {
                couponList.get(Integer.parseInt(event.getPosition())).setShoppingCartId("1");
                mTrendingGridAdapter.refreshview(couponList);
                mTrendingGridAdapter.notifyDataSetChanged();
            } else if (event.getType().equalsIgnoreCase("Remove")) {
                couponList.get(Integer.parseInt(event.getPosition())).setShoppingCartId("0");
                mTrendingGridAdapter.refreshview(couponList);
                mTrendingGridAdapter.notifyDataSetChanged();
            } else if (event.getType().equalsIgnoreCase("Allofferrefresh")) {
                callFlyerOfferSortService();
            }
        }
    }

    /**
     * Resets pageno to 1 and, when online, builds the form pairs for the sort endpoint with
     * category and subcategory "0". When offline, it only shows the internet-check toast.
     */
    private void callFlyerOfferSortService() {
        pageno = 1;
        if (Utility.isInternetAvailable(getActivity())) {
            Vector<Object> objectVector = new Vector<Object>();
            List<BasicNameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("userid", userid));
            pairs.add(new BasicNameValuePair("retailerid", retailerId));
            pairs.add(new BasicNameValuePair("categoryid", "0"));
            pairs.add(new BasicNameValuePair("subcategoryid", "0"));
            pairs.add(new BasicNameValuePair("pageno", pageno + ""));
            pairs.add(new BasicNameValuePair("pagesize", pagesize));
            pairs.add(new BasicNameValuePair("cityid", city_id));

            // Any saved language other than "ar" (compared case-insensitively) is sent as "en".
            if (saved_lang.equalsIgnoreCase("ar")) {
                pairs.add(new BasicNameValuePair("language", "ar"));
            } else {
                pairs.add(new BasicNameValuePair("language", "en"));
            }

            objectVector.add(pairs);
            // Service number 1 selects the only endpoint handled in doInBackground. Any other
            // number returns null, which ends in the generic error toast.
            new WebtrendingListRefresh(getActivity(), objectVector, 1, "Processing..", "shopping_list")
                    .execute();
        } else {
            Toast.makeText(getActivity(),
                    "" + getActivity().getResources().getString(R.string.internetCheck),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback the host activity must implement, as onAttach enforces. addRemoveCart calls it
     * after every cart toggle.
     */
    public interface AddRemoveCouponCartListner {
        void cartListner(String id);
    }

    /**
     * Posts the request built by callFlyerOfferSortService off the main thread, then parses the
     * response into TrendingBean objects back on the main thread. As an inner class, it reads and
     * replaces the fragment's couponList and uses its progress bar, adapter and saved_lang
     * directly.
     */
    public class WebtrendingListRefresh extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        Vector<Object> requestData;
        private ProgressDialog mProgressDialog;
        private String loadermessage;
        private int servicenumber = 0;

        public WebtrendingListRefresh(Activity mActivity, Vector<Object> requestData,
                                      int servicenumber, String string, String s) {
            this.mActivity = mActivity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = string;
        }

        @Override
        protected String doInBackground(String... str) {
            if (servicenumber == 1) {
                // The request vector must hold the pair list at index 0, and a value of another
                // type fails the cast in the first try, which returns null.
                String lasturlstring = Utility.getBaseUrl() + "ClicFlyerAPI/GetFlyerOffersSort";
                List<BasicNameValuePair> pairs;
                HttpClient httpc;
                HttpPost httppost;

                try {
                    HttpParams httpParameters = new BasicHttpParams();
                    // Allows 15 seconds for connecting and 15 seconds of waiting for data. A
                    // timeout raises an exception that the second catch logs, so the result is
                    // null.
                    int timeoutConnection = 15000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    int timeoutSocket = 15000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    pairs = (ArrayList<BasicNameValuePair>) requestData
                            .get(0);
                    httpc = new DefaultHttpClient(httpParameters);
                    httppost = new HttpPost(lasturlstring);
                } catch (Exception e) {
                    Log.e("exception messgage", "exception", e);
                    return null;
                }

                try {
                    // The uniqueid header and the form-encoded pairs go out in one POST, and a
                    // response without an entity gives a null result.
                    httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    httppost.setEntity(new UrlEncodedFormEntity(pairs));
                    HttpResponse response = httpc.execute(httppost);
                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        return convertStreamToString(instream);
                    }
                } catch (Exception e) {
                    // a failed request or read yields no result
                    Log.e("exception messgage", "exception", e);
                } finally {
                    // Runs after the body has been read into a String, or after a failure, so the
                    // connection is released on every path.
                    httpc.getConnectionManager().shutdown();
                }
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the progress bar even when the fragment is gone, but the rest runs only while
            // the fragment is still added to an activity.
            progressbar.setVisibility(View.GONE);
            if (getActivity() != null && isAdded()) {
                if (result != null) {
                    JSONObject jsonobj;
                    try {
                        jsonobj = new JSONObject(result);
                        JSONArray jArray = jsonobj.getJSONArray("data");

                        // totalsize comes from "count", not from the length of "data". For
                        // example, a count of "0" with a non-empty data array still shows the
                        // empty message below.
                        String getcount = jsonobj.getString("count");
                        totalsize = Integer.parseInt(getcount);

                        ArrayList<TrendingBean> oneobj1;
                        oneobj1 = new ArrayList<>();
                        // couponList is replaced only after parsing. A JSONException part-way
                        // through leaves it and the adapter on the old data.
                        TrendingBean trendingObj;

                        // Every listed key is required, because getString, getDouble and
                        // getBoolean throw JSONException on a missing or mistyped field, so one
                        // malformed item drops the whole refresh.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            trendingObj = new TrendingBean();
                            trendingObj.setTrendingid(json_data.getString("Id"));
                            trendingObj.setName_en(json_data.getString("Name_en"));
                            trendingObj.setName_local(json_data.getString("Name_local"));
                            trendingObj.setImage(json_data.getString("Image"));
                            trendingObj.setOfferDiscount(json_data.getDouble("OfferDiscount"));
                            trendingObj.setBuyNowUrlLocal(json_data.getString("BuyNowUrlLocal"));
                            trendingObj.setBuyNowUrl(json_data.getString("BuyNowUrl"));
                            trendingObj.setAppValueEn(json_data.getString("App_Value_en"));
                            trendingObj.setAppValueLocal(json_data.getString("App_Value_local"));
                            trendingObj.setPromoPrice(json_data.getDouble("PromoPrice"));
                            trendingObj.setRegularPrice(json_data.getDouble("RegularPrice"));
                            trendingObj.setOfferStartDate(json_data.getString("OfferStartDate"));
                            trendingObj.setOfferEndDate(json_data.getString("OfferEndDate"));
                            trendingObj.setLogo(json_data.getString("Logo"));
                            trendingObj.setShoppingCartId(json_data.getString("ShoppingCartId"));
                            trendingObj.setShareURL(json_data.getString("ShareUrl"));
                            trendingObj.setCurrency(json_data.getString("Currency"));
                            // IsBuyNow is copied only when true, so false leaves the bean's own
                            // default.
                            if (json_data.getBoolean("IsBuyNow")) {
                                trendingObj.setBuyNow(json_data.getBoolean("IsBuyNow"));
                            }
                            JSONArray array = jArray.getJSONObject(i).getJSONArray("OfferTagsdetails");
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<OfferDetailTagBean>>() {
                            }.getType();
                            // Gson maps OfferTagsdetails into OfferDetailTagBean objects, and the
                            // TypeToken keeps the List element type, which a plain class literal
                            // would lose.
                            List<OfferDetailTagBean> singleTagdetails = gson.fromJson(jArray.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), listType);

                            for (OfferDetailTagBean oil : singleTagdetails) {
                                trendingObj.setOfferTagsdetails(singleTagdetails);
                            }

                            trendingObj.setCustomText(json_data.getBoolean("IsCustomText"));
                            trendingObj.setCustom_en(json_data.getString("Custom_en"));
                            trendingObj.setCustom_local(json_data.getString("Custom_local"));

                            // When IsCustomText is set, the custom text in the saved language
                            // fills timeago. Otherwise DaysLeft does, so DaysLeft 5 gives "5". A
                            // missing or non-integer DaysLeft is only logged and leaves timeago
                            // unset, and the item is still kept.
                            if (json_data.getBoolean("IsCustomText")) {
                                if (saved_lang.equalsIgnoreCase("ar")) {
                                    trendingObj.setTimeago(json_data.getString("Custom_local"));
                                } else {
                                    trendingObj.setTimeago(json_data.getString("Custom_en"));
                                }
                            } else {
                                try {
                                    String timeago = String.valueOf(json_data.getInt("DaysLeft"));
                                    trendingObj.setTimeago(timeago);
                                } catch (NumberFormatException | JSONException nume) {
                                    Log.e("exception messgage", "exception", nume);
                                }
                            }
                            oneobj1.add(trendingObj);
                        }

                        // Both couponList and the adapter switch to the new list, so later Saved
                        // and Remove events index into it.
                        couponList = oneobj1;
                        mTrendingGridAdapter.refreshview(couponList);
                        mTrendingGridAdapter.notifyDataSetChanged();

                        // A positive count shows the grid, and zero or a negative count shows the
                        // empty message.
                        if (totalsize > 0) {
                            offer_available.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            offer_available.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        Log.e("exception messgage", "exception", e);
                    }

                } else {
                    // The task runs only when online, so a null result means the request or
                    // read failed, and the generic error message is shown.
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and rejoins the lines with "\n", so the result ends
     * with a newline and any "\r\n" becomes "\n". A null stream yields an empty result. The stream
     * is closed even when reading fails, and the IOException then reaches the caller's catch.
     */
    private String convertStreamToString(InputStream is) throws IOException {

        StringBuilder sb = new StringBuilder();
        if (is != null) {
            BufferedReader reader;

            try {
                reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));

                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the context and requires it to implement AddRemoveCouponCartListner, so any other host
     * throws RuntimeException as soon as the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof AddRemoveCouponCartListner) {
            mListener = (AddRemoveCouponCartListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops host callbacks once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onResume, so events keep arriving until the
        // fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeCount starts at 0, so the first resume makes it 1 and registers, while later
        // resumes make it 2, 3 and so on and skip registration.
        resumeCount++;
        if (resumeCount < 2) {
            EventBus.getDefault().register(this);
        }
    }

}
