/*
 * Shows one retailer's in-store coupons in a two-column grid and keeps each coupon's cart flag in
 * step with user actions. The coupon list arrives through the fragment arguments and is shown
 * first. Cart taps from the adapter copy the list, flip one coupon's flag and notify the host
 * through AddRemoveCouponCartListner. EventBus events flip flags in couponList or, for
 * "Allofferrefresh", start WebtrendingListRefresh, which posts a form request and replaces
 * couponList with the parsed response. The host activity must implement the listener and be a
 * RetailerDetail, and EventBus registration happens on the first resume and ends in onDestroy.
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
import cz.msebera.android.httpclient.NameValuePair;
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
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.RetailerDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters: onAttach stores the listener, onCreate reads the arguments,
 * onCreateView builds views and the adapter, and onResume subscribes to events that use those
 * views.
 */
public class InstoreCouponFragment extends BaseFragment {
    private View root;
    private ProgressBar progressbar;
    private RecyclerView recyclerView;
    private TextView offer_available;
    /**
     * Rows currently shown; the argument list at first, then swapped whole for each parsed refresh
     * response, while EventBus save or remove events edit it in place.
     */
    private ArrayList<TrendingBean> couponList = new ArrayList<>();
    private AddRemoveCouponCartListner mListener;
    private TrendingGridAdapter mTrendingGridAdapter;
    private LoopingViewPager viewPager;
    private String retailerId = "";
    private String retailerName = "";
    private String userid = "";
    /**
     * Sent as the page size on refresh so that one page of up to 10000 offers is expected to hold
     * the whole list.
     */
    private String pagesize = "10000";
    private String saved_lang;
    private String city_id;
    private String strCouponList = "";
    private Singleton mInstance;
    private ProgressBar progress_bar;
    private int pageno = 1;
    /**
     * Offer count the server reports on refresh; it alone chooses between the grid and the empty
     * message, even when it differs from the number of parsed rows.
     */
    private int totalsize = 0;
    /**
     * Counts onResume calls so that EventBus registration happens only on the first resume.
     */
    private int resumeCount = 0;
    private Context mContext;
    private StaggeredGridLayoutManager gridLayoutManager;

    public InstoreCouponFragment() {
        // Required empty public constructor
    }

    private void getWidgetReference(View v) {
        progressbar = (ProgressBar) v.findViewById(R.id.progressbar);
        recyclerView = (RecyclerView) v.findViewById(R.id.trending_grid);
        offer_available = (TextView) v.findViewById(R.id.offer_available);
    }

    /**
     * Loads the language, user id, city id and shared instance that the refresh request needs; it
     * runs in onCreateView, so saved_lang is set before any event can reach onEvent.
     */
    private void initialize() {
        saved_lang = PrefKeep.getInstance().getLanguage();
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
        mInstance = Singleton.getInstance();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param strRetailorid   Retailer id.
     * @param strRetailorName Retailer name.
     * @param couponList      Coupons to show.
     * @return A new instance of fragment InstoreCouponFragment.
     */
    public static InstoreCouponFragment newInstance(String strRetailorid, String strRetailorName, ArrayList<TrendingBean> couponList) {
        // The list is stored as a Serializable under "data", and onCreate reads it back under the
        // same keys.
        InstoreCouponFragment fragment = new InstoreCouponFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", couponList);
        args.putString("retailorid", strRetailorid);
        args.putString("retailorname", strRetailorName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is created here with the retailer fields that onCreate has already filled, so
     * this must run after onCreate.
     */
    private void setRecyclerView() {
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        mTrendingGridAdapter = new TrendingGridAdapter(getActivity().getApplicationContext(), getActivity(), retailerId, retailerName);
        mTrendingGridAdapter.setTrendingGridAdapterInterface(new TrendingGridAdapter.TrendingGridAdapterInterface() {
            @Override
            public void onCouponClickEvent(String couponId) {
                // Casting requireActivity requires the host to be a RetailerDetail; any other host
                // would throw a ClassCastException on the first click.
                RetailerDetail retailerDetail = (RetailerDetail) requireActivity();
                retailerDetail.saveAnalytics(retailerDetail, couponId, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                RetailerDetail retailerDetail = (RetailerDetail) requireActivity();
                retailerDetail.saveAnalytics(retailerDetail, offerId, "OFFER_CLICK");
            }
        });
        recyclerView.setAdapter(mTrendingGridAdapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Fails at attach time rather than later, because addRemoveCart calls mListener without a
        // null check.
        if (context instanceof AddRemoveCouponCartListner) {
            mListener = (AddRemoveCouponCartListner) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to "0" for the id and an empty name; with no arguments at
            // all, the initial empty values stay.
            retailerId = getArguments().getString("retailorid", "0");
            retailerName = getArguments().getString("retailorname", "");
            couponList = (ArrayList<TrendingBean>) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_online_coupon, container, false);
        getWidgetReference(root);

        initialize();

        setRecyclerView();
        // Net effect of the two blocks: a non-empty list is always shown in the grid, because the
        // second block makes it visible even when getActivity() was null; an empty or null list
        // leaves only the empty message visible.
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

        if (couponList != null && couponList.size() > 0) {
            offer_available.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mTrendingGridAdapter.refreshview(couponList);
            mTrendingGridAdapter.notifyDataSetChanged();
            progressbar.setVisibility(View.GONE);

        } else {
            progressbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        // Both adapter callbacks use the same path and differ only in the flag they set: "1" for
        // added and "0" for removed.
        mTrendingGridAdapter.setCallBackListner(new TrendingGridAdapter.CallBackListener() {
            @Override
            public void addcart(Vector<Object> data) {
                addRemoveCart(data, "1");
            }

            @Override
            public void removecart(Vector<Object> data) {
                addRemoveCart(data, "0");
            }
        });
        return root;
    }

    /**
     * Expects data to hold the action string, the row position and the adapter's current list, in
     * that order; a different order or type fails at the casts.
     */
    private void addRemoveCart(Vector data, String status) {
        int pos;
        String action;
        ArrayList<TrendingBean> oldcatalogBeenList;
        ArrayList<TrendingBean> newcatalogBeenList;
        TrendingBean newbean;
        action = (String) data.get(0);
        pos = (int) data.get(1);
        oldcatalogBeenList = (ArrayList<TrendingBean>) data.get(2);
        // The copy is shallow, so the bean updated below is the same object that the adapter's old
        // list holds.
        newcatalogBeenList = new ArrayList<>(oldcatalogBeenList);
        newbean = newcatalogBeenList.get(pos);
        newbean.setShoppingCartId(status);
        newcatalogBeenList.set(pos, newbean);
        mTrendingGridAdapter.refreshview(newcatalogBeenList);
        mTrendingGridAdapter.notifyDataSetChanged();
        // The host receives "addtocart" for both adding and removing.
        mListener.cartListner("addtocart");
    }

    /**
     * Pairs with the registration in onResume, so events stop only when the fragment is destroyed,
     * not when it is paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Runs on the main thread, so it may change views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if (event.getType().equalsIgnoreCase("save")) {
            // The event carries the row index as a string; a value outside couponList throws. For
            // example, position "3" marks the fourth coupon as saved.
            TrendingBean item = couponList.get(Integer.parseInt(event.getPosition()));
            item.setShoppingCartId("1");
            couponList.set(Integer.parseInt(event.getPosition()), item);
            mTrendingGridAdapter.refreshview(couponList);
            mTrendingGridAdapter.notifyDataSetChanged();
        } else if (event.getType().equalsIgnoreCase("Remove")) {
            TrendingBean item = couponList.get(Integer.parseInt(event.getPosition()));
            item.setShoppingCartId("0");
            couponList.set(Integer.parseInt(event.getPosition()), item);
            mTrendingGridAdapter.refreshview(couponList);
            mTrendingGridAdapter.notifyDataSetChanged();

        } else if (event.getType().equalsIgnoreCase("Allofferrefresh")) {
            // Always asks for the first page, because one large page is expected to hold every
            // offer.
            pageno = 1;
            if (Utility.isInternetAvailable(getActivity())) {
                Vector<Object> requestParams = new Vector<Object>();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userid", userid));
                nameValuePairs.add(new BasicNameValuePair("retailerid", retailerId));
                nameValuePairs.add(new BasicNameValuePair("categoryid", "0"));
                nameValuePairs.add(new BasicNameValuePair("subcategoryid", "0"));
                nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize));
                nameValuePairs.add(new BasicNameValuePair("cityid", city_id));
                // Only "ar" selects Arabic; every other saved language is sent as "en".
                if (saved_lang.equalsIgnoreCase("ar")) {
                    nameValuePairs.add(new BasicNameValuePair("language", "ar"));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("language", "en"));
                }
                requestParams.add(nameValuePairs);
                // Service number 1 is the only value that makes doInBackground send a request. The
                // task runs only when a connection is available.
                new WebtrendingListRefresh(getActivity(), requestParams, 1, "Processing..", "shopping_list").execute(new String[0]);
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeCount += 1;
        // Later resumes skip this step, because registering the same subscriber twice makes
        // EventBus throw.
        if (resumeCount < 2) {
            //register eventbus
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Posts the form pairs found at index 0 of requestParams and turns the JSON reply into coupon
     * rows; it reaches the fragment's views and couponList directly.
     */
    public class WebtrendingListRefresh extends AsyncTask<String, Void, String> {
        Vector<Object> requestParams;
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        private String loadermessage;

        public WebtrendingListRefresh(Activity activity, Vector<Object> Param, int servicennumber, String loader_message, String service_call_from) {
            this.mActivity = activity;
            this.requestParams = Param;
            this.servicenumber = servicennumber;
            this.loadermessage = loader_message;
        }

        @Override
        protected String doInBackground(String... Url) {
            // Only service number 1 makes a request; any other number returns null, which
            // onPostExecute shows as the generic error message.
            if (servicenumber == 1) {
                String weburl = Utility.getBaseUrl() + "ClicFlyerAPI/GetFlyerOffersSort";
                List<NameValuePair> nameValuePairs;
                HttpClient httpclient;
                HttpPost httppost;
                try {
                    // Both the connect and the read timeout are 15000 ms, that is, 15 seconds
                    // each.
                    int timeoutSocket = 15000;
                    int timeoutConnection = 15000;

                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
                    nameValuePairs = (ArrayList<NameValuePair>) requestParams.get(0);
                    httpclient = new DefaultHttpClient(httpParameters);
                    httppost = new HttpPost(weburl);
                } catch (Exception e) {
                    Log.e("exception messgage", "exception", e);
                    return null;
                }
                try {
                    // Each request carries the device's unique id as a header in addition to the
                    // form body.
                    httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        // The whole body is read into a string before the finally block shuts the
                        // connection down, so closing it does not cut off the response.
                        return convertStreamToString(instream);
                    }
                } catch (Exception e) {
                    // request failures are reported as a null result
                    Log.e("exception messgage", "exception", e);
                } finally {
                    // Runs on success, on failure and on the early return alike, so the connection
                    // is released on each path after creation.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            } else {

                return null;
            }
        }

        @Override
        protected void onPostExecute(String Result) {
            // The spinner is hidden before the attachment check, so it stops even if the fragment
            // has gone.
            progressbar.setVisibility(View.GONE);
            // Leaves early if the fragment is no longer attached, because the views and resources
            // below would no longer belong to a live screen.
            if (getActivity() == null || !isAdded()) return;
            if (Result != null) {

                try {
                    JSONObject jsonrootobject = new JSONObject(Result);
                    JSONArray jsonrespArray = jsonrootobject.getJSONArray("data");
                    // "count" is read as a string and parsed to an int, for example "25" gives 25.
                    totalsize = Integer.parseInt(jsonrootobject.getString("count"));
                    // Any missing or mistyped key throws JSONException and ends the whole parse;
                    // couponList and the adapter then keep their previous rows.
                    ArrayList<TrendingBean> parsedList = new ArrayList<>();

                    for (int i = 0; i < jsonrespArray.length(); i++) {
                        JSONObject jsonchildobject = jsonrespArray.getJSONObject(i);
                        TrendingBean model1 = new TrendingBean();
                        model1.setTrendingid(jsonchildobject.getString("Id"));
                        model1.setName_en(jsonchildobject.getString("Name_en"));
                        model1.setName_local(jsonchildobject.getString("Name_local"));
                        model1.setImage(jsonchildobject.getString("Image"));
                        model1.setOfferDiscount(jsonchildobject.getDouble("OfferDiscount"));
                        model1.setBuyNowUrlLocal(jsonchildobject.getString("BuyNowUrlLocal"));
                        model1.setBuyNowUrl(jsonchildobject.getString("BuyNowUrl"));
                        model1.setAppValueEn(jsonchildobject.getString("App_Value_en"));
                        model1.setAppValueLocal(jsonchildobject.getString("App_Value_local"));
                        model1.setPromoPrice(jsonchildobject.getDouble("PromoPrice"));
                        model1.setRegularPrice(jsonchildobject.getDouble("RegularPrice"));
                        model1.setOfferStartDate(jsonchildobject.getString("OfferStartDate"));
                        model1.setOfferEndDate(jsonchildobject.getString("OfferEndDate"));
                        model1.setLogo(jsonchildobject.getString("Logo"));
                        model1.setShoppingCartId(jsonchildobject.getString("ShoppingCartId"));
                        model1.setShareURL(jsonchildobject.getString("ShareUrl"));
                        model1.setCurrency(jsonchildobject.getString("Currency"));
                        // setBuyNow is called only when the flag is true, so for false the bean
                        // keeps its default value.
                        if (jsonchildobject.getBoolean("IsBuyNow")) {
                            model1.setBuyNow(jsonchildobject.getBoolean("IsBuyNow"));
                        }

                        JSONArray jsonarray = jsonrespArray.getJSONObject(i).getJSONArray("OfferTagsdetails");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<OfferDetailTagBean>>() {
                        }.getType();
                        // Gson turns the tag array into beans; the earlier jsonarray is not used
                        // after this.
                        List<OfferDetailTagBean> list = gson.fromJson(jsonrespArray.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), type);
                        // The whole list is set once per tag, so an empty tag array leaves the
                        // bean's tag field at its default.
                        for (OfferDetailTagBean tagBean : list) {
                            model1.setOfferTagsdetails(list);
                        }

                        // All three custom text keys must be present even when IsCustomText is
                        // false, or the entire parse stops.
                        model1.setCustomText(jsonchildobject.getBoolean("IsCustomText"));
                        model1.setCustom_en(jsonchildobject.getString("Custom_en"));
                        model1.setCustom_local(jsonchildobject.getString("Custom_local"));
                        if (jsonchildobject.getBoolean("IsCustomText")) {
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                model1.setTimeago(jsonchildobject.getString("Custom_local"));

                            } else {
                                model1.setTimeago(jsonchildobject.getString("Custom_en"));

                            }
                        } else {
                            // Without custom text, the label is the day count, for example
                            // DaysLeft 4 gives "4"; if that key is missing, only the label is
                            // skipped and the row is still added.
                            try {
                                model1.setTimeago(String.valueOf(jsonchildobject.getInt("DaysLeft")));

                            } catch (NumberFormatException | JSONException e) {
                                Log.e("exception messgage", "exception", e);
                            }
                        }
                        parsedList.add(model1);
                    }
                    // Only a parse that finishes replaces couponList, so later save or remove
                    // events index into the rows now on screen.
                    couponList = parsedList;
                    mTrendingGridAdapter.refreshview(couponList);
                    mTrendingGridAdapter.notifyDataSetChanged();
                    // For example, count 0 shows the empty message even if rows were parsed.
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
                // A null result means the request could not be built, failed, or had no body. The
                // task runs only when online, so all of these get the generic error message.
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Shows the inline spinner while the request runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the body line by line with "\n", so "a\r\nb" becomes "a\nb\n"; a null stream gives an
     * empty string, and the stream is closed even if reading fails.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line = null;
        if (is != null) {

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                for (; (line = reader.readLine()) != null; ) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }


    /**
     * Implemented by the host activity; onAttach enforces this.
     */
    public interface AddRemoveCouponCartListner {
        void cartListner(String status);
    }


}
