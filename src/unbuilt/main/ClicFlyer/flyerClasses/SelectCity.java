/*
 * Shows the cities of one country in a vertical list. onCreate reads the country id from the
 * launching intent and stores the chosen language. It then starts a background web-service request
 * named GetCitiesByCountry with that id as the "id" parameter. The JSON reply is parsed in
 * loadData: a "code" of "0" turns each entry of "data" into a CountryBean in mBeanArrayList and
 * hands the list to a new CityAdapter, while any other code shows the server message. saved_lang
 * must be set in onCreate before loadData runs, since loadData reads it to pick the message field.
 */
package main.ClicFlyer.flyerClasses;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.CityAdapter;
import main.ClicFlyer.Adapter.CountryAdapter;
import main.ClicFlyer.Bean.CountryBean;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.Webservice.WebserviceRequest;
import main.ClicFlyer.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCity extends BaseActivity implements ServiceResponsed {

    private RecyclerView recyclerView;
    /**
     * Filled only by loadData and passed whole to the adapter; entries are appended here, never
     * removed.
     */
    private ArrayList<CountryBean> mBeanArrayList = new ArrayList<>();
    private CountryAdapter mCountryAdapter;
    private CityAdapter mCityAdapter;
    private Context mContext;
    private ImageView back;
    /**
     * Language code read from PrefKeep in onCreate; "ar" makes loadData use message_local instead
     * of message.
     */
    private String saved_lang;

    @Override
    public void loadData(Vector<Object> output) {
        // The response text is expected as a String in the first element of the vector.
        String result = (String) output.get(0);
        try {

            JSONObject jsonObject = new JSONObject(result);
            String resultcode = jsonObject.getString("code");
            String message = "";

            // For Arabic the localized message is optional and falls back to an empty text; for
            // any other language "message" is required, and if it is missing getString throws into
            // the catch, which shows the generic error.
            if (saved_lang.equalsIgnoreCase("ar")) {
                if (jsonObject.has("message_local")) {
                    message = jsonObject.getString("message_local");
                } else {
                    message = "";
                }
            } else {
                message = jsonObject.getString("message");
            }

            // This is read before the code check; a reply without a "data" array gives null here
            // and still reaches the error toast.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Success is the string "0", compared case-insensitively; for example, code "0" with
            // three data entries adds three CountryBean rows.
            if (resultcode.equalsIgnoreCase("0")) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    CountryBean mCityBean = new CountryBean();
                    // Each entry must have Name_local, Name_en and Id; a missing key throws and
                    // ends the loop, so rows parsed before it stay in the list but no adapter is
                    // set.
                    mCityBean.setName_local(jsonObject1.getString("Name_local"));
                    mCityBean.setName_en(jsonObject1.getString("Name_en"));
                    mCityBean.setId(jsonObject1.getString("Id"));
                    mBeanArrayList.add(mCityBean);
                }
                // The adapter is created only after parsing, with this activity passed as its
                // second argument; refreshview gives it the list before the change notice.
                mCityAdapter = new CityAdapter(mContext, this);
                recyclerView.setAdapter(mCityAdapter);
                mCityAdapter.refreshview(mBeanArrayList);
                mCityAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any JSON or runtime failure inside the try block is reported with the same generic
            // string resource.
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city);
        mContext = this;

        // The launching intent must carry extras with a "CountryId" string; it becomes the "id"
        // request parameter.
        String countryId = getIntent().getExtras().getString("CountryId");

        saved_lang = PrefKeep.getInstance().getLanguage();

        recyclerView = (RecyclerView) findViewById(R.id.trending_grid);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        back = (ImageView) findViewById(R.id.back);

        if (Utility.isInternetAvailable(this)) {

            if (Utility.isInternetAvailable(this)) {
                List<BasicNameValuePair> listParams = new ArrayList<>();
                listParams.add(new BasicNameValuePair("id", countryId));

                Vector<Object> vtParameters = new Vector<Object>();
                vtParameters.add(listParams);
                // The request gets this activity as context and the parameter list wrapped in a
                // vector; loadData, implemented for ServiceResponsed, is where a reply is parsed.
                new WebserviceRequest(mContext, vtParameters, 14, "Loading", "GetCitiesByCountry").execute();
            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }

        // The back icon only finishes this activity, returning to whatever started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
