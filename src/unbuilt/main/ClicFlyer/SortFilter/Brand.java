/*
 * A fragment that loads the brand list from the server and shows it as a checkable list, recording
 * each checked or unchecked brand id in the shared Singleton. onCreateView checks connectivity and
 * starts WebcategoryList with service number 1 and an empty parameter list. The task shows a
 * progress dialog, posts to the brands endpoint on a background thread, and back on the main
 * thread parses the "data" array into BrandBean items. It then creates a SortBrandAdapter,
 * attaches it to the recycler view and registers a callback that updates a bean, the singleton's
 * brand list and the adapter on each check or uncheck. A null response shows an error toast
 * instead.
 */
package main.ClicFlyer.SortFilter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.SortBrandAdapter;
import main.ClicFlyer.Bean.BrandBean;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Brand extends Fragment {
    private RecyclerView recyclerView;
    private SortBrandAdapter mRetailerGridAdapter;
    /**
     * Beans parsed from the response are appended here and then handed to the adapter; the
     * callbacks copy from the adapter's list rather than from this one.
     */
    private ArrayList<BrandBean> mBrandBeanArrayList = new ArrayList<>();
    Singleton singleton;

    private String userid;
    private String city_id;

    /**
     * Reads UTF-8 lines, each followed by a newline, and closes the stream in finally; a null
     * stream gives an empty string.
     */
    private String convertStreamToString(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        if (inputStream != null) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine).append("\n");
                }
            } finally {
                inputStream.close();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Only servicenumber 1 sends a request; any other value makes doInBackground return null,
     * which ends in the error toast.
     */
    public class WebcategoryList extends AsyncTask<String, Void, String> {

        private String loadermessage;
        private Activity mActivity;
        Vector<Object> arguments;
        private int servicenumber;
        private ProgressDialog mProgressDialog;

        /**
         * arguments.get(0) must be a list of NameValuePair, since doInBackground casts it and
         * posts it as the form body.
         */
        public WebcategoryList(Activity act, Vector<Object> arguments, int servicenumber, String loadermessage, String type) {
            this.mActivity = act;
            this.arguments = arguments;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog appears before the background work starts and is dismissed in
            // onPostExecute once the host is still alive.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... Params) {
            String response = null;
            ArrayList<NameValuePair> namelist;
            String url;
            HttpClient httpClient;
            HttpPost httpPost;

            if (servicenumber == 1) {

                url = Utility.getBaseUrl() + "ClicFlyerAPI/GetBrands";
                try {

                    // A wrong type at arguments index 0 fails the cast here, so the task returns
                    // null and shows the error toast.
                    namelist = (ArrayList) arguments.get(0);
                    httpClient = new DefaultHttpClient();
                    httpPost = new HttpPost(url);

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));

                    httpPost.setEntity(new UrlEncodedFormEntity(namelist));


                    // Any exception during the post leaves response null; the connection manager
                    // is shut down in finally either way.
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        response = Brand.this.convertStreamToString(inputStream);
                    }

                } catch (Exception e) {
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // Stops before touching views or dialogs once the fragment is detached or the host
            // activity is destroyed.
            Activity hostActivity = Brand.this.getActivity();
            if (hostActivity == null || hostActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            // A JSONException stops parsing at the failing item, but beans added before it remain
            // and the adapter is still built. For example,
            // {"data":[{"Id":"7","Name_en":"A","Name_local":"B"}]} yields one bean with id "7",
            // unchecked; a response without "data" yields no beans and an empty list.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        BrandBean mbrandBean = new BrandBean();
                        mbrandBean.setId(temp.getString("Id"));

                        mbrandBean.setName_en(temp.getString("Name_en"));
                        mbrandBean.setName_local(temp.getString("Name_local"));
                        // Every brand starts unchecked, whatever ids the singleton already holds.
                        mbrandBean.setCheckedstatus(false);
                        getBrandBeanArrayList().add(mbrandBean);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getActivity is non-null here because onPostExecute returned early when the host
                // activity was null or destroyed.
                mRetailerGridAdapter = new SortBrandAdapter(getActivity().getApplicationContext(), getActivity());
                getRecyclerView().setAdapter(getRetailerGridAdapter());
                getRetailerGridAdapter().refreshview(getBrandBeanArrayList());
                getRetailerGridAdapter().notifyDataSetChanged();
                // In both callbacks index 1 of the arguments is the item position and index 2 is
                // the adapter's current list. The copied list is new but holds the same bean
                // objects, so setCheckedstatus changes beans the adapter already holds. For
                // example, checking position 3 marks that bean checked, adds its id to the
                // singleton's brand list, and refreshes the adapter.
                getRetailerGridAdapter().setCallBackListner(new SortBrandAdapter.CallBackListener() {
                    @Override
                    public void addcheck(Vector<Object> arguments) {
                        String responseString = (String) arguments.get(0);
                        int pagenumber = (Integer) arguments.get(1);
                        ArrayList<BrandBean> blankBeanArrayList = (ArrayList<BrandBean>) arguments.get(2);
                        ArrayList<BrandBean> tempBeanArrayList = new ArrayList<>(blankBeanArrayList);
                        tempBeanArrayList.get(pagenumber).setCheckedstatus(true);
                        singleton.addToBrandList(tempBeanArrayList.get(pagenumber).getId());
                        getRetailerGridAdapter().refreshview(tempBeanArrayList);
                        getRetailerGridAdapter().notifyDataSetChanged();
                    }
                    @Override
                    public void removecheck(Vector<Object> arguments) {
                        String responseString = (String) arguments.get(0);
                        int pagenumber = (Integer) arguments.get(1);
                        ArrayList<BrandBean> blankBeanArrayList = (ArrayList<BrandBean>) arguments.get(2);
                        ArrayList<BrandBean> tempBeanArrayList = new ArrayList<>(blankBeanArrayList);
                        tempBeanArrayList.get(pagenumber).setCheckedstatus(false);
                        singleton.removeFromBrandList(tempBeanArrayList.get(pagenumber).getId());
                        getRetailerGridAdapter().refreshview(tempBeanArrayList);
                        getRetailerGridAdapter().notifyDataSetChanged();
                    }
                });
            } else {
                // mActivity is the activity passed to the constructor; it is not rechecked for
                // null here.
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand, container, false);
        // singleton must be set before any callback fires, which can happen only after
        // onPostExecute creates the adapter.
        singleton = Singleton.getInstance();
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");

        recyclerView = (RecyclerView) view.findViewById(R.id.retailer_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no network no task starts, so the list stays empty and only the toast appears.
        if (Utility.isInternetAvailable(getActivity())) {

            new WebcategoryList(getActivity(), getPagecategoryparameter(), 1, "Processing..", "brand").execute();
        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Returns a Vector whose only element is an empty name-value list, so the brand request is
     * posted with an empty form body.
     */
    private Vector<Object> getPagecategoryparameter() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        Vector<Object> arguments = new Vector<Object>();
        arguments.add(nameValuePairs);
        return arguments;
    }

    private ArrayList<BrandBean> getBrandBeanArrayList() {

        return mBrandBeanArrayList;
    }

    SortBrandAdapter getRetailerGridAdapter() {

        return mRetailerGridAdapter;
    }

    RecyclerView getRecyclerView() {

        return recyclerView;
    }
}
