/*
 * Shows the stores of one retailer, taken from intent extras, with an optional banner carousel and
 * an AdMob footer for non-premium users. onCreate reads extras and preferences, sets up the ad
 * footer, and decides whether to read the device location: directly, after a permission prompt
 * answered in onRequestPermissionsResult, or not at all, in which case zero coordinates are sent.
 * On each path with a connection a form-parameter list is built and passed to the inner Webstore
 * task, which POSTs it off the main thread, parses the JSON reply into StoreBean objects and
 * banner data kept in activity fields, and hands both to a StoreGridAdapter. The pause, resume and
 * destroy callbacks forward to the AdView and the looping carousel.
 */
package main.ClicFlyer.flyerClasses;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.BannerPagerAdapter;
import main.ClicFlyer.Adapter.StoreGridAdapter;
import main.ClicFlyer.Bean.StoreBean;
import main.ClicFlyer.Bean.StoreDetailBannerBean;
import main.ClicFlyer.Fragment.BottomSheetFragment;
import main.ClicFlyer.Interface.WhappListner;
import main.ClicFlyer.Login.GPSTracker;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerStore extends BaseActivity implements WhappListner {
    /**
     * Filled by Webstore.onPostExecute, which appends one StoreBean per entry of the response
     * "data" array, and then passed whole to the adapter's refreshview.
     */
    private ArrayList<StoreBean> mStoreBeanArrayList=new ArrayList<>();
    private StoreGridAdapter mstoreadapter;

    /**
     * retailorid is sent as the retailerid form field and copied onto every parsed store;
     * retailor_name becomes the screen heading.
     */
    public String retailorid, retailor_name;
    /**
     * offerid ends up as a string in all cases: the string extra if present, otherwise the int
     * extra converted, with "0" when neither is set.
     */
    private String userid, city_id, offerid, saved_lang;
    private AdView adView;
    private FrameLayout adContainerView;
    private TextView heading;
    private ImageView back;
    private RecyclerView recyclerView;
    private LoopingViewPager loopingViewPager;
    private LinearLayout ll_Adds;
    /**
     * latitude and longitude stay 0.0 unless the location permission is granted and GPSTracker is
     * read; they are copied onto each StoreBean as the user's current position.
     */
    private double latitude;
    private double longitude;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 2;
    private GPSTracker gps;
    /**
     * Shared by Webstore's parser, which writes bannerads and the banner list, and by the adapter
     * and visibility logic that read them afterwards.
     */
    private StoreDetailBannerBean storeDetailBannerBean = new StoreDetailBannerBean();

    /**
     * Both lists are replaced with a new ArrayList for each store that has contacts, so every
     * StoreBean gets its own list and these fields end up holding the last store's numbers.
     */
    private List<String> whappArray = new ArrayList<>();
    private List<String> numberArray = new ArrayList<>();

    /**
     * Reads the stream as UTF-8 line by line and appends "\n" after every line, the last included,
     * so a body "a\nb" comes back as "a\nb\n"; a null stream gives an empty string. The finally
     * block closes the stream even if reading throws.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(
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
     * Converts the screen width from pixels to density-independent units, since the adaptive
     * banner API expects dp; for example 1080 px at density 3.0 gives 360, and AdMob then picks an
     * anchored banner height for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Makes the carousel visible and binds the banners to it. Each time the indicator settles on a
     * page, the ImageListId of that banner is logged and recorded as a "BANNERIMAGE_VIEW"
     * analytics event, so one event is sent per page change rather than per scroll step.
     */
    private void handleVisiblityOfBanner(ArrayList<BannerBean> banners) {
        loopingViewPager.setVisibility(View.VISIBLE);
        BannerPagerAdapter adapter = new BannerPagerAdapter(RetailerStore.this, banners, true);
        loopingViewPager.setAdapter(adapter);
        loopingViewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                // The indicator position indexes straight into banners, so the adapter must keep
                // the list in the same order it was given.
                Log.d("bannerSlideId","" + banners.get(newIndicatorPosition).getImageListId());

                saveAnalytics(RetailerStore.this.mContext,""+banners.get(newIndicatorPosition).getImageListId(),"BANNERIMAGE_VIEW");
            }
        });

    }

    /**
     * Builds a fresh AdView and makes it the container's only child. Sizing and loading are posted
     * to the container's message queue instead of being run at once, so setAdSize runs after the
     * view has been attached.
     */
    private void setAdUnit() {
        adView = new AdView(RetailerStore.this);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adContainerView.post(this::setAdSize);
    }


    /**
     * Dimmed, title-less dialog asking the user to log in: "yes" closes it and opens
     * SplashLoginScreen, "no" only closes it, and back or an outside tap also dismiss it because
     * it is cancelable.
     */
    public void AutoNewLoginDialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The dim amount is changed on the window attributes after show, and FLAG_DIM_BEHIND is
        // added so that the 0.7 value actually takes effect.
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.dimAmount = (float) 0.7;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ClicFlyer");
        text.setText(getApplicationContext().getResources().getString(R.string.premium_login_str));
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(RetailerStore.this, SplashLoginScreen.class);
                startActivity(i);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Opens an email app with the given addresses as recipients. The resolveActivity check means
     * nothing happens when no app handles mailto:, while the catch shows a toast if starting the
     * activity still fails.
     */
    public void composeEmail(String[] addresses) {

        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException activityNotFoundException) {

            Toast.makeText(this, "There are no email client installed on your device.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getContact(List<String> cont, String title) {
        // The sheet is given the passed contacts and the title.
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(cont, title, this);
        // Shown with an empty tag, so the sheet is not looked up by tag anywhere in this class.
        bottomSheetFragment.show(getSupportFragmentManager(), "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_retailer);

        // getExtras returns null for an intent without extras, so this screen must always be
        // started with at least one extra or the next line throws.
        Bundle extras = getIntent().getExtras();

        if (extras.getString("retailorid") != null) {
            retailorid = extras.getString("retailorid");
        }
        if (extras.getString("retailor_name") != null) {
            retailor_name = extras.getString("retailor_name");
        }

        if (extras.getString("offerid") != null) {
            offerid = extras.getString("offerid");
        }

        // Fallback for callers that put offerid as an int: an int 42 becomes "42", and a missing
        // key becomes "0".
        if (offerid == null) {
            offerid = String.valueOf(extras.getInt("offerid", 0));
        }


        // User and city come from the "userdetails1" shared preferences; city_id is sent both as a
        // form field and, inside Webstore, as the "city" header.
        userid = Utility.getSharedPreferenceData(this, "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(this, "userdetails1", "city_id");
        saved_lang = PrefKeep.getInstance().getLanguage();

        ll_Adds = (LinearLayout) findViewById(R.id.ll_Adds);
        loopingViewPager = findViewById(R.id.banner_viewpager);
        adContainerView = findViewById(R.id.container);

        heading = (TextView) findViewById(R.id.heading);
        back = (ImageView) findViewById(R.id.back);

        // This only sets the starting state; Webstore.onPostExecute sets ll_Adds visibility again
        // from the bannerads value in the reply.
        if (!PrefKeep.getInstance().isUserPremium()) {

            // for displaying the ads
            handleAdmob();
            ll_Adds.setVisibility(View.VISIBLE);
        } else {
            ll_Adds.setVisibility(View.GONE);
        }


        recyclerView = (RecyclerView) findViewById(R.id.trending_grid);
        // The list's size does not depend on its items, and item animations are turned off, so the
        // single full refresh after loading happens without animation.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Concatenating with "" makes a missing retailor_name show as the text "null" instead of
        // throwing.
        heading.setText("" + retailor_name);

        gps = new GPSTracker(RetailerStore.this);
        LocationManager locationManager2 = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Location is only read when the network provider is on. Otherwise the request goes
        // straight out with latitude and longitude "0".
        if (locationManager2.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {


            // Location Permissions
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // The prompt is asynchronous; the store request for this path is sent from
                // onRequestPermissionsResult, whatever the user answers.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION);
            } else {


                // The GPS fix is passed to CleverTap and also kept in the activity fields, so the
                // request and every StoreBean carry the same coordinates.
                CleverTapAPI clevertap = CleverTapAPI.getDefaultInstance(getApplicationContext());
                clevertap.setLocation(gps.getLocation());
                latitude = gps.getLatitude(); // returns latitude
                longitude = gps.getLongitude(); // returns longitude

                // The form body always has seven fields, with storeid empty so that the whole
                // retailer is asked for rather than a single store.
                if (Utility.isInternetAvailable(getApplicationContext())) {
                    List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                    Vector<Object> params = new Vector<Object>();
                    paramsList.add(new BasicNameValuePair("retailerid", retailorid));
                    paramsList.add(new BasicNameValuePair("storeid", ""));
                    paramsList.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
                    paramsList.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
                    paramsList.add(new BasicNameValuePair("cityid", city_id));
                    paramsList.add(new BasicNameValuePair("userid", userid));
                    paramsList.add(new BasicNameValuePair("offerid", offerid));


                    params.add(paramsList);
                    // Service number 1 selects the GetRetailerStoresWithBanner call in
                    // doInBackground, and "Processing.." is the text of the progress dialog.
                    new Webstore(RetailerStore.this, params, 1, "Processing..", "shopping_list").execute();
                } else {
                    Toast.makeText(this, "" + this.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

                }


            }

        } else {

            if (Utility.isInternetAvailable(getApplicationContext())) {
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                Vector<Object> params = new Vector<Object>();
                paramsList.add(new BasicNameValuePair("retailerid", retailorid));
                paramsList.add(new BasicNameValuePair("storeid", ""));
                // Same request as the located branch, but with the literal coordinates "0" because
                // no location is read here.
                paramsList.add(new BasicNameValuePair("latitude", "0"));
                paramsList.add(new BasicNameValuePair("longitude", "0"));
                paramsList.add(new BasicNameValuePair("cityid", city_id));
                paramsList.add(new BasicNameValuePair("userid", userid));
                paramsList.add(new BasicNameValuePair("offerid", offerid));


                params.add(paramsList);
                new Webstore(RetailerStore.this, params, 1, "Processing..", "shopping_list").execute();
            } else {
                Toast.makeText(this, "" + this.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

            }

        }
        // Back simply finishes the activity; a Webstore still running will see the activity
        // destroyed and skip its UI work.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        loopingViewPager.pauseAutoScroll();
    }

    /**
     * Sends the store request once the location prompt is answered. It counts as granted only when
     * exactly one result came back and it is PERMISSION_GRANTED; a denial or an empty result from
     * a cancelled prompt takes the zero-coordinate branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Granted: the coordinates are read now, the first point on this path where
                    // GPSTracker is used.
                    CleverTapAPI clevertap = CleverTapAPI.getDefaultInstance(getApplicationContext());
                    clevertap.setLocation(gps.getLocation());
                    latitude = gps.getLatitude(); // returns latitude
                    longitude = gps.getLongitude(); // returns longitude
                    if (Utility.isInternetAvailable(getApplicationContext())) {
                        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                        Vector<Object> params = new Vector<Object>();
                        paramsList.add(new BasicNameValuePair("retailerid", retailorid));
                        paramsList.add(new BasicNameValuePair("storeid", ""));
                        paramsList.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
                        paramsList.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
                        paramsList.add(new BasicNameValuePair("cityid", city_id));
                        paramsList.add(new BasicNameValuePair("userid", userid));
                        paramsList.add(new BasicNameValuePair("offerid", offerid));


                        params.add(paramsList);
                        new Webstore(RetailerStore.this, params, 1, "Processing..", "shopping_list").execute();
                    } else {
                        Toast.makeText(this, "" + this.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }


                } else {

                    // Denied: the request still goes out, with "0" for both coordinates.
                    if (Utility.isInternetAvailable(getApplicationContext())) {
                        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                        Vector<Object> params = new Vector<Object>();
                        paramsList.add(new BasicNameValuePair("retailerid", retailorid));
                        paramsList.add(new BasicNameValuePair("storeid", ""));
                        paramsList.add(new BasicNameValuePair("latitude", "0"));
                        paramsList.add(new BasicNameValuePair("longitude", "0"));
                        paramsList.add(new BasicNameValuePair("cityid", city_id));
                        paramsList.add(new BasicNameValuePair("userid", userid));
                        paramsList.add(new BasicNameValuePair("offerid", offerid));


                        params.add(paramsList);
                        new Webstore(RetailerStore.this, params, 1, "Processing..", "shopping_list").execute();
                    } else {
                        Toast.makeText(this, "" + this.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }

                }
                break;
        }
    }


    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        loopingViewPager.resumeAutoScroll();

        super.onResume();
    }

    /**
     * Runs on the main thread through the post in setAdUnit: sets the unit id and adaptive size,
     * then builds and loads the request.
     */
    public void setAdSize() {
        adView.setAdUnitId(getString(R.string.banner_list_footer));

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest;

        // Comparing from the literal means a null preference counts as "not 1" instead of
        // throwing; only "1" adds the npa extras bundle for the AdMob adapter.
        if ("1".equals(PrefKeep.getInstance().getnPA_Ads())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();

        }

        adView.loadAd(adRequest);
        Log.e("ad is being loaded", "ad is loading Retailor");
    }

    /**
     * Public entry used by onCreate for non-premium users; all ad setup goes through setAdUnit.
     */
    public void handleAdmob() {
        setAdUnit();
    }

    /**
     * Background task for the store request. onPreExecute shows a progress dialog on the UI
     * thread, doInBackground POSTs the form off it, and onPostExecute parses the reply back on the
     * UI thread. As a non-static inner class it reads and writes the activity's fields directly:
     * saved_lang, city_id, retailorid, the coordinates, the bean list and storeDetailBannerBean.
     */
    public class Webstore extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        /**
         * Element 0 must be the ArrayList of NameValuePair built by the caller; doInBackground
         * casts it to that type.
         */
        Vector<Object> paramsList;
        private String loadermessage;
        private ProgressDialog mProgressDialog;
        private StoreGridAdapter mstoreadapter;
        private int servicenumber;

        public Webstore(Activity act, Vector<Object> arrayList, int servicenumber, String message, String str) {
            super();
            this.mActivity = act;
            this.paramsList = arrayList;
            this.servicenumber = servicenumber;
            this.loadermessage = message;
        }

        /**
         * Only service number 1 is handled; any other value returns null, which onPostExecute
         * treats as a failed request.
         */
        @Override
        protected String doInBackground(String... f_url) {
            String serverdata = null;
            if (servicenumber == 1) {
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/GetRetailerStoresWithBanner";


                HttpClient httpClient = null;
                HttpPost httppost;
                try {

                    HttpParams httpParameters = new BasicHttpParams();
                    // The connect and read timeouts are both 15 s, so a stalled server ends the
                    // call with an exception and a null result instead of hanging the task.
                    int timeoutConnection = 15000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    int timeoutSocket = 15000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    // If element 0 is not an ArrayList, the ClassCastException is caught by the
                    // outer catch and null is returned.
                    ArrayList<NameValuePair> csel = (ArrayList<NameValuePair>) paramsList.get(0);


                    httpClient = new DefaultHttpClient(httpParameters);

                    httppost = new HttpPost(url);

                    // The header is "ar" only when the saved language equals "ar" ignoring case,
                    // and "en" for every other value.
                    String tempLanguage = "ar";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        tempLanguage = "ar";
                    } else {
                        tempLanguage = "en";
                    }
                    // The server receives the device id, language, city and app version as
                    // headers, and the parameters as a URL-encoded form body.
                    httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    httppost.addHeader("authtoken", "AUTH_TOKEN_PLACEHOLDER");
                    httppost.addHeader("language",tempLanguage);
                    httppost.addHeader("city", city_id);
                    httppost.addHeader("devicetype", "android");
                    httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httppost.setEntity(new UrlEncodedFormEntity(csel));
                    HttpResponse httpResponse = null;
                    HttpEntity httpEntity = null;

                    // Failures while executing the request or reading the body are caught here
                    // without logging, so serverdata stays null.
                    try {
                        httpResponse = httpClient.execute(httppost);
                        httpEntity = httpResponse.getEntity();

                        // A response with no entity also leaves serverdata null.
                        if (httpEntity != null) {
                            InputStream inputStream = httpEntity.getContent();


                            serverdata = convertStreamToString(inputStream);
                        }

                    } catch (Exception e) {

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block shuts the connection manager down on success and on
                    // failure alike, freeing its connections.
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }


            }
            return serverdata;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }


            try {

                // With a null reply only a toast is shown, and the code after the try still
                // attaches an adapter, built from whatever mStoreBeanArrayList already holds.
                if (s != null) {
                    JSONObject jsonObject = new JSONObject(s);

                    // getInt and getJSONArray throw JSONException when a key is missing, which
                    // ends parsing in the catch below; stores parsed before that point stay in the
                    // list and are still shown.
                    int bannerads = jsonObject.getInt("bannerads");
                    storeDetailBannerBean.setBannerads(bannerads);

                    JSONArray bannerArray = jsonObject.getJSONArray("bannerdata");

                    ArrayList<BannerBean> bannerBeans = new ArrayList<>();

                    // The banner list is only replaced when the reply has at least one banner;
                    // with an empty array the bean keeps whatever list it held before.
                    if (bannerArray.length() > 0) {
                        for (int i = 0; i < bannerArray.length(); i++) {
                            JSONObject jsonObject1 = bannerArray.getJSONObject(i);
                            BannerBean bannerBean = new BannerBean();

                            bannerBean.setImage(jsonObject1.getString("Image"));
                            bannerBean.setImageListId(jsonObject1.getInt("ImageListId"));
                            bannerBean.setImageOrder(jsonObject1.getInt("ImageOrder"));
                            bannerBean.setTargetUrl(jsonObject1.getString("TargetUrl"));

                            bannerBeans.add(bannerBean);
                        }
                        storeDetailBannerBean.setBannerBeans(bannerBeans);
                    }
                    // One StoreBean per array element, filled from required keys: any missing key
                    // throws and stops the loop at that store.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        StoreBean mgeogrid = new StoreBean();
                        mgeogrid.setName_local(jsonObject1.getString("Name_local"));
                        mgeogrid.setName_en(jsonObject1.getString("Name_en"));
                        mgeogrid.setDescription_en(jsonObject1.getString("Description_en"));
                        mgeogrid.setDescription_local(jsonObject1.getString("Description_local"));

                        // isNull is true both for a missing key and for a JSON null, so in either
                        // case the contact list on this bean is left unset.
                        if (!jsonObject1.isNull("FlyerStoresCallContact")) {
                            JSONArray array = jsonObject1.getJSONArray("FlyerStoresCallContact");
                            if (array != null) {
                                numberArray = new ArrayList<>();
                                for (int i2 = 0; i2 < array.length(); i2++) {
                                    numberArray.add(array.getString(i2));
                                }
                                mgeogrid.setFlyerStoresCallContact(numberArray);

                            }
                        }
                        if (!jsonObject1.isNull("FlyerStoresWhatsappContact")) {
                            JSONArray array = jsonObject1.getJSONArray("FlyerStoresWhatsappContact");
                            if (array != null) {
                                whappArray = new ArrayList<>();
                                for (int i2 = 0; i2 < array.length(); i2++) {
                                    whappArray.add(array.getString(i2));
                                }
                                mgeogrid.setFlyerStoresWhatsappContact(whappArray);

                            }
                        }
                        mgeogrid.setDistance(jsonObject1.getString("distance"));
                        mgeogrid.setId(jsonObject1.getString("Id"));
                        mgeogrid.setAddress(jsonObject1.getString("Address_en"));
                        mgeogrid.setLat(jsonObject1.getString("Latitude"));
                        mgeogrid.setLongi(jsonObject1.getString("Longitude"));
                        mgeogrid.setEmail(jsonObject1.getString("Email"));
                        mgeogrid.setWebsite(jsonObject1.getString("Website"));

                        mgeogrid.setLogo(jsonObject1.getString("Logo"));
                        mgeogrid.setRetailorId(retailorid);
                        // The current coordinates are 0.0 whenever the request was sent without a
                        // location.
                        mgeogrid.setCurrentLat(String.valueOf(latitude));
                        mgeogrid.setCurrentLong(String.valueOf(longitude));

                        mgeogrid.setAddress_local(jsonObject1.getString("Address_local"));

                        // Each day's hours are joined as "open - close"; opening "09:00" and
                        // closing "22:00" give "09:00 - 22:00".
                        String Monday = jsonObject1.getString("MondayOpen") + " - " + jsonObject1.getString("MondayClose");
                        mgeogrid.setMondayOpen(Monday);

                        String Tuesday = jsonObject1.getString("TuesdayOpen") + " - " + jsonObject1.getString("TuesdayClose");
                        mgeogrid.setTuesdayOpen(Tuesday);

                        String Wednesday = jsonObject1.getString("WednesdayOpen") + " - " + jsonObject1.getString("WednesdayClose");
                        mgeogrid.setWednesdayOpen(Wednesday);

                        String Thursday = jsonObject1.getString("ThursdayOpen") + " - " + jsonObject1.getString("ThursdayClose");
                        mgeogrid.setThursdayOpen(Thursday);

                        String Friday = jsonObject1.getString("FridayOpen") + " - " + jsonObject1.getString("FridayClose");
                        mgeogrid.setFridayOpen(Friday);

                        String Saturday = jsonObject1.getString("SaturdayOpen") + " - " + jsonObject1.getString("SaturdayClose");
                        mgeogrid.setSaturdayOpen(Saturday);

                        String Sunday = jsonObject1.getString("SundayOpen") + " - " + jsonObject1.getString("SundayClose");
                        mgeogrid.setSundayOpen(Sunday);

                        mStoreBeanArrayList.add(mgeogrid);
                    }

                } else {

                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // bannerads 1 shows the ad area and fills the carousel, 2 shows the area without the
            // carousel, and any other value, or a premium user, hides the area.
            if (storeDetailBannerBean.getBannerads() == 1 && !PrefKeep.getInstance().isUserPremium()) {
                ll_Adds.setVisibility(View.VISIBLE);
                handleVisiblityOfBanner(storeDetailBannerBean.getBannerBeans());
            } else if (storeDetailBannerBean.getBannerads() == 2 && !PrefKeep.getInstance().isUserPremium()) {
                ll_Adds.setVisibility(View.VISIBLE);
            } else {
                ll_Adds.setVisibility(View.GONE);
            }

            // A new adapter is created and attached after every reply, with the activity passed
            // for all three constructor arguments; refreshview then gives it the stores and banner
            // bean.
            mstoreadapter = new StoreGridAdapter(RetailerStore.this, RetailerStore.this,RetailerStore.this);
            recyclerView.setAdapter(mstoreadapter);
            mstoreadapter.refreshview(mStoreBeanArrayList, storeDetailBannerBean);
            mstoreadapter.notifyDataSetChanged();

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();

        }


    }
}
