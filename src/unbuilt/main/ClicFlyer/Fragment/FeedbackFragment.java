/*
 * Runs a feedback screen where the user picks a title from a spinner and enters an email and
 * feedback text, then checks the input and posts it as form fields to a feedback endpoint on a
 * background task, showing the server's message as a toast. While the view is built, the email
 * comes from shared preferences, or from a second background task that fetches the user profile
 * when a usable userid exists. Both tasks are inner classes that read and write the fragment's
 * fields: saved_lang picks which response message to show, and the profile task writes emailid and
 * the email field. Both tasks read their response bodies through convertStreamToString.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import cz.msebera.android.httpclient.protocol.HTTP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment{

    private EditText feedbackText;
    private LinearLayout main_layout;
    private Spinner spinner;
    /**
     * Spinner entries from R.array.feedbackarray, where index 0 serves as the "select title"
     * placeholder, and submit is refused while that entry is selected.
     */
    private String[] paths;
    /**
     * saved_lang is read once in onCreateView and consulted when either response arrives, and
     * userid is sent as loaded with every feedback request.
     */
    private String saved_lang,emailid,userid;
    private EditText et_email;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_feedback,container,false);

        feedbackText =(EditText)view.findViewById(R.id.feedback_text);
        // Setting the raw input type without the multi-line flag lets the keyboard offer the Next
        // action key instead of a newline key.
        feedbackText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        feedbackText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        et_email=(EditText)view.findViewById(R.id.et_email);

        Button submitbtn=(Button)view.findViewById(R.id.submit);
        // If the host activity is not a HomeScreen, the ClassCastException is caught and only
        // logged, so the screen still builds.
        try {
            ((HomeScreen)getActivity()).makeAdInvisible();
        }catch (Exception e){
            e.printStackTrace();
        }

        main_layout=(LinearLayout)view.findViewById(R.id.main_layout);

        saved_lang=PrefKeep.getInstance().getLanguage();

        userid=Utility.getSharedPreferenceData(getActivity(),"userdetails1","userid");
        emailid=Utility.getSharedPreferenceData(getActivity(),"userdetails1","user_email");

        // A stored email wins, and otherwise the profile is fetched only for a non-empty userid
        // other than "0". For example, userid "0" with no stored email leaves the field blank for
        // the user to type.
        if(TextUtils.isEmpty(emailid)){

            if(!TextUtils.isEmpty(userid)&&!userid.equalsIgnoreCase("0")){
                getUserData();
            }
        }else{
            et_email.setText(emailid);
        }

        paths=getResources().getStringArray(R.array.feedbackarray);

        spinner=(Spinner)view.findViewById(R.id.spinner);
        ArrayAdapter adapter =  new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,paths);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // On each selection the first child of the spinner, the view showing the chosen item, is
        // recoloured white.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order (title, email present, email valid, feedback present),
                // and the first one that fails shows its toast and stops the submit. Title, email
                // and feedback are compared ignoring case and, for the text fields, after
                // trimming.
                if (spinner.getSelectedItem().toString().equalsIgnoreCase(paths[0])) {//select title

                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.select_title),
                            Toast.LENGTH_LONG).show();

                } else  if(et_email.getText().toString().trim().equalsIgnoreCase("")) {

                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.enteremail),
                            Toast.LENGTH_LONG).show();

                }else if(!Utility.isEmailValid(et_email.getText().toString().trim())) {

                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.validemail),
                            Toast.LENGTH_LONG).show();

                }else if(feedbackText.getText().toString().trim().equalsIgnoreCase("")) {

                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.enter_feedback),
                            Toast.LENGTH_LONG).show();

                }else {

                    // The connectivity check comes before any task is created, so offline submits
                    // only show the internet toast.
                    if(Utility.isInternetAvailable(getActivity().getApplicationContext())) {

                        // The fields go as title, comments, userid and email, and title, comments
                        // and email are trimmed as they are checked.
                        List<NameValuePair> params = new ArrayList<>();
                        params.add(new BasicNameValuePair("title", spinner.getSelectedItem().toString().trim()));
                        params.add(new BasicNameValuePair("comments", feedbackText.getText().toString().trim()));
                        params.add(new BasicNameValuePair("userid", userid));
                        params.add(new BasicNameValuePair("email", et_email.getText().toString().trim()));

                        // The task reads element 0 of this Vector and casts it to ArrayList. If
                        // that cast fails, doInBackground returns null and the generic error toast
                        // appears.
                        Vector<Object> requestParams = new Vector<Object>();
                        requestParams.add(params);

                        // Service number 1 selects the request branch in doInBackground, and any
                        // other value returns null at once.
                        new WebserviceFeedback(getActivity(), requestParams, 1, "Processing..","feedback").execute();

                    }else {
                        Toast.makeText(getActivity(),
                                ""+getActivity().getResources().getString(R.string.internetCheck),
                                Toast.LENGTH_LONG).show();
                    }

                }
            }
        });



        // The first click on main_layout only installs a touch listener on it through setupUI.
        // From then on, each touch on that layout hides the keyboard.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupUI(view);
            }
        });

        return view;
    }

    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            // EditText views are skipped so that touching an input field never hides its own
            // keyboard.
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getActivity());
                    // Returning false leaves the touch unconsumed, so normal click and focus
                    // handling still runs.
                    return false;
                }

            });
        }
    }

    /**
     * Nothing happens when no view in the activity holds focus, because the window token is taken
     * from the focused view.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    // convert InputStream to String
    private String convertStreamToString(InputStream is) throws IOException {

        // A null stream yields an empty string. Each line gets a "\n" appended, so non-empty
        // output always ends with a newline, and the stream is closed in finally even if reading
        // throws.
        StringBuilder sb = new StringBuilder();

        String line = null;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is,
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
     * Posts one feedback submission off the main thread and reports the outcome as a toast. It
     * shows a progress dialog while running and, on success, resets the form.
     */
    public class WebserviceFeedback extends AsyncTask<String, Void, String> {
        Vector<Object> requestParams;
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        private String loadermessage;

        public WebserviceFeedback(Activity mActivity, Vector<Object> requestParams, int servicenumber, String loadermessage, String forpiurapose) {
            this.mActivity = mActivity;
            this.requestParams = requestParams;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... urls) {
            if (servicenumber == 1) {
                String baseUrl=Utility.getBaseUrl();
                String url = baseUrl+"UserAPI/UserFeedBack";
                ArrayList<NameValuePair> params = null;

                HttpClient httpclient = null;
                HttpPost httppost = null;
                HttpEntity httpEntity = null;
                HttpResponse httpResponse = null;
                try {
                    // requestParams must hold an ArrayList at index 0, and a failed cast or client
                    // setup returns null before any request is sent.
                    params = (ArrayList<NameValuePair>) requestParams.get(0);
                    httpclient = new DefaultHttpClient();
                    httppost = new HttpPost(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                try {
                    // The device's unique id is sent as a "uniqueid" header, and the form body is
                    // encoded as UTF-8.
                    String uniqueid = Utility.getUniqueId(mActivity);
                    httppost.addHeader("uniqueid", uniqueid);
                    httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    httpResponse = httpclient.execute(httppost);
                    httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream in = httpEntity.getContent();
                        // The body is returned raw and parsed as JSON only in onPostExecute on the
                        // main thread.
                        return convertStreamToString(in);
                    } else {
                        return null;
                    }

                } catch (Exception e) {
                    // Any network or read failure is turned into null, which onPostExecute shows
                    // as the generic error toast.
                    return null;
                } finally {
                    // A new client is created per request and its connection manager is shut down
                    // in finally whether the call succeeded or not.
                    httpclient.getConnectionManager().shutdown();
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns before touching any views or dialogs when the activity has been destroyed
            // while the request was running.
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String message="";

                    // In Arabic, message stays empty when message_local is absent, so the toast
                    // shows an empty string. Other languages require "message"; if it is missing,
                    // a JSONException shows the generic error toast.
                    if(saved_lang.equalsIgnoreCase("ar")){
                        if(obj.has("message_local")){
                            message =obj.getString("message_local");
                        }
                    }else {
                        // Outside Arabic, a missing "message" throws a JSONException, and a
                        // missing "code" does the same for every language, and either case ends in
                        // the generic error toast.
                        message =obj.getString("message");
                    }
                    // Code "0" means success: the message is shown, the feedback text is cleared
                    // and the spinner returns to the placeholder, while the email is kept. Any
                    // other code shows the message and leaves the input as it is.
                    if (obj.getString("code").equalsIgnoreCase("0")){
                        Toast.makeText(getActivity(), ""+message,Toast.LENGTH_SHORT).show();
                        feedbackText.setText("");
                        spinner.setSelection(0);

                    }else {
                        Toast.makeText(getActivity(), ""+message,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, ""+mActivity.getResources().getString(R.string.exceptionmessage),Toast.LENGTH_SHORT).show();
                }

            } else {

                Toast.makeText(mActivity, ""+mActivity.getResources().getString(R.string.exceptionmessage),Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is not set cancelable, so it stays up until onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }

    /**
     * Fetches the customer profile for userid and copies its email into emailid and the email
     * field. It runs only from getUserData when no email was stored.
     */
    class WebserviceRequestgetuser extends AsyncTask<String, Void, String> {
        Vector<Object> requestParams;
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        private int servicenumber;
        private String loadermessage;

        public WebserviceRequestgetuser(Activity mActivity, Vector<Object> requestParams, int servicenumber, String loadermessage, String service_name) {
            this.mActivity = mActivity;
            this.requestParams = requestParams;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... urls) {
            if (servicenumber == 1) {
                String url1=Utility.getBaseUrl();
                String url = url1+"UserAPI/GetCustomerProfile";
                ArrayList<NameValuePair> params = null;

                HttpClient httpclient = null;
                HttpPost httppost = null;
                HttpEntity httpEntity = null;
                HttpResponse httpResponse = null;

                try {
                    HttpParams httpParameters = new BasicHttpParams();
                    // Connect and read timeouts are both 15000 ms (15 seconds), whereas the
                    // feedback task uses the client's default timeouts.
                    int timeoutConnection = 15000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    // Set the default socket timeout (SO_TIMEOUT)
                    // in milliseconds which is the timeout for waiting for data.
                    int timeoutSocket = 15000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                    params = (ArrayList<NameValuePair>) requestParams.get(0);
                    httpclient = new DefaultHttpClient(httpParameters);
                    httppost = new HttpPost(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                try {
                    String uniqueid = Utility.getUniqueId(mActivity);
                    httppost.addHeader("uniqueid", uniqueid);
                    // No charset is passed, so the form is encoded with the library's default
                    // charset rather than UTF-8 as in the feedback request.
                    httppost.setEntity(new UrlEncodedFormEntity(params));
                    httpResponse = httpclient.execute(httppost);
                    httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream in = httpEntity.getContent();
                        return convertStreamToString(in);
                    } else {
                        return null;
                    }

                } catch (Exception e) {
                    return null;
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // Parsing is handed to ProfileParser, which handles a null result with the generic
            // error toast.
            ProfileParser(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            // Being cancelable, the dialog can be dismissed with Back, but the request keeps
            // running and onPostExecute still fills the field.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        /**
         * On code "0", data.Email replaces emailid and the field text. Any other code toasts the
         * server message, chosen by language as in the feedback task. A missing "code", "data" or
         * "Email" throws inside the try, and that failure is only logged, with no toast.
         */
        private void ProfileParser(String result) {
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String message = "";

                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (obj.has("message_local")) {
                            message = obj.getString("message_local");
                        }
                    } else {
                        message = obj.getString("message");
                    }
                    if (obj.getString("code").equalsIgnoreCase("0")) {
                        JSONObject data = obj.getJSONObject("data");
                        String Email = data.getString("Email");

                        emailid=Email;
                        et_email.setText(emailid);


                    } else {
                        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (ParseException e1) {

                        Toast.makeText(mActivity, "Error" + e1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a one-field request holding userid and starts the profile task. When offline, it
     * shows the internet toast and leaves the email field empty.
     */
    private void getUserData(){
        if(Utility.isInternetAvailable(getActivity().getApplicationContext())) {

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("userid", userid));

            Vector requestParams = new Vector();
            requestParams.add(params);
            new WebserviceRequestgetuser(getActivity(), requestParams, 1, "Processing..", "user_profile").execute();
        }else {
            Toast.makeText(getActivity(),
                    ""+getActivity().getResources().getString(R.string.internetCheck),
                    Toast.LENGTH_LONG).show();
        }
    }
}
