/*
 * Loads the country list from the "getcountry" service and shows it as a vertical list. onCreate
 * sets up the views, reads the saved language and, if a connection is available, starts a
 * WebserviceRequest. loadData gets the reply text as the first element of its Vector and parses it
 * as JSON. On code "0" it turns each data row into a CountryBean, appends it to mBeanArrayList and
 * binds a new CountryAdapter. Otherwise it toasts the server message, and any parse failure shows
 * a generic error toast.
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

public class SelectCountry extends BaseActivity implements ServiceResponsed {

    private RecyclerView recyclerView;
    private ArrayList<CountryBean> mBeanArrayList = new ArrayList<>();
    private CountryAdapter mCountryAdapter;
    private Context mContext;
    private ImageView back;
    private String saved_lang;

    @Override
    public void loadData(Vector<Object> output) {
        String result = (String) output.get(0);
        try {

            JSONObject jsonObject = new JSONObject(result);
            // optString gives "" when "code" is missing, so such a reply reaches the message toast
            // instead of throwing.
            String resultcode = jsonObject.optString("code");
            String message = "";

            if (saved_lang.equalsIgnoreCase("ar")) {
                if (jsonObject.has("message_local")) {
                    message = jsonObject.getString("message_local");
                } else {
                    message = "";
                }
            } else {
                message = jsonObject.optString("message");
            }

            // This is read before the code check and may be null when the reply has no "data".
            JSONArray jsonArray = jsonObject.optJSONArray("data");


            // Only code "0" fills the list. Otherwise the server message is shown, and it is empty
            // in Arabic when "message_local" is absent.
            if (resultcode.equalsIgnoreCase("0")) {

                // The null check lets a code "0" reply without a "data" array bind the current
                // list instead of throwing.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    CountryBean mCountryBean = new CountryBean();
                    // getString throws on a missing key, which sends the whole reply to the error
                    // toast, while rows added before it stay in the list.
                    mCountryBean.setName_local(jsonObject1.getString("Name_local"));
                    mCountryBean.setName_en(jsonObject1.getString("Name_en"));
                    mCountryBean.setId(jsonObject1.getString("Id"));
                    // Rows are appended to the existing list, which nothing here clears.
                    mBeanArrayList.add(mCountryBean);
                }
                // Each successful reply attaches a fresh adapter that is given the whole list
                // built up so far.
                mCountryAdapter = new CountryAdapter(mContext, this);
                recyclerView.setAdapter(mCountryAdapter);
                mCountryAdapter.refreshview(mBeanArrayList);
                mCountryAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // This catch also covers a reply that is not valid JSON and a row that is not an
            // object.
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country);
        mContext = this;
        recyclerView = (RecyclerView) findViewById(R.id.trending_grid);
        back = (ImageView) findViewById(R.id.back);

        // This must be set before any reply reaches loadData, which calls equalsIgnoreCase on it.
        saved_lang = PrefKeep.getInstance().getLanguage();

        recyclerView.setHasFixedSize(true);
        // With a null animator, refreshed rows appear without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Without a connection no request is sent, so the list stays empty and only the toast
        // appears.
        if (Utility.isInternetAvailable(this)) {
            List<BasicNameValuePair> listParams = new ArrayList<>();
            // The country request always sends id "0".
            listParams.add(new BasicNameValuePair("id", "0"));

            Vector<Object> vtParameters = new Vector<Object>();
            vtParameters.add(listParams);
            new WebserviceRequest(mContext, vtParameters, 13, "Loading", "getcountry").execute();
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }

        // The back image closes this screen without returning a result.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
