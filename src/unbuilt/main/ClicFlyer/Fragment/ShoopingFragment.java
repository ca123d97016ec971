/*
 * Shows the logged-in user's shopping list as one flat list of rows: each category header row (tag
 * "0") is followed by its item rows (tag "1"). The list is loaded by WebshoopingList from
 * onResume, when a user id is stored, and from onActivityResult after the category chooser
 * returns. Its onPostExecute rebuilds the row list mShoopingListBeen and the static id list
 * mcheckArrayList. Bulk check, uncheck, delete and share each run their own AsyncTask, which posts
 * form fields with the same headers and timeouts and then updates the shared row list, the checked
 * ids and which views are visible. The host activity must implement EditVisibleListner; the
 * fragment calls it with "gone", "visible" or "tick_vsible" to say which edit control the host
 * should show.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import main.ClicFlyer.Adapter.ShoopinglistAdapter;
import main.ClicFlyer.Bean.ShoopingListBean;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.ChooseCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoopingFragment extends Fragment {
    /**
     * create_sl is the empty-state layout and recycler_rl wraps the list; the code always shows
     * one and hides the other when it changes state.
     */
    private RelativeLayout create_sl, recycler_rl;
    private Button create_new;
    private RecyclerView recyclerView;
    /**
     * Flat list of rows in display order: each category row (tag "0") comes before its item rows
     * (tag "1"). A successful load replaces it, the adapter callbacks replace it with a copy, and
     * the bulk actions change it in place.
     */
    private ArrayList<ShoopingListBean> mShoopingListBeen;
    private LinearLayout bottom_add;
    /**
     * Set to the CheckAll, UncheckAll or EditList string resource by the last bulk action that
     * completed.
     */
    private String CheckedValue = "";
    /**
     * Static, so a single list is shared by every instance of this fragment. It holds the ItemId
     * strings of the checked item rows. It is filled from the server's CheckedStatus on load and
     * by WebCheckall. It is cleared by several actions. DeleteChecked and Sharing join it into a
     * comma-separated form field.
     */
    public static ArrayList<String> mcheckArrayList = new ArrayList<>();
    private ShoopinglistAdapter mshoopinglistadapter;
    /**
     * The bottom action sheet built by showActionSheet. deletechecked.onPostExecute dismisses it,
     * so in the shown flow it must exist before DeleteChecked's request finishes.
     */
    private Dialog myDialog;
    private ImageView headerimage;
    /**
     * userid is read again on every onResume; saved_lang and cityId are read only once, in
     * onCreateView. A saved_lang of "ar" makes the response handlers show message_local instead of
     * message.
     */
    private String userid, saved_lang, cityId;
    /**
     * Set in onAttach and set to null in onDetach; the response handlers call it to change the
     * host's edit control.
     */
    private EditVisibleListner mListener;
    private Context context;
    /**
     * Makes sure the login prompt in onResume is shown at most once per fragment instance, however
     * often the fragment resumes while logged out.
     */
    private boolean isLoginAlertShown = false;

    /**
     * Checks the host when the fragment is attached: a host that does not implement
     * EditVisibleListner gets a RuntimeException right away, not a ClassCastException at the first
     * visibility update.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof EditVisibleListner)) {
            throw new RuntimeException(context.toString() + " must implement OnLoginFragmentInteractionListener");
        }
        mListener = (EditVisibleListner) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shooping, container, false);
        // Clears the static checked-id list so that ids left by an earlier instance cannot be sent
        // before this instance's first load fills it again.
        mcheckArrayList.clear();

        context = getActivity();

        // Both values come from the "userdetails1" preference file; onResume treats an empty user
        // id or "0" as logged out.
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();

        cityId = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");

        recyclerView = (RecyclerView) v.findViewById(R.id.shooping_list);
        recycler_rl = (RelativeLayout) v.findViewById(R.id.recycler_rl);
        create_sl = (RelativeLayout) v.findViewById(R.id.create_sl);
        create_new = (Button) v.findViewById(R.id.create_new);
        bottom_add = (LinearLayout) v.findViewById(R.id.bottom_add);
        headerimage = (ImageView) v.findViewById(R.id.headerimage);

        // The row animator is removed, so notifyDataSetChanged redraws rows without animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mshoopinglistadapter = new ShoopinglistAdapter(getActivity().getApplicationContext(), getActivity());
        recyclerView.setAdapter(mshoopinglistadapter);

        recyclerView.setLayoutManager(null);

        recyclerView.setAdapter(null);

        // The manager and adapter are set, cleared, and then set again with a new adapter. This
        // last adapter is the one kept in mshoopinglistadapter, and it gets the callback and every
        // later refreshview call.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mshoopinglistadapter = new ShoopinglistAdapter(getActivity().getApplicationContext(), getActivity());
        recyclerView.setAdapter(mshoopinglistadapter);

        // The adapter sends a Vector with three elements: a status String, the row position as an
        // Integer, and the adapter's current row list.
        mshoopinglistadapter.setCallBackListner(new ShoopinglistAdapter.CallBackListener() {
            @Override
            public void checkoffer(Vector<Object> vectordata) {
                String status = (String) vectordata.get(0);
                int mPosition = (int) vectordata.get(1);
                mShoopingListBeen = ((ArrayList<ShoopingListBean>) vectordata.get(2));
                // Copies the list shallowly, so the adapter gets a new list object, but the row
                // beans are the same objects. The setCheckedstatus call below therefore changes
                // the bean that both lists hold.
                mShoopingListBeen = new ArrayList<>(mShoopingListBeen);
                // "check" in any letter case sets the row to "1"; any other status sets it to "0".
                // This only changes the row in the displayed list; neither mcheckArrayList nor the
                // server is touched here.
                if (status.equalsIgnoreCase("check")) {
                    mShoopingListBeen.get(mPosition).setCheckedstatus("1");
                } else {
                    mShoopingListBeen.get(mPosition).setCheckedstatus("0");
                }
                mshoopinglistadapter.refreshview(mShoopingListBeen);
                mshoopinglistadapter.notifyDataSetChanged();
            }


            @Override
            public void deleteoffer(Vector<Object> vectordata) {
                String status = (String) vectordata.get(0);
                int mPosition = (int) vectordata.get(1);
                mShoopingListBeen = ((ArrayList<ShoopingListBean>) vectordata.get(2));
                mShoopingListBeen = new ArrayList<>(mShoopingListBeen);
                // Removes the item row. When it was the only item under its category, the category
                // row is removed too. Example: rows [C0, I1, C2, I3] and position 1: 2 < 4, and
                // rows 0 and 2 both have tag "0", so both rows 1 and 0 go, leaving [C2, I3].
                if ((mPosition + 1) < (mShoopingListBeen).size()) {
                    // The item counts as alone when the row before it and the row after it are
                    // both category rows.
                    if (((mShoopingListBeen).get(mPosition - 1)).getTag().equals("0") && ((mShoopingListBeen).get(mPosition + 1)).getTag().equals("0")) {
                        ((mShoopingListBeen)).remove(mPosition);
                        ((mShoopingListBeen)).remove(mPosition - 1);
                    } else {
                        ((mShoopingListBeen)).remove(mPosition);
                    }
                } else {
                    // The deleted row is the last row, so only the row before it is checked.
                    // Example: [C0, I1, I2] and position 2: row 1 has tag "1", so only row 2 is
                    // removed.
                    if (((mShoopingListBeen)).get(mPosition - 1).getTag().equals("0")) {
                        ((mShoopingListBeen)).remove(mPosition);
                        ((mShoopingListBeen)).remove(mPosition - 1);
                    } else {
                        ((mShoopingListBeen)).remove(mPosition);
                    }
                }
                // Once the last row is gone, the empty state is shown and the host is told "gone"
                // before the adapter gets the empty list.
                if ((mShoopingListBeen).size() == 0) {
                    NodataAvailable();
                }
                mshoopinglistadapter.refreshview(mShoopingListBeen);
                mshoopinglistadapter.notifyDataSetChanged();
            }
        });

        // Both buttons open the category chooser with request code 1100; onActivityResult reloads
        // the list for that code, whatever result the chooser returns.
        create_new.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ChooseCategory.class);
                startActivityForResult(i, 1100);
            }
        });

        bottom_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ChooseCategory.class);
                startActivityForResult(i, 1100);
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the host after it detaches.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login made while the fragment was hidden is picked up.
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        // A user counts as logged in only when the id is non-empty and is not "0" in any letter
        // case; every other case goes to the login prompt below.
        if (!TextUtils.isEmpty(userid) && !userid.equalsIgnoreCase("0")) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                // The list loads from onResume, onActivityResult and deletechecked all build the
                // same four form fields, with categoryid and subcategoryid fixed at "0".
                final List<NameValuePair> alertDetailsList = new ArrayList<NameValuePair>();
                Vector ourAlert = new Vector();

                alertDetailsList.add(new BasicNameValuePair("userid", userid));
                alertDetailsList.add(new BasicNameValuePair("categoryid", "0"));
                alertDetailsList.add(new BasicNameValuePair("subcategoryid", "0"));
                alertDetailsList.add(new BasicNameValuePair("cityid", cityId));

                ourAlert.add(alertDetailsList);
                // servicetype "shopping_list" is not "false", so onPreExecute shows a progress
                // dialog; the reload in onActivityResult passes "false" and shows none.
                new WebshoopingList(getActivity(), ourAlert, 1, "Processing..", "shopping_list")
                        .execute();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        } else {
            // The login dialog opens only when the host is a HomeScreen and only once per fragment
            // instance; with another host, a logged-out user sees the list unchanged.
            if (context instanceof HomeScreen && !isLoginAlertShown) {
                isLoginAlertShown = true;
                ((HomeScreen) context).AutoNewLoginDialog("shoppinglist");
            }
        }

    }

    /**
     * Switches to the empty state and also tells the host "gone"; the load task's empty-data
     * branch shows the same views without calling the listener.
     */
    private void NodataAvailable() {
        recyclerView.setVisibility(View.GONE);
        recycler_rl.setVisibility(View.GONE);
        create_sl.setVisibility(View.VISIBLE);
        bottom_add.setVisibility(View.GONE);
        mListener.editvisibility("gone");
    }

    // Service
    public class WebshoopingList extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        Vector<Object> requestData;
        private String loadermessage, servicetype;

        /**
         * requestData holds one element, the form field list for the POST. servicetype is only
         * used to decide whether a progress dialog appears. Only a servicenumber of 1 sends a
         * request; any other value gives null, which onPostExecute reports with the error toast.
         */
        public WebshoopingList(Activity activity, Vector<Object> requestData, int servicenumber, String loadermessage, String servicetype) {
            mActivity = activity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
            this.servicetype = servicetype;
        }

        @Override
        protected String doInBackground(String... params) {

            if (servicenumber == 1) {
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/GetShoppingList";
                try {

                    HttpParams httpParams = new BasicHttpParams();
                    // Connection and read timeouts of 15000 ms; when either runs out, execute
                    // throws, and the inner catch turns that into a null result.
                    HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                    HttpConnectionParams.setSoTimeout(httpParams, 15000);

                    // Element 0 of requestData must be an ArrayList of form fields, or the cast
                    // throws; the outer catch logs that and the task returns null.
                    ArrayList<NameValuePair> AlertDetails = (ArrayList<NameValuePair>) requestData.get(0);
                    HttpClient httpclient = new DefaultHttpClient(httpParams);
                    HttpPost httppost = new HttpPost(url);


                    try {
                        // Every task in this class sends the same five headers; language, app
                        // version and city come from PrefKeep when the request runs, not from the
                        // fragment fields.
                        httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                        httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype", "android");
                        httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(AlertDetails));
                        // Runs synchronously on the background thread. The HTTP status code is not
                        // checked, so any response body is returned and parsed as JSON.
                        HttpResponse response = httpclient.execute(httppost);

                        HttpEntity entity = response.getEntity();

                        // A response with no entity skips this return and ends with the null at
                        // the bottom of the method.
                        if (entity != null) {

                            // A Simple JSON Response Read
                            InputStream instream = entity.getContent();
                            String result = convertStreamToString(instream);
                            return result;
                        }

                    } catch (final Exception e) {
                        // Any failure while building or sending the request or reading the body
                        // gives null, and onPostExecute shows the generic exceptionmessage toast.
                        return null;
                    } finally {
                        // Runs on every path, the early returns included, so each request's
                        // connection manager is shut down after use.
                        httpclient.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // When the activity was destroyed during the request, all UI work is skipped,
            // including dismissing the progress dialog.
            if (mActivity.isDestroyed())
                return;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // This task also requires the fragment to be attached, because the parsing below uses
            // views and getActivity; a detached fragment gets the same error toast as a failed
            // request.
            if (result != null && isAdded()) {

                try {
                    JSONObject jobj = new JSONObject(result);
                    String stringmessage = "";
                    // With "ar", message_local is used if present and the message stays empty if
                    // not. Every other language needs "message": getString throws when it is
                    // absent, the catch below logs it, and the user sees nothing.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jobj.has("message_local") && jobj.has("message_local")) {
                            stringmessage = jobj.getString("message_local");
                        }
                    } else {
                        stringmessage = jobj.getString("message");
                    }
                    // code is read as an int and turned into text, so a numeric 0 matches "0"; a
                    // code that is missing or not a number throws and is logged.
                    String stringcode = String.valueOf(jobj.getInt("code"));
                    // The field and the checked ids are replaced only for code 0. A non-zero code
                    // keeps the rows the adapter last received.
                    if (stringcode.equalsIgnoreCase("0")) {
                        // A new list is started and the checked ids are cleared before parsing. A
                        // JSONException during the loop skips the refreshview below, so the field
                        // then holds the partial rows while the adapter still shows the previous
                        // ones.
                        mShoopingListBeen = new ArrayList<>();
                        mcheckArrayList.clear();

                        // data is an array of categories; each has Name_en, Name_local and an
                        // Items array.
                        JSONArray jsonArray = jobj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recycler_rl.setVisibility(View.VISIBLE);
                            create_sl.setVisibility(View.GONE);
                            bottom_add.setVisibility(View.VISIBLE);
                            mListener.editvisibility("visible");
                            // Each category adds one header row followed by one row per entry in
                            // its Items. Example: two categories with 2 and 3 items give 7 rows,
                            // ordered C, I, I, C, I, I, I.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jdata = jsonArray.getJSONObject(i);
                                ShoopingListBean mShBean = new ShoopingListBean();
                                mShBean.setCategory_en(jdata.getString("Name_en"));
                                mShBean.setCategory_local(jdata.getString("Name_local"));
                                // The tag is how every handler in this class tells header rows
                                // ("0") from item rows ("1").
                                mShBean.setTag("0");/// Category
                                mShBean.setCheckedstatus("0");// default Uncheck Status

                                mShoopingListBeen.add(mShBean);


                                JSONArray itemarray = jdata.getJSONArray("Items");

                                for (int j = 0; j < itemarray.length(); j++) {
                                    JSONObject jobj_controls = itemarray.getJSONObject(j);
                                    ShoopingListBean mItem_Bean = new ShoopingListBean();
                                    mItem_Bean.setItem_local(jobj_controls.getString("Name_local"));
                                    mItem_Bean.setItem_name(jobj_controls.getString("Name_en"));

                                    // Offercount and ItemId are read as ints and stored as
                                    // strings, so JSON strings that are not numbers throw.
                                    mItem_Bean.setOffercount(String.valueOf(jobj_controls.getInt("Offercount")));
                                    mItem_Bean.setItemId(String.valueOf(jobj_controls.getInt("ItemId")));
                                    // Items the server marks as checked also go into
                                    // mcheckArrayList, so the list matches the server's state
                                    // after each load.
                                    if (jobj_controls.getBoolean("CheckedStatus")) {
                                        mItem_Bean.setCheckedstatus("1");
                                        mcheckArrayList.add(String.valueOf(jobj_controls.getInt("ItemId")));
                                    } else {
                                        mItem_Bean.setCheckedstatus("0");
                                    }
                                    // Deletestatus "0" leaves each loaded row out of edit mode,
                                    // even if edit mode was on before the reload.
                                    mItem_Bean.setDeletestatus("0");
                                    mItem_Bean.setTag("1");/// Item
                                    mItem_Bean.setActiveOffersCount(jobj_controls.getInt("ActiveOffersCount"));

                                    mShoopingListBeen.add(mItem_Bean);
                                }

                            }
                            mshoopinglistadapter.refreshview(mShoopingListBeen);
                            mshoopinglistadapter.notifyDataSetChanged();

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            recycler_rl.setVisibility(View.GONE);
                            create_sl.setVisibility(View.VISIBLE);
                            bottom_add.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-zero code shows the server's message, which for "ar" may be empty.
                        Toast.makeText(getActivity(), "" + stringmessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // servicetype "false" means no dialog; mProgressDialog then stays null, which
            // onPostExecute checks before dismissing.
            if (!servicetype.equals("false")) {
                mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
                // A cancelable dialog can be closed with back, but the request keeps running and
                // onPostExecute still applies the result.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }


        }
    }

    // InputStream To String
    private String convertStreamToString(InputStream is) throws IOException {

        // Reads the stream as UTF-8, one line at a time, and adds "\n" after each line, so the
        // text always ends with a newline; a null stream gives "". The stream is closed in
        // finally, and an IOException goes up to the caller, which returns null.
        StringBuilder sb = new StringBuilder();
        String line = null;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                        "UTF-8"));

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
     * Only request code 1100 is handled, and any result code reloads the list without a progress
     * dialog. It uses the userid and cityId already stored in the fields, with no login check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1100) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                final List<NameValuePair> alertDetailsList = new ArrayList<NameValuePair>();
                Vector ourAlert = new Vector();

                alertDetailsList.add(new BasicNameValuePair("userid", userid));
                alertDetailsList.add(new BasicNameValuePair("categoryid", "0"));
                alertDetailsList.add(new BasicNameValuePair("subcategoryid", "0"));
                alertDetailsList.add(new BasicNameValuePair("cityid", cityId));

                ourAlert.add(alertDetailsList);
                new WebshoopingList(getActivity(), ourAlert, 1, "Processing..", "false")
                        .execute();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each call builds a new bottom sheet and stores it in myDialog. Picking a radio option or
     * tapping a delete row dismisses the sheet and starts the matching action.
     */
    public void showActionSheet() {
        myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.edit_shooping_list_view);
        myDialog.show();

        LinearLayout del_all = (LinearLayout) myDialog.findViewById(R.id.del_all);
        LinearLayout del_cheked = (LinearLayout) myDialog.findViewById(R.id.del_cheked);
        RadioButton mCheckall = (RadioButton) myDialog.findViewById(R.id.check_all_check);
        RadioButton mUncheckall = (RadioButton) myDialog.findViewById(R.id.uncheck_All_check);
        RadioButton mEditList = (RadioButton) myDialog.findViewById(R.id.edit_list_check);
        RadioGroup radioGroup = (RadioGroup) myDialog.findViewById(R.id.radioGroup);

        // The dim amount is set on the window after show, and FLAG_DIM_BEHIND makes it take
        // effect; the sheet is pinned to the bottom and fills the screen width.
        myDialog.getWindow().getAttributes().dimAmount = 0.7f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.setCancelable(true);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each radio option acts as soon as it is selected; the sheet is new on every call, so
        // each option can fire once per sheet.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Check all sends itemid "0" with ischecked "1" to the check/uncheck endpoint.
                    // WebCheckall ignores the servicenumber of 0 and always sends the request.
                    case R.id.check_all_check:
                        myDialog.dismiss();
                        final List<NameValuePair> alertDetailsList = new ArrayList<NameValuePair>();
                        alertDetailsList.add(new BasicNameValuePair("userid", userid));
                        alertDetailsList.add(new BasicNameValuePair("itemid", "0"));
                        alertDetailsList.add(new BasicNameValuePair("ischecked", "1"));

                        Vector CancelData = new Vector();
                        CancelData.add(alertDetailsList);

                        new WebCheckall(getActivity(), CancelData, 0, "Loading", "delete")
                                .execute();
                        break;
                    // Uncheck all sends the same fields with ischecked "0"; here the sheet is
                    // dismissed after the task starts, while check all dismisses it first.
                    case R.id.uncheck_All_check:

                        final List<NameValuePair> unchckalertDetailsList = new ArrayList<NameValuePair>();
                        unchckalertDetailsList.add(new BasicNameValuePair("userid", userid));
                        unchckalertDetailsList.add(new BasicNameValuePair("itemid", "0"));
                        unchckalertDetailsList.add(new BasicNameValuePair("ischecked", "0"));

                        Vector UnCancelData = new Vector();
                        UnCancelData.add(unchckalertDetailsList);

                        new WebUnCheckall(getActivity(), UnCancelData, 0, "Loading", "delete")
                                .execute();

                        myDialog.dismiss();

                        break;
                    // Edit mode is changed only on the device: every item row gets deletestatus
                    // "1" and is unchecked, the checked ids are cleared, and the host is told
                    // "tick_vsible". EditlistTickClick turns edit mode off again.
                    case R.id.edit_list_check:
                        CheckedValue = getActivity().getResources().getString(R.string.EditList);
                        bottom_add.setVisibility(View.GONE);
                        mcheckArrayList.clear();
                        // Depends on mShoopingListBeen having been set by a load or an adapter
                        // callback.
                        for (int i = 0; i < mShoopingListBeen.size(); i++) {
                            if (mShoopingListBeen.get(i).getTag().equalsIgnoreCase("1")) {
                                mShoopingListBeen.get(i).setDeletestatus("1");
                                mShoopingListBeen.get(i).setCheckedstatus("0");
                            }
                        }
                        mshoopinglistadapter.refreshview(mShoopingListBeen);
                        mshoopinglistadapter.notifyDataSetChanged();
                        mListener.editvisibility("tick_vsible");
                        myDialog.dismiss();
                        break;
                }
            }
        });


        del_all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Deleteall();
            }
        });

        del_cheked.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // The confirmation opens only when at least one item id is checked; with none, a
                // toast asks for a selection.
                if (mcheckArrayList.size() > 0) {
                    DeleteChecked();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.selectoneitem), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Confirmation dialog for deleting the checked items. "Yes" sends the checked ids to the
     * remove endpoint and closes the dialog only when the request starts. "No" just closes it.
     */
    public void DeleteChecked() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deletechecked_shoppinglist);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ClicFlyer");

        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // Checked again because mcheckArrayList is static and may have changed while the
                // dialog was open.
                if (mcheckArrayList.size() > 0) {
                    if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                        final List<NameValuePair> alertDetailsList = new ArrayList<NameValuePair>();
                        Vector ourAlert = new Vector();

                        alertDetailsList.add(new BasicNameValuePair("userid", userid));
                        // List.toString gives "[12, 34]"; removing the brackets leaves "12, 34",
                        // with a space after each comma. Entries ", null" are removed, so "[12,
                        // null]" becomes "12".
                        alertDetailsList.add(new BasicNameValuePair("itemids", mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", "")));
                        alertDetailsList.add(new BasicNameValuePair("subcategoryid", "0"));
                        ourAlert.add(alertDetailsList);
                        // Offline, the toast is shown and the confirmation stays open, so the user
                        // can try again.
                        new deletechecked(getActivity(), ourAlert, 1, "Processing..", "deletechecked").execute();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.selectoneitem), Toast.LENGTH_LONG).show();
                }

            }
        });
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirmation dialog for deleting the whole list; it posts to the same remove endpoint as
     * DeleteChecked, but with itemids sent empty.
     */
    public void Deleteall() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deleteall_shoppinglist);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ClicFlyer");

        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before the connectivity check, so when offline only the
                // toast is shown.
                dialog.dismiss();
                if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                    final List<NameValuePair> alertDetailsList = new ArrayList<NameValuePair>();
                    Vector ourAlert = new Vector();

                    alertDetailsList.add(new BasicNameValuePair("userid", userid));
                    alertDetailsList.add(new BasicNameValuePair("itemids", ""));
                    alertDetailsList.add(new BasicNameValuePair("subcategoryid", "0"));
                    ourAlert.add(alertDetailsList);
                    new WebdelallList(getActivity(), ourAlert, 1, "Processing..", "delall").execute();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // Del All
    public class WebdelallList extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        Vector<Object> requestData;
        private String loadermessage;

        /**
         * Works like WebshoopingList for the remove endpoint; servicetype is ignored, and a
         * progress dialog is always shown.
         */
        public WebdelallList(Activity activity, Vector<Object> requestData, int servicenumber, String loadermessage, String servicetype) {
            mActivity = activity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {

            if (servicenumber == 1) {
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/RemoveItemsFromShoppingList";
                try {

                    HttpParams httpParams = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                    HttpConnectionParams.setSoTimeout(httpParams, 15000);

                    ArrayList<NameValuePair> AlertDetails = (ArrayList<NameValuePair>) requestData.get(0);
                    HttpClient httpclient = new DefaultHttpClient(httpParams);
                    HttpPost httppost = new HttpPost(url);


                    try {
                        httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                        httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype", "android");
                        httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(AlertDetails));
                        HttpResponse response = httpclient.execute(httppost);

                        HttpEntity entity = response.getEntity();

                        if (entity != null) {

                            // A Simple JSON Response Read
                            InputStream instream = entity.getContent();
                            String result = convertStreamToString(instream);
                            return result;
                        }

                    } catch (final Exception e) {
                        return null;
                    } finally {
                        httpclient.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed())
                return;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Unlike the load task, this does not check isAdded before touching views.
            if (result != null) {

                try {
                    JSONObject jobj = new JSONObject(result);
                    String stringmessage = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jobj.has("message_local") && jobj.has("message_local")) {
                            stringmessage = jobj.getString("message_local");
                        }
                    } else {
                        stringmessage = jobj.getString("message");
                    }
                    String stringcode = String.valueOf(jobj.getInt("code"));
                    // A non-zero code shows the server's message.
                    if (stringcode.equalsIgnoreCase("0")) {

                        Toast.makeText(getActivity(), "" + stringmessage, Toast.LENGTH_SHORT).show();

                        // Clears the same list object it then passes to the adapter, so
                        // mShoopingListBeen must have been set by an earlier load.
                        mShoopingListBeen.clear();
                        mshoopinglistadapter.refreshview(mShoopingListBeen);
                        mshoopinglistadapter.notifyDataSetChanged();
                        // Tells the host to hide the edit control and shows the empty state, the
                        // same views NodataAvailable sets.
                        mListener.editvisibility("gone");
                        recyclerView.setVisibility(View.GONE);
                        recycler_rl.setVisibility(View.GONE);
                        create_sl.setVisibility(View.VISIBLE);
                        bottom_add.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(mActivity, "" + stringmessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }

    // Deleting item from shopping list
    public class deletechecked extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        Vector<Object> requestData;
        private String loadermessage;

        /**
         * Same request as WebdelallList, but on success it reloads the list from the server
         * instead of clearing it on the device.
         */
        public deletechecked(Activity activity, Vector<Object> requestData, int servicenumber, String loadermessage, String servicetype) {
            mActivity = activity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {

            if (servicenumber == 1) {
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/RemoveItemsFromShoppingList";
                try {

                    HttpParams httpParams = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                    HttpConnectionParams.setSoTimeout(httpParams, 15000);

                    ArrayList<NameValuePair> AlertDetails = (ArrayList<NameValuePair>) requestData.get(0);
                    HttpClient httpclient = new DefaultHttpClient(httpParams);
                    HttpPost httppost = new HttpPost(url);


                    try {
                        httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                        httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype", "android");
                        httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(AlertDetails));
                        HttpResponse response = httpclient.execute(httppost);

                        HttpEntity entity = response.getEntity();

                        if (entity != null) {

                            // A Simple JSON Response Read
                            InputStream instream = entity.getContent();
                            String result = convertStreamToString(instream);
                            return result;
                        }

                    } catch (final Exception e) {
                        return null;
                    } finally {
                        httpclient.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed())
                return;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (result != null) {

                try {
                    JSONObject jobj = new JSONObject(result);
                    String stringmessage = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        // Here message_local is checked once, and the missing-key case leaves the
                        // message empty, as in the other tasks.
                        if (jobj.has("message_local")) {
                            stringmessage = jobj.getString("message_local");
                        }
                    } else {
                        stringmessage = jobj.getString("message");
                    }
                    String stringcode = String.valueOf(jobj.getInt("code"));
                    // The action sheet is dismissed whatever the code is; a non-zero code then
                    // shows no message.
                    myDialog.dismiss();
                    if (stringcode.equalsIgnoreCase("0")) {

                        Toast.makeText(getActivity(), "" + stringmessage, Toast.LENGTH_SHORT).show();

                        // Cleared before the reload, which fills it again from the server's
                        // CheckedStatus values.
                        mcheckArrayList.clear();

                        // Offline, the deleted rows stay on screen until the next successful load.
                        if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                            final List<NameValuePair> alertDetailsList = new ArrayList<NameValuePair>();
                            Vector ourAlert = new Vector();

                            alertDetailsList.add(new BasicNameValuePair("userid", userid));
                            alertDetailsList.add(new BasicNameValuePair("categoryid", "0"));
                            alertDetailsList.add(new BasicNameValuePair("subcategoryid", "0"));
                            alertDetailsList.add(new BasicNameValuePair("cityid", cityId));

                            ourAlert.add(alertDetailsList);
                            // Passes "shopping_list", so this reload shows its own progress dialog
                            // after this task's dialog has closed.
                            new WebshoopingList(getActivity(), ourAlert, 1, "Processing..", "shopping_list")
                                    .execute();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }

    /**
     * Posts the checked ids and a language code to get a share link; WebShareshoppinglist opens
     * the share sheet with the result.
     */
    public void Sharing() {
        if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
            final List<NameValuePair> alertDetailsList = new ArrayList<NameValuePair>();
            Vector ourAlert = new Vector();

            alertDetailsList.add(new BasicNameValuePair("userid", userid));
            // Joined like DeleteChecked but without removing ", null": "[5, 9]" is sent as "5, 9";
            // an empty list is sent as "".
            alertDetailsList.add(new BasicNameValuePair("itemids", mcheckArrayList.toString().replace("[", "").replace("]", "")));
            // "ar" in any letter case is sent as "ar"; every other saved language is sent as "en".
            if (saved_lang.equalsIgnoreCase("ar")) {
                alertDetailsList.add(new BasicNameValuePair("language", "ar"));
            } else {
                alertDetailsList.add(new BasicNameValuePair("language", "en"));
            }
            ourAlert.add(alertDetailsList);
            new WebShareshoppinglist(getActivity(), ourAlert, 1, "Processing..", "saved_offer")
                    .execute();
        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
    }

    public void searchcallback() {
        // Shows a fixed text toast and touches no list state.
        Toast.makeText(getActivity().getApplicationContext(), "test ", Toast.LENGTH_LONG).show();
    }

    //edit button click listner
    public void EditlistTickClick() {
        // Turns edit mode off: it clears the checked ids, shows the add bar again, and sets every
        // item row to deletestatus "0" and unchecked, without any request.
        mcheckArrayList.clear();
        bottom_add.setVisibility(View.VISIBLE);
        // Header rows are skipped by their tag "0"; only item rows change.
        for (int i = 0; i < mShoopingListBeen.size(); i++) {
            if (mShoopingListBeen.get(i).getTag().equalsIgnoreCase("1")) {
                mShoopingListBeen.get(i).setDeletestatus("0");
                mShoopingListBeen.get(i).setCheckedstatus("0");
            }
        }
        mshoopinglistadapter.refreshview(mShoopingListBeen);
        mshoopinglistadapter.notifyDataSetChanged();
    }

    // Marks every item of the shopping list as checked
    public class WebCheckall extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        Vector<Object> requestData;
        private String loadermessage;

        /**
         * servicetype and servicenumber are stored, but this task always posts, whatever the
         * servicenumber.
         */
        public WebCheckall(Activity activity, Vector<Object> requestData, int servicenumber, String loadermessage, String servicetype) {
            mActivity = activity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }


        @Override
        protected String doInBackground(String... params) {

            // Check all and uncheck all post to this same endpoint; only the ischecked field
            // differs.
            String url = Utility.getBaseUrl() + "ClicFlyerAPI/CheckUncheckItemInShoppingList";
            try {

                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                HttpConnectionParams.setSoTimeout(httpParams, 15000);

                ArrayList<NameValuePair> AlertDetails = (ArrayList<NameValuePair>) requestData.get(0);
                HttpClient httpclient = new DefaultHttpClient(httpParams);
                HttpPost httppost = new HttpPost(url);


                try {
                    httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                    httppost.addHeader("devicetype", "android");
                    httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    httppost.setEntity(new UrlEncodedFormEntity(AlertDetails));
                    HttpResponse response = httpclient.execute(httppost);

                    HttpEntity entity = response.getEntity();

                    if (entity != null) {

                        // A Simple JSON Response Read
                        InputStream instream = entity.getContent();
                        String result = convertStreamToString(instream);
                        return result;
                    }

                } catch (final Exception e) {
                    return null;
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed())
                return;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The response body is not parsed: any non-null result counts as success, and only
            // null shows the error toast.
            if (result != null) {
                CheckedValue = mActivity.getResources().getString(R.string.CheckAll);
                bottom_add.setVisibility(View.VISIBLE);
                mcheckArrayList.clear();
                // Rebuilds the checked ids from the rows on the device, so they match the rows
                // shown. Example: rows [C, I(7), I(9)] give ids ["7", "9"].
                for (int i = 0; i < mShoopingListBeen.size(); i++) {
                    if (mShoopingListBeen.get(i).getTag().equalsIgnoreCase("1")) {
                        mShoopingListBeen.get(i).setDeletestatus("0");
                        mShoopingListBeen.get(i).setCheckedstatus("1");
                        mcheckArrayList.add(mShoopingListBeen.get(i).getItemId());
                    }
                }
                mshoopinglistadapter.refreshview(mShoopingListBeen);
                mshoopinglistadapter.notifyDataSetChanged();


            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    /**
     * Works like WebCheckall, but the item rows are unchecked and mcheckArrayList is left empty.
     */
    public class WebUnCheckall extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        Vector<Object> requestData;
        private String loadermessage;

        public WebUnCheckall(Activity activity, Vector<Object> requestData, int servicenumber, String loadermessage, String servicetype) {
            mActivity = activity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {

            String url = Utility.getBaseUrl() + "ClicFlyerAPI/CheckUncheckItemInShoppingList";
            try {

                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                HttpConnectionParams.setSoTimeout(httpParams, 15000);

                ArrayList<NameValuePair> AlertDetails = (ArrayList<NameValuePair>) requestData.get(0);
                HttpClient httpclient = new DefaultHttpClient(httpParams);
                HttpPost httppost = new HttpPost(url);


                try {
                    httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                    httppost.addHeader("devicetype", "android");
                    httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    httppost.setEntity(new UrlEncodedFormEntity(AlertDetails));
                    HttpResponse response = httpclient.execute(httppost);

                    HttpEntity entity = response.getEntity();

                    if (entity != null) {

                        // A Simple JSON Response Read
                        InputStream instream = entity.getContent();
                        String result = convertStreamToString(instream);
                        return result;
                    }

                } catch (final Exception e) {
                    return null;
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed())
                return;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // As in WebCheckall, any non-null body counts as success, and edit mode is turned off
            // for every item row.
            if (result != null) {
                CheckedValue = mActivity.getResources().getString(R.string.UncheckAll);
                bottom_add.setVisibility(View.VISIBLE);
                mcheckArrayList.clear();
                for (int i = 0; i < mShoopingListBeen.size(); i++) {
                    if (mShoopingListBeen.get(i).getTag().equalsIgnoreCase("1")) {
                        mShoopingListBeen.get(i).setDeletestatus("0");
                        mShoopingListBeen.get(i).setCheckedstatus("0");
                    }
                }
                mshoopinglistadapter.refreshview(mShoopingListBeen);
                mshoopinglistadapter.notifyDataSetChanged();


            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    // Service
    public class WebShareshoppinglist extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        Vector<Object> requestData;
        private String loadermessage;

        /**
         * Posts the fields built by Sharing; only a servicenumber of 1 sends a request.
         */
        public WebShareshoppinglist(Activity activity, Vector<Object> requestData, int servicenumber, String loadermessage, String servicetype) {
            mActivity = activity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {

            if (servicenumber == 1) {
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/GetShareShoppingListLink";
                try {

                    HttpParams httpParams = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                    HttpConnectionParams.setSoTimeout(httpParams, 15000);

                    ArrayList<NameValuePair> AlertDetails = (ArrayList<NameValuePair>) requestData.get(0);
                    HttpClient httpclient = new DefaultHttpClient(httpParams);
                    HttpPost httppost = new HttpPost(url);


                    try {
                        httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                        httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype", "android");
                        httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(AlertDetails));
                        HttpResponse response = httpclient.execute(httppost);

                        HttpEntity entity = response.getEntity();

                        if (entity != null) {

                            // A Simple JSON Response Read
                            InputStream instream = entity.getContent();
                            String result = convertStreamToString(instream);
                            return result;
                        }

                    } catch (final Exception e) {
                        return null;
                    } finally {
                        httpclient.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed())
                return;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (result != null) {

                try {
                    JSONObject jobj = new JSONObject(result);
                    String stringmessage = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jobj.has("message_local")) {
                            stringmessage = jobj.getString("message_local");
                        }
                    } else {
                        stringmessage = jobj.getString("message");
                    }
                    // getString turns a numeric code into text, so a numeric 0 and the string "0"
                    // both match below.
                    String stringcode = jobj.getString("code");
                    if (stringcode.equalsIgnoreCase("0")) {

                        // On success, data is placed between the ShareFrom and ShareText strings
                        // to build the share text.
                        String dataall = jobj.getString("data");

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.ShareFrom) + dataall + mActivity.getResources().getString(R.string.ShareText));
                        // The chooser is started from the task's activity, so the user picks the
                        // app that sends the text.
                        mActivity.startActivity(Intent.createChooser(sharingIntent, mActivity.getResources().getString(R.string.shareAppHeadertext)));


                    } else {
                        // A non-zero code shows the server's message; for "ar" it is empty when
                        // message_local is missing.
                        Toast.makeText(getActivity(), "" + stringmessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }

    //// VIsiblity
    public interface EditVisibleListner {
        /**
         * Called with "gone" when the list is empty or deleted, "visible" after a load with rows,
         * and "tick_vsible" when edit mode starts.
         */
        void editvisibility(String s);
    }

}
