/*
 * Shows and edits the signed-in user's profile. It loads the stored profile over HTTP, fills the
 * form, lets the user change name, email, address, gender and birth date, and posts the changes
 * back. The user id, login type and password come from the "userdetails1" shared preferences. The
 * fields fulldate (MM/dd/yyyy) and gender carry values between the pickers, the loaded profile and
 * the update request. Account deletion is a two-step exchange: a first request with an empty
 * one-time code, then an OTP dialog whose four boxes feed oneTimePass into a second request, after
 * which a 200 reply wipes the session and opens the login screen.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;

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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Bean.SuccessModelGlobal;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Login.ChangePassword;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.DialogMessage;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two inner AsyncTask classes are non-static, so their callbacks write straight into this
 * fragment's views and into fulldate, gender and saved_lang.
 */
public class ProfileFragment extends Fragment {
    public EditText name_edit, password_edit, email_Edit, address_edit;
    public TextView bod_edit;
    private RelativeLayout update_profile;
    private TextView change;
    private ProgressDialog mProgressDialog;
    private String newdate;
    /**
     * Birth date in MM/dd/yyyy form, sent as DateOfBirth. It is empty until the profile loads a
     * date or the picker accepts one, and getCurrentDateTime parses it for the tracking call.
     */
    private String fulldate = "";
    private RadioGroup radioGroup;
    private RadioButton male, female;
    /**
     * Language code read once in initViews. "ar" selects the localised server message, and
     * logoutUser writes this value back after the preference store is cleared.
     */
    private String  saved_lang;
    private RelativeLayout password_rll, dob_rl, delete_accnt;
    /**
     * All three are read from the userdetails1 preferences. A login_type of "1" hides the password
     * row; any other value shows the stored password.
     */
    private String logintype, userid, user_password;
    public ToggleButton gender_toggle;
    /**
     * Today's date as MM/dd/yyyy, captured when the views are built and passed to
     * Utility.datecomparison with each picked date.
     */
    private String currentdate;
    /**
     * Written by the toggle, the radio group and the loaded profile; whichever writes last decides
     * the Gender value sent on update.
     */
    public String gender = "";
    public DatePicker datePicker;
    public Button btnCancel_date;
    public Button btnOk_date;
    public Dialog dialog_date;
    private View view_pwd;
    public EditText otp1, otp2, otp3, otp4;
    public TextView tvReceive;
    /**
     * Characters typed into the four OTP boxes, joined in box order. It is empty on the first
     * deletion request so the server can answer with a code challenge.
     */
    private String oneTimePass = "";
    /**
     * Countdown for the resend link, kept in a field so onDestroy can cancel it.
     */
    CountDownTimer otpTimer = null;
    /**
     * Holds the most recent delayed logout subscription so onDestroy can dispose it before it runs
     * against a finished screen.
     */
    private Disposable disposable;
    private String userRunningId, displaydate = "";

    /**
     * Inflates the layout, wires every listener, then fires the profile request. The returned view
     * is filled in later, when that request completes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // initViews must run before the listeners below, because it assigns every view they attach
        // to and reads logintype.
        initViews(view);
        // Checked means female and unchecked means male. This toggle and the radio group both
        // write the shared gender field.
        gender_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gender = "female";
                } else {
                    gender = "male";
                }

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {
                // Any other id leaves gender unchanged.
                switch (checkedID) {
                    case R.id.female:
                        gender = "female";
                        break;
                    case R.id.male:
                        gender = "male";
                        break;
                }
            }
        });


        // Opens the date dialog. A date is stored only once the user confirms and the comparison
        // with today passes.
        dob_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Datepickerdailoge();


            }
        });


        // Starts loading the stored profile straight away. Its result overwrites the form fields,
        // gender and fulldate when it arrives.
        getUserProfile();
        update_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty name plus a non-empty, valid email passes; checkValidation
                // shows its own toast on failure.
                if (checkValidation()) {
                    if (Utility.isInternetAvailable(requireActivity().getApplicationContext())) {
                        // Form fields for ProfileUpdate. DateOfBirth is fulldate as MM/dd/yyyy, or
                        // an empty string if no date was ever loaded or picked.
                        List<NameValuePair> nameValuePairList11 = new ArrayList<NameValuePair>();
                        nameValuePairList11.add(new BasicNameValuePair("id", userid));
                        nameValuePairList11.add(new BasicNameValuePair("Name", name_edit.getText().toString().trim()));
                        nameValuePairList11.add(new BasicNameValuePair("Email", email_Edit.getText().toString().trim()));
                        nameValuePairList11.add(new BasicNameValuePair("Gender", gender));
                        nameValuePairList11.add(new BasicNameValuePair("DateOfBirth", fulldate));
                        nameValuePairList11.add(new BasicNameValuePair("Address", address_edit.getText().toString().trim()));

                        // The task expects a Vector whose element 0 is the parameter list, and
                        // casts it back to ArrayList in doInBackground.
                        Vector<Object> req1 = new Vector<Object>();
                        req1.add(nameValuePairList11);
                        new WebserviceRequestupdate(requireActivity(), req1, 1, "Loading", "update").execute();
                    } else {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }

                }


            }
        });
        // Opens the password change screen; onResume reloads the stored password when this
        // fragment is shown again.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), ChangePassword.class);
                startActivity(intent);


            }
        });
        return view;
    }

    private void initViews(View view) {

        // These preference reads happen before any view is touched, so logintype is already set
        // when the visibility check below runs.
        userid = Utility.getSharedPreferenceData(requireActivity(), "userdetails1", "userid");
        logintype = Utility.getSharedPreferenceData(requireActivity(), "userdetails1", "login_type");
        user_password = Utility.getSharedPreferenceData(requireActivity(), "userdetails1", "password");
        saved_lang = PrefKeep.getInstance().getLanguage();

        name_edit = view.findViewById(R.id.name_edit);
        password_edit = view.findViewById(R.id.password_edit);
        email_Edit = view.findViewById(R.id.email_Edit);
        address_edit = view.findViewById(R.id.address_edit);
        update_profile = view.findViewById(R.id.update_profile);
        change = view.findViewById(R.id.change);
        view_pwd = view.findViewById(R.id.view_pwd);
        bod_edit = view.findViewById(R.id.bod_edit);
        radioGroup = view.findViewById(R.id.radioGroup);
        password_rll = view.findViewById(R.id.password_rll);
        male = view.findViewById(R.id.male);
        female = view.findViewById(R.id.female);
        dob_rl = view.findViewById(R.id.dob_rl);
        gender_toggle = view.findViewById(R.id.gender_toggle);

        Date date = new Date();
        // Uses the MM/dd/yyyy pattern in the device default locale, the same pattern used to parse
        // picked and loaded dates.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = dateFormat.format(date);
        // A login type of "1" hides the password row and its divider. Every other value shows the
        // row, filled with the stored password.
        if (logintype.equalsIgnoreCase("1")) {
            password_rll.setVisibility(View.GONE);
            view_pwd.setVisibility(View.GONE);

        } else {
            password_rll.setVisibility(View.VISIBLE);
            view_pwd.setVisibility(View.VISIBLE);
            password_edit.setText("" + user_password);
        }

        delete_accnt = view.findViewById(R.id.delete_accnt);
        delete_accnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any code left from an earlier attempt, so the first deletion request goes
                // out with an empty code.
                oneTimePass = "";
                showDeleteConfirmDialog();
            }
        });

    }


    /**
     * Builds a fresh untitled dialog on each call. OK copies the picked date through getDate
     * before dismissing; Cancel only dismisses and leaves fulldate as it was.
     */
    private void Datepickerdailoge() {

        dialog_date = new Dialog(getActivity());
        dialog_date.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_date.setContentView(R.layout.select_date);

        dialog_date.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));


        datePicker = dialog_date.findViewById(R.id.datePicker1);
        btnCancel_date = dialog_date.findViewById(R.id.date_cancel);
        btnOk_date = dialog_date.findViewById(R.id.date_ok);

        // The dialog is shown before the button listeners are set. This code and click dispatch
        // both run on the main thread, so no click can arrive in between.
        dialog_date.show();
        btnOk_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
                dialog_date.dismiss();
            }
        });


        btnCancel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_date.dismiss();
            }
        });


    }

    /**
     * DatePicker months are zero-based, so month is shifted to 1..12 for the text. Picking 7 March
     * 1990 gives newdate "3/7/1990", with no zero padding.
     */
    public void getDate() {
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth() + 1;
        int year = datePicker.getYear();
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month - 1, day);
        int dow = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        String monthname = Constants.MONTHS[month - 1];
        newdate = month + "/" + day + "/" + year;
        // The date is kept only when the comparison with today returns true. Otherwise fulldate
        // and the label keep their old values and a toast is shown.
        boolean compare = main.ClicFlyer.Utility.Utility.datecomparison(currentdate, newdate);
        if (compare) {
            fulldate = newdate;

            try {
                // Re-parses the unpadded text with MM/dd/yyyy and formats it in English for
                // display, so "3/7/1990" becomes "Mar 07, 1990". A parse failure is only logged;
                // the label stays unchanged while fulldate already holds the new value.
                SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                Date date = sdf.parse(fulldate);
                String date1 = sdf1.format(date);
                bod_edit.setText(date1);
            } catch (ParseException e) {
                Log.e("exception messgage", "exception", e);

            }

        } else {
            Toast.makeText(requireActivity().getApplicationContext(), "Kindly select correct date", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true only for a non-empty trimmed name and a non-empty email that
     * Utility.isEmailValid accepts. Every false path first shows a toast naming the problem.
     */
    public Boolean checkValidation() {
        if (name_edit.getText().toString().trim().equals("")) {
            Toast.makeText(requireActivity(), getResources().getString(R.string.entername), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!email_Edit.getText().toString().trim().equals("")) {
            if (main.ClicFlyer.Utility.Utility.isEmailValid(email_Edit.getText().toString())) {
                return true;
            } else {
                Toast.makeText(requireActivity(), getResources().getString(R.string.validemail), Toast.LENGTH_SHORT).show();
            }

        } else if (email_Edit.getText().toString().trim().equals("")) {
            Toast.makeText(requireActivity(), getResources().getString(R.string.enteremail), Toast.LENGTH_SHORT).show();
        }

        return false;

    }

    /**
     * Posts the edited profile on a background thread and reports the outcome on the main thread.
     * servicenumber 1 is the only value that sends anything; any other value returns null and ends
     * in the generic error toast.
     */
    public class WebserviceRequestupdate extends AsyncTask<String, Void, String> {
        Vector<Object> requestParams;
        private int servicenumber;
        private String loadermessage;
        private ProgressDialog mProgressDialog;
        private Activity mActivity;

        public WebserviceRequestupdate(Activity activity, Vector<Object> reqArgs, int servicenumber, String loadermessage, String methodName) {
            this.mActivity = activity;
            this.requestParams = reqArgs;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream in = null;
            // The endpoint path is appended to whatever Utility.getBaseUrl returns at the moment
            // the task runs.
            String url1 = "" + main.ClicFlyer.Utility.Utility.getBaseUrl() + "UserAPI/ProfileUpdate";
            if (servicenumber == 1) {

                HttpClient client = null;
                try {
                    // Request Params
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    // Both the connect timeout and the read timeout are 15 seconds. A timeout
                    // throws, is logged, and yields null.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 15000);

                    // Element 0 of the Vector is the list built in the click handler. The cast
                    // works because that handler creates an ArrayList.
                    ArrayList<NameValuePair> arrNameValuePair = (ArrayList<NameValuePair>) requestParams.get(0);

                    client = new DefaultHttpClient(httpParameters);
                    HttpPost request = new HttpPost(url1);

                    request.addHeader("uniqueid", main.ClicFlyer.Utility.Utility.getUniqueId(mActivity));
                    // Values are form-encoded as UTF-8, so names and addresses outside ASCII keep
                    // their characters.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(arrNameValuePair, "UTF-8");
                    request.setEntity(entity);

                    // The body is read into a string inside the try, before finally shuts the
                    // connection manager down. A response with no entity falls through to return
                    // null.
                    HttpResponse response = client.execute(request);
                    HttpEntity resEntity = response.getEntity();
                    if (resEntity != null) {
                        in = resEntity.getContent();
                        return convertStreamToString(in);
                    }
                } catch (Exception e) {
                    Log.e("exception messgage", "exception", e);

                    return null;
                } finally {
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the activity was destroyed, the callback stops before touching the dialog or any
            // view.
            if (mActivity.isDestroyed())
                return;
            // This is the task's own dialog, created in onPreExecute, which AsyncTask runs on the
            // main thread before the background work starts.
            mProgressDialog.dismiss();
            // A null result (network error, timeout or empty entity) or a detached fragment ends
            // in the generic error toast.
            if (result != null && isAdded()) {
                try {

                    JSONObject jb = new JSONObject(result);

                    String msg = "";
                    // For Arabic, the localised message is used only if present; otherwise msg
                    // stays empty. For other languages, a missing "message" throws JSONException,
                    // which is logged and skips the rest.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jb.has("message_local"))
                            msg = jb.getString("message_local");
                    } else {
                        msg = jb.getString("message");
                    }


                    // A code of "0" counts as success: the toast, a "true" analytics event and
                    // both tracking calls run. Any other code shows the toast and records a
                    // "false" event instead.
                    if (jb.getString("code").equalsIgnoreCase("0")) {
                        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
                        // Only these two host activity types record the analytics event; any other
                        // host skips it.
                        if (requireActivity() instanceof HomeScreen) {
                            HomeScreen mContext = (HomeScreen) requireActivity();
                            mContext.saveAnalytics(mContext, "true", "PROFILE_UPDATE");
                        } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                            ShoopingListHomeScreen mContext = (ShoopingListHomeScreen) requireActivity();
                            mContext.saveAnalytics(mContext, "true", "PROFILE_UPDATE");
                        }
                        CleverTapUtility.cleverTabProfileUpdate(getContext(), true);
                        // The birth date goes out as "$D_" followed by epoch seconds (the
                        // milliseconds from getCurrentDateTime divided by 1000). It is an empty
                        // string when fulldate does not parse.
                        CleverTapUtility.cleverTabUserProfileUpdate(getContext(), userid, main.ClicFlyer.Utility.Utility.getUniqueId(getContext()),
                                email_Edit.getText().toString().trim(),
                                name_edit.getText().toString().trim(), gender, getCurrentDateTime(fulldate) != null ? "$D_" + getCurrentDateTime(fulldate).getTime() / 1000 : "");
                    } else {
                        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
                        if (requireActivity() instanceof HomeScreen) {
                            HomeScreen mContext = (HomeScreen) requireActivity();
                            mContext.saveAnalytics(mContext, "false", "PROFILE_UPDATE");
                        } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                            ShoopingListHomeScreen mContext = (ShoopingListHomeScreen) requireActivity();
                            mContext.saveAnalytics(mContext, "false", "PROFILE_UPDATE");
                        }
                        CleverTapUtility.cleverTabProfileUpdate(getContext(), false);
                    }


                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show already displays the dialog. It is cancelable, so the user can
            // close it while the request keeps running.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();

        }

    }


    /**
     * Reads the stream as UTF-8, line by line, adding a newline after each line, so a one-line
     * JSON body comes back with one trailing newline. The stream is closed even if reading fails,
     * and a null stream gives an empty string.
     */
    private String convertStreamToString(InputStream is) throws IOException {

        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }

            } finally {
                is.close();
            }
        }
        String jsonString = sb.toString();
        return jsonString;
    }


    /**
     * Parses the fulldate field with MM/dd/yyyy in the device locale. An empty or malformed value
     * prints the stack trace and returns null, which the caller above checks before calling
     * getTime.
     */
    private Date getCurrentDateTime(String createdDate) {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(fulldate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the OTP countdown and dismiss any progress dialog still showing.
        if (otpTimer != null) otpTimer.cancel();
        // Only the dialog from showProgress is closed here; the dialogs owned by the AsyncTask
        // instances close in their own onPostExecute.
        dismissProgress(requireActivity());
        // Dispose the pending delayed subscription, if any.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the password on every resume, so a value stored while another screen was in
        // front appears in the field.
        user_password = Utility.getSharedPreferenceData(requireActivity(), "userdetails1", "password");
        if (logintype.equalsIgnoreCase("1")) {
            password_rll.setVisibility(View.GONE);
            view_pwd.setVisibility(View.GONE);

        } else {
            password_rll.setVisibility(View.VISIBLE);
            view_pwd.setVisibility(View.VISIBLE);
            password_edit.setText("" + user_password);
        }
    }


    /**
     * Sends only the user id. Without a connection it shows a toast, and the form stays empty.
     */
    private void getUserProfile() {

        if (Utility.isInternetAvailable(requireActivity().getApplicationContext())) {
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("userid", userid));

            Vector<Object> req1 = new Vector<Object>();
            req1.add(nameValuePairList);
            new WebserviceRequestgetuser(requireActivity(), req1, 1, "Processing..", "user_profile").execute();
        } else {
            Toast.makeText(requireActivity(), "" + requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Same request shape as the update task, but it posts to the profile endpoint and, on success,
     * writes the returned fields into the form.
     */
    class WebserviceRequestgetuser extends AsyncTask<String, Void, String> {
        Vector<Object> requestParams;
        private int servicenumber;
        private String loadermessage;
        private ProgressDialog mProgressDialog;
        private Activity mActivity;

        public WebserviceRequestgetuser(Activity activity, Vector<Object> reqArgs, int servicenumber, String loadermessage, String methodName) {
            this.mActivity = activity;
            this.requestParams = reqArgs;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream in = null;
            String url = "" + main.ClicFlyer.Utility.Utility.getBaseUrl() + "UserAPI/GetCustomerProfile";
            if (servicenumber == 1) {

                HttpClient client = null;
                try {
                    // Request Params
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 15000);

                    ArrayList<NameValuePair> arrNameValuePair = (ArrayList<NameValuePair>) requestParams.get(0);

                    client = new DefaultHttpClient(httpParameters);
                    HttpPost request = new HttpPost(url);
                    request.addHeader("uniqueid", main.ClicFlyer.Utility.Utility.getUniqueId(mActivity));

                    // No charset is given here, unlike the update request, so the library's
                    // default encoding applies to the user id.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(arrNameValuePair);
                    request.setEntity(entity);

                    HttpResponse response = client.execute(request);
                    HttpEntity resEntity = response.getEntity();
                    if (resEntity != null) {
                        in = resEntity.getContent();
                        return convertStreamToString(in);
                    }
                } catch (Exception e) {
                    Log.e("exception messgage", "exception", e);
                    return null;
                } finally {
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns before any dialog or view work if the activity is gone.
            if (mActivity.isDestroyed())
                return;
            mProgressDialog.dismiss();
            if (result != null) {
                try {

                    JSONObject jb = new JSONObject(result);

                    String msg = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jb.has("message_local"))
                            msg = jb.getString("message_local");
                    } else {
                        msg = jb.getString("message");
                    }

                    if (jb.getString("code").equalsIgnoreCase("0")) {
                        // Every listed key must be present in data. A missing one throws, is
                        // caught below, and leaves the form unfilled from that point on.
                        JSONObject jb_msg = jb.getJSONObject("data");

                        String msg_name = jb_msg.getString("Name");
                        String msg_email = jb_msg.getString("Email");
                        String msg_gender = jb_msg.getString("Gender");
                        String msg_dob = jb_msg.getString("DateOfBirth");
                        String msg_address = jb_msg.getString("Address");


                        name_edit.setText(msg_name);
                        email_Edit.setText(msg_email);
                        address_edit.setText(msg_address);
                        // The server's DateOfBirth is stored unchanged in fulldate, so a later
                        // update sends it back in the same form unless a new date is picked.
                        fulldate = msg_dob;
                        gender = msg_gender;

                        // Only a non-blank date is formatted, and it must parse as MM/dd/yyyy or
                        // the exception skips the gender step. The display pattern uses the device
                        // locale here; for example, "01/15/1990" shows as "Jan 15, 1990" in
                        // English.
                        if (!fulldate.trim().equalsIgnoreCase("")) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy");
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date date = sdf.parse(fulldate);
                            String date1 = sdf1.format(date);
                            bod_edit.setText(date1);
                        }
                        // Any non-blank value other than "male" (ignoring case) checks the female
                        // button. Checking a button fires the radio group listener, which sets
                        // gender again to "male" or "female".
                        if (!msg_gender.trim().equalsIgnoreCase("")) {
                            if (msg_gender.equalsIgnoreCase("male")) {
                                male.setChecked(true);
                            } else {
                                female.setChecked(true);
                            }
                        }

                    } else {

                        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {

                    // Any failure while parsing or filling the form ends here and is only logged;
                    // the inner catch covers only the logging call itself.
                    try {
                        Log.e("exception messgage", "exception", e);
                    } catch (android.net.ParseException e1) {
                        Toast.makeText(mActivity, "" + "Error" + e1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A null result from the background step shows the generic error text and leaves
                // the form as it was.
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
     * Replaces the fragment-level dialog reference used by logout and account deletion;
     * dismissProgress closes whichever dialog was shown last.
     */
    public void showProgress(Activity mActivity, String message) {
        mProgressDialog = ProgressDialog.show(mActivity, "", message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public void dismissProgress(Activity mActivity) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns null if the package manager cannot find this app's own package.
     */
    public String getVersionName() {
        String versionName = null;
        try {
            versionName = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Hides the soft keyboard for the fragment's activity.
     */
    public void hideSoftKeyboard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Wipes the local session, then opens the login screen after a two-second delay during which
     * the progress dialog is shown.
     */
    private void logoutUser() {
        showProgress(requireActivity(), getResources().getString(R.string.logoutDeleteMsg));
        // Resets the userdetails1 keys for sharing prompts, login state, user id, login type, cart
        // count and running id to their logged-out values.
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "sharingdialogeprefrencedisplayed", "false");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "sharingdialogeprefrence", "");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "SharingDialogePrefrenceDisplayedStatus", "");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "notiHeader", "1");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "islogin", "0");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "userid", "0");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "login_type", "0");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "shoppingcartcount", "0");
        Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "runningId", "0");
        // These three values are read before clearData and written back after it, so the consent
        // time and the chosen base URL survive logout. Reading them after the clear would lose
        // them.
        Long consentTime = PrefKeep.getInstance().getConsentFormTime();
        String domainUrl = Utility.getBaseUrl();
        Boolean isDomainChange = PrefKeep.getInstance().getIsDomainUrlChange();
        PrefKeep.getInstance().clearData();
        PrefKeep.getInstance().setConsentFormTime(consentTime);
        PrefKeep.getInstance().setBaseDomainUrl(domainUrl);
        PrefKeep.getInstance().setIsDomainUrlChange(isDomainChange);
        // Points the Retrofit client at the kept base URL.
        RetrofitClient.changeApiBaseUrl(domainUrl);
        LoginManager.getInstance().logOut();
        PrefKeep.getInstance().setLoginHeader(false);
        // Language, city and app version are written back after clearing. The city id is read from
        // the userdetails1 preferences.
        PrefKeep.getInstance().setLanguage(saved_lang);
        PrefKeep.getInstance().setCityID(Utility.getSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "city_id"));
        PrefKeep.getInstance().setAppVersion(getVersionName());
        // The two-second timer emits on the main thread. Its callback returns early if the
        // activity is gone; otherwise it closes the dialog and opens the login screen. The
        // subscription is kept in disposable for onDestroy.
        disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (requireActivity().isDestroyed())
                        return;
                    dismissProgress(requireActivity());
                    openLoginScreen();
                });

    }

    /**
     * Starts the splash/login activity with screenname "Homescreen"; this fragment's activity is
     * not finished here.
     */
    private void openLoginScreen() {
        Intent intent = new Intent(requireActivity(), SplashLoginScreen.class);
        intent.putExtra("screenname", "Homescreen");
        startActivity(intent);
    }

    /**
     * Back and outside touches cannot close this dialog. Confirm sends the first deletion request
     * with an empty code; cancel only closes it.
     */
    private void showDeleteConfirmDialog() {
        final Dialog dialog2 = new Dialog(getActivity());
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog2.setCancelable(false);
        dialog2.setContentView(R.layout.dialog_confirm_delete_account);
        View btn_iConfirm = dialog2.findViewById(R.id.btn_iCnfrm);
        btn_iConfirm.setOnClickListener(v -> {
            SEND_DELETE_CONFIRMATION(false);
            dialog2.dismiss();
        });
        View btn_cancel = dialog2.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> {
            dialog2.dismiss();
        });
        dialog2.show();
    }

    /**
     * Posts the deletion request with the user id (sent twice), the trimmed email and the current
     * oneTimePass, then routes the reply by its code. For example, a first call with "" returns
     * 201 and opens the OTP dialog; submitting "1234" calls again, and a 200 reply with that
     * non-empty code logs the user out.
     */
    private void SEND_DELETE_CONFIRMATION(Boolean isOtpVerifyApi) {
        showProgress(requireActivity(), getResources().getString(R.string.processing));
        RetrofitClient.getClient().deleteAccount(userid, userid, email_Edit.getText().toString().trim(), oneTimePass)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessModelGlobal>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SuccessModelGlobal successModelGlobal) {
                        // Replies that arrive after the fragment is detached or the activity is
                        // destroyed are dropped.
                        if (!isAdded() || requireActivity().isDestroyed())
                            return;
                        dismissProgress(requireActivity());

                        // A 200 reply while the code is empty matches none of these branches, so
                        // only the progress dialog closes; the same holds for any unlisted code.
                        if (!oneTimePass.isEmpty() && successModelGlobal.getCode() == 200) {
                            // The short timer stores its subscription in disposable, so a pending
                            // logout is disposed if the fragment is destroyed first.
                            disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> logoutUser());
                        } else if (successModelGlobal.getCode() == 201) {
                            // Each 201 reply builds a new OTP dialog and rebinds the otp and
                            // tvReceive fields to it.
                            showOtpDialogue();
                        } else if (successModelGlobal.getCode() == 409) {
                            tvReceive.setText(getResources().getString(R.string.invalidCode));
                            tvReceive.setTextColor(Color.parseColor("#CF0000"));
                            // Clearing the boxes fires their watchers, which rebuild oneTimePass
                            // from the emptied boxes. The line below also resets it, ready for a
                            // fresh four-digit entry.
                            otp1.setText("");
                            otp2.setText("");
                            otp3.setText("");
                            otp4.setText("");
                            oneTimePass = "";
                        } else if (successModelGlobal.getCode() == 410) {
                            // Both 410 and 422 show the server's message in an OK dialog,
                            // localised for Arabic.
                            showDialogMessage(successModelGlobal);
                        } else if (successModelGlobal.getCode() == 422) {
                            showDialogMessage(successModelGlobal);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request only closes the progress dialog; no message is shown.
                        if (!isAdded() || requireActivity().isDestroyed())
                            return;
                        dismissProgress(requireActivity());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showDialogMessage(@NonNull SuccessModelGlobal successModelGlobal) {
        // Arabic users see getMessageLocal; everyone else sees getMessage.
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
            DialogMessage.showOkDialog(requireActivity(), successModelGlobal.getMessageLocal());
        } else {
            DialogMessage.showOkDialog(requireActivity(), successModelGlobal.getMessage());
        }

    }

    /**
     * Builds a non-cancelable OTP dialog. Only Cancel and the Resend link, once the countdown
     * ends, close it directly.
     */
    private void showOtpDialogue() {
        final Dialog dialog2 = new Dialog(getActivity());
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog2.setCancelable(false);
        dialog2.setContentView(R.layout.dialog_otp_verification);

        // The boxes and tvReceive are fragment fields so the 409 branch of
        // SEND_DELETE_CONFIRMATION can clear and relabel this dialog.
        otp1 = dialog2.findViewById(R.id.otp1);
        otp2 = dialog2.findViewById(R.id.otp2);
        otp3 = dialog2.findViewById(R.id.otp3);
        otp4 = dialog2.findViewById(R.id.otp4);
        TextView tvOtpTimer = dialog2.findViewById(R.id.tv_otpTimer);
        TextView tvResend = dialog2.findViewById(R.id.tv_resend);
        TextView tv_submit = dialog2.findViewById(R.id.tv_submit);
        TextView tv_cancel = dialog2.findViewById(R.id.tv_cancel_otp);
        tvReceive = dialog2.findViewById(R.id.tv_receive);
        tvReceive.setText(getResources().getString(R.string.receive_text));
        tvReceive.setTextColor(Color.parseColor("#757575"));
        tv_cancel.setOnClickListener(view -> {
            dialog2.dismiss();
        });
        tv_submit.setOnClickListener(view -> {
            // Fewer than four collected characters shows the invalid-code text without sending.
            // For example, boxes "1", "", "3", "4" give "134" and are rejected.
            if (oneTimePass.equalsIgnoreCase("") || oneTimePass.length() < 4) {
                tvReceive.setText(getResources().getString(R.string.invalidCode));
                tvReceive.setTextColor(Color.parseColor("#CF0000"));
            } else {
                SEND_DELETE_CONFIRMATION(true);
            }
        });

        // A click counts only once the countdown has finished and the label reads the resend text;
        // during the countdown it does nothing.
        tvOtpTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOtpTimer.getText().toString().equalsIgnoreCase(getResources().getString(R.string.resend))) {
                    tvReceive.setText(getResources().getString(R.string.receive_text));
                    tvReceive.setTextColor(Color.parseColor("#757575"));
                    // Resending clears the code and repeats the first request. This dialog closes,
                    // and a 201 reply opens a fresh one.
                    oneTimePass = "";
                    SEND_DELETE_CONFIRMATION(false);
                    dialog2.dismiss();
                }
            }
        });
        // The countdown starts before the watchers are attached, and oneTimePass is cleared so the
        // new dialog begins with no code.
        showTimer(tvOtpTimer, tvResend);
        oneTimePass = "";
        otp1.addTextChangedListener(new TextWatcher() {

                                        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                                        }


                                        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                                            // Each change rebuilds oneTimePass from all four boxes
                                            // in box order. Focus moves on once the box holds
                                            // exactly one character.
                                            oneTimePass = readOtpBoxes();
                                            if (sequence.length() == 1) {
                                                otp2.requestFocus();
                                            }
                                        }


                                        public void afterTextChanged(Editable editable) {

                                        }

                                    }
        );
        // Same as the first box, but moves focus on to the third box.
        otp2.addTextChangedListener(new TextWatcher() {

                                        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                                        }


                                        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                                            oneTimePass = readOtpBoxes();
                                            if (sequence.length() == 1) {
                                                otp3.requestFocus();
                                            }
                                        }


                                        public void afterTextChanged(Editable editable) {

                                        }

                                    }
        );
        // Moves focus to the fourth box after one character.
        otp3.addTextChangedListener(new TextWatcher() {

                                        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                                        }


                                        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                                            oneTimePass = readOtpBoxes();
                                            if (sequence.length() == 1) {
                                                otp4.requestFocus();
                                            }
                                        }


                                        public void afterTextChanged(Editable editable) {

                                        }

                                    }
        );
        // The last box only rebuilds the code; there is no box after it to focus.
        otp4.addTextChangedListener(new TextWatcher() {

                                        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                                        }


                                        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                                            oneTimePass = readOtpBoxes();
                                        }


                                        public void afterTextChanged(Editable editable) {

                                        }

                                    }
        );
        dialog2.show();
    }

    /**
     * Joins the four boxes in order. Empty boxes add nothing, so the length check on submit
     * catches gaps.
     */
    private String readOtpBoxes() {
        return otp1.getText().toString() + otp2.getText().toString()
                + otp3.getText().toString() + otp4.getText().toString();
    }

    /**
     * Counts down 30 seconds, ticking each second and showing the whole seconds left (29999 ms
     * shows 29). On finish the label switches to the resend text, which enables its click handler,
     * and tvResend is hidden.
     */
    private void showTimer(TextView tvOtpTimer, TextView tvResend) {
        tvResend.setVisibility(View.VISIBLE);
        otpTimer = new CountDownTimer(30 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                String time = getResources().getString(R.string.inSec) + " " + millisUntilFinished / 1000 + " " + getResources().getString(R.string.sec);
                tvOtpTimer.setText(time);
            }

            public void onFinish() {
                tvOtpTimer.setText(getResources().getString(R.string.resend));
                tvResend.setVisibility(View.GONE);
            }

        }.start();
    }
}
