/*
 * Lists retailers in a vertical RecyclerView with check states for the retailer filter, backed by
 * the singleton's list of retailer ids. onCreateView keeps a reference to that live list and
 * starts WebretailorList, which posts the user and city to the retailer service. Its onPostExecute
 * turns the JSON data array into RetailerBean objects, marks those whose Id is already in the
 * singleton list, and hands them to SortRetailorAdapter. The adapter's callbacks then flip a
 * bean's check state, add or remove its id in the singleton list, and refresh the adapter.
 */
package main.ClicFlyer.SortFilter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.SortRetailorAdapter;
import main.ClicFlyer.Bean.RetailerBean;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Retailer extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressbar;
    /**
     * This is the singleton's live retailer id list rather than a copy, so ids added through the
     * singleton later are seen here too.
     */
    private List<String> retailorArray;
    private ArrayList<RetailerBean> mRetailerBeen;
    SortRetailorAdapter adapter;
    Singleton singleton;
    private String userid = "",city_id;

    /**
     * Reads the stream as UTF-8 one line at a time, appending "\n" after each line, and always
     * closes the stream; a null stream yields an empty string.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line = null;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sort_retailer, container , false);

        userid = Utility.getSharedPreferenceData(getActivity(),"userdetails1","userid");
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
        recyclerView = (RecyclerView)view.findViewById(R.id.retailer_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        singleton = Singleton.getInstance();
        progressbar = (ProgressBar)view.findViewById(R.id.progressbar);
        // Read before the request is sent, so the parsed retailers can be marked against the
        // current selections.
        retailorArray = singleton.getRetailList();
        if (Utility.isInternetAvailable(getActivity().getApplicationContext()))
        {
            List<BasicNameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("userid", userid));
            list.add(new BasicNameValuePair("cityid", city_id));
            Vector<Object> params = new Vector<Object>();
            params.add(list);
            // The task's callbacks run on the main thread after this method returns, using the
            // progressbar and recyclerView assigned above.
            new WebretailorList(getActivity(), params, 1, "Processing..","retailor_list").execute();
        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Only servicenumber 1 sends a request; any other value returns null, which onPostExecute
     * reports as an error.
     */
    public class WebretailorList extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        private String loadermessage;
        Vector<Object> params;
        private int servicenumber;

        public WebretailorList(Activity activity, Vector<Object> params, int servicenumber, String loadermessage,String callingscreen)
        {
            this.mActivity = activity;
            this.params = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }




        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            if (servicenumber == 1) {
                final String service = "ClicFlyerAPI/GetRetailers";
                final String urlstring = Utility.getBaseUrl() + service;
                @SuppressWarnings("unchecked")
                final ArrayList<BasicNameValuePair> nameValuePairs = (ArrayList<BasicNameValuePair>) this.params.get(0);
                final HttpClient httpClient = new DefaultHttpClient();
                try {
                    final HttpPost httpPost = new HttpPost(urlstring);
                    // Sends the value from Utility.getUniqueId as a uniqueid header alongside the
                    // form body.
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                    httpPost.setEntity(entity);
                    final HttpResponse hresponse = httpClient.execute(httpPost);
                    final HttpEntity httpEntity = hresponse.getEntity();
                    if (httpEntity != null) {
                        final InputStream inputStream = httpEntity.getContent();
                        response = convertStreamToString(inputStream);
                    }
                } catch (Exception e) {
                    // Any failure leaves response null; the connection manager is still shut down
                    // in the finally block.
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The reply can arrive after the fragment is detached, and then nothing is touched.
            if (Retailer.this.isAdded()) {
                progressbar.setVisibility(View.GONE);
                if (result != null) {
                    try {
                        String imagename = "",name="",name_local="",flyercount="",verificationbadge="",desciption_local="",retailor_id="";
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.getJSONArray("data");
                        mRetailerBeen = new ArrayList<RetailerBean>();
                        for (int i = 0; i<jsonArray.length(); i++){
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            RetailerBean retailerBean = new RetailerBean();
                            imagename = object1.getString("Logo");
                            retailerBean.setImage(imagename);
                            name = object1.getString("Name_en");
                            retailerBean.setName(name);
                            name_local = object1.getString("Name_local");
                            retailerBean.setName_local(name_local);
                            // Flyers must be an integer in the JSON and is stored as its decimal
                            // text, so 12 becomes "12".
                            flyercount = String.valueOf(object1.getInt("Flyers"));
                            retailerBean.setFlyercount(flyercount);
                            verificationbadge = object1.getString("Favoriteid");
                            retailerBean.setIsfavorite(verificationbadge);
                            retailor_id = object1.getString("Id");
                            retailerBean.setRetailor_id(retailor_id);
                            retailerBean.setIsnew(object1.getBoolean("IsNew"));
                            desciption_local = object1.getString("Description_local");
                            retailerBean.setDescription_local(desciption_local);
                            retailerBean.setName_local(object1.getString("Name_local"));
                            retailerBean.setDescription_en(object1.getString("Description_en"));
                            // A retailer starts checked only when its Id is already in the
                            // singleton list, so selections survive reopening this screen for as
                            // long as the singleton keeps them.
                            if (retailorArray.contains(object1.getString("Id"))) {
                                retailerBean.setCheckedstatus(true);
                            }else {
                                retailerBean.setCheckedstatus(false);
                            }
                            mRetailerBeen.add(retailerBean);
                        }
                        // A new adapter is built for each reply and given the full bean list
                        // before the callback listener is attached.
                        adapter = new SortRetailorAdapter(getActivity().getApplicationContext(), getActivity());
                        recyclerView.setAdapter(adapter);
                        adapter.refreshview(mRetailerBeen);
                        adapter.notifyDataSetChanged();

                        // Both callbacks expect a Vector of item, position and bean list; position
                        // indexes into that list, and an index outside it throws
                        // IndexOutOfBoundsException.
                        adapter.setCallBackListner(new SortRetailorAdapter.CallBackListener() {
                            @Override
                            public void addcheck(Vector<Object> vector) {
                                String item = (String) vector.get(0);
                                int panret_position = (int) vector.get(1);
                                ArrayList<RetailerBean> resultArray = (ArrayList<RetailerBean>)vector.get(2);
                                ArrayList<RetailerBean> objectsArrayDummy = new ArrayList<RetailerBean>();
                                // addAll copies references only, so setCheckedstatus below changes
                                // the same RetailerBean objects that resultArray holds.
                                objectsArrayDummy.addAll(resultArray);

                                objectsArrayDummy.get(panret_position).setCheckedstatus(true);
                                // addToRetailList keeps duplicates, so adding the same retailer
                                // twice without a removal in between stores its id twice.
                                singleton.addToRetailList(objectsArrayDummy.get(panret_position).getRetailor_id());
                                adapter.refreshview(objectsArrayDummy);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void removecheck(Vector<Object> vector) {
                                String item = (String) vector.get(0);
                                int panret_position = (int) vector.get(1);
                                ArrayList<RetailerBean> resultArray = (ArrayList<RetailerBean>)vector.get(2);
                                ArrayList<RetailerBean> objectsArrayDummy = new ArrayList<RetailerBean>();
                                objectsArrayDummy.addAll(resultArray);

                                objectsArrayDummy.get(panret_position).setCheckedstatus(false);
                                // Removes only the first matching id from the singleton list.
                                singleton.removeFromRetailList(objectsArrayDummy.get(panret_position).getRetailor_id());
                                adapter.refreshview(objectsArrayDummy);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }catch (ParseException e) {

                    } catch (JSONException e) {
                        // A malformed reply is logged, and no adapter is set for this response.
                        e.printStackTrace();
                    }

                } else {
                    // A null result covers both a failed request and a reply with no body.
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
