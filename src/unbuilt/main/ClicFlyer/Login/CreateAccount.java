/*
 * Runs the account sign-up screen: onCreate wires the form fields, a date dialog, a gender toggle
 * and radio group, and a tappable terms link. Tapping register calls checkValidation, then
 * doRegister posts the form over Retrofit/RxJava and shows a result dialog that can call
 * onResendActivationLink. mProgressDialog, gender, fulldate and languageCode are shared fields
 * that these steps fill in and read later. Retry alerts arrive as EventBus events while the screen
 * is started; in-app message clicks are received between onCreate and onDestroy.
 */
package main.ClicFlyer.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import main.ClicFlyer.Bean.SignupModel;
import main.ClicFlyer.Bean.UserModel;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.CustomFonts.Book;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * CreateAccount Class is used for Do Registration
 *
 */

public class CreateAccount extends BaseActivity implements ServiceResponsed, FirebaseInAppMessagingClickListener {

    /**
     * gender starts empty and checkValidation refuses to submit until the toggle or the radio
     * group sets it to "male" or "female"; languageCode is recomputed from saved_lang just before
     * each network call.
     */
    private String gender = "", languageCode;
    /**
     * One progress dialog is shared by registration, resend and onDestroy; each callback checks
     * for null and isShowing before dismissing it.
     */
    private ProgressDialog mProgressDialog;
    private Button btnOk_date, btnCancel_date;
    private EditText nameText;
    private EditText pwd_edit;
    private EditText c_pwd_edit;
    private EditText email_edit;
    private CheckBox terms_check;
    /**
     * Written only by checkValidation, which sets it on the terms branch; registerClick then
     * passes it to doRegister.
     */
    private boolean isTemsAndConChecked;
    private ToggleButton toggleButton1;
    private Context mContext;
    /**
     * Read from the "userdetails1" shared preferences in onCreate and sent unchanged with the
     * registration.
     */
    private String city_id;
    private RelativeLayout register_rl, top_ll;
    /**
     * Today's date as MM/dd/yyyy, the same pattern getDate builds, so both strings reach
     * Utility.datecomparison in one format.
     */
    private String currentdate;
    /**
     * Birth date as MM/dd/yyyy; stays empty until getDate accepts a picked date, and an empty
     * value is still sent to the server.
     */
    private String fulldate = "";
    /**
     * Language from PrefKeep, loaded in onCreate; "ar" (any case) selects Arabic messages and the
     * "ar" language code, and every other value selects "en".
     */
    private String saved_lang;

    private DatePicker datePicker;
    private Dialog dialog_date;
    private Book eday, emonth, eyear;
    private EditText edit_address;
    private RadioGroup radioGroup;

    public CreateAccount() {
        super();
    }

    /**
     * Function used for open date picker dialog
     */
    private void Datepickerdailoge() {

        // A fresh dialog is built on each tap, so the picker opens at its default date rather than
        // at a previous choice.
        dialog_date = new Dialog(mContext);
        dialog_date.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_date.setContentView(R.layout.select_date);
        dialog_date.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        datePicker = dialog_date.findViewById(R.id.datePicker1);

        btnCancel_date = dialog_date.findViewById(R.id.date_cancel);
        btnOk_date = dialog_date.findViewById(R.id.date_ok);

        dialog_date.show();

        btnOk_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getDate reads the picker before the dialog is dismissed; a date that
                // Utility.datecomparison rejects only shows a toast, yet the dialog still closes.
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
     * Sends the registration request.
     *
     * @param device_token push token of the device
     */
    private void doRegister(String device_token, boolean isChecked) {

        // Trimmed field values go with fulldate, gender, city_id and the push token; the retry
        // transformer is tagged "doRegister"/"CreateAccount", the same strings onMessageEvent and
        // showRetryAlert match to route a retry back to registerClick.
        RetrofitClient.getClientWithRetry().registerUser(
                nameText.getText().toString().trim(), email_edit.getText().toString().trim(),
                pwd_edit.getText().toString().trim(), c_pwd_edit.getText().toString().trim(),
                fulldate, edit_address.getText().toString().trim(), gender, city_id, "android", device_token, languageCode, isChecked).compose(
                createRetryWithAlertTransformer("doRegister", "CreateAccount"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(UserModel response) {

                        String message = "";
                        Log.e("response", "");
                        // After the activity is destroyed the callback returns early so no dialog
                        // or toast is shown on a dead window.
                        if (isDestroyed())
                            return;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        // The numeric code is compared as text; "0" means success and any other
                        // value shows the server message in a toast.
                        String code = String.valueOf(response.getCode());

                        if (saved_lang.equalsIgnoreCase("ar")) {
                            message = response.getMessageLocal();
                        } else {
                            message = response.getMessage();
                        }
                        if (code.equalsIgnoreCase("0")) {
                            CleverTapUtility.cleverTabUserRegister(mContext, true);
                            // Sends the new user id, email, name and gender to the user-tracking
                            // utility; the birth date goes as "$D_" plus epoch seconds, for
                            // example a parsed date at 86,400,000 ms becomes "$D_86400", or an
                            // empty string when fulldate cannot be parsed.
                            CleverTapUtility.cleverTabUserLoginForSignUp(getApplicationContext(), String.valueOf(response.getUserid()),
                                    email_edit.getText().toString().trim(),
                                    nameText.getText().toString().trim(),
                                    gender,
                                    getCurrentDateTime(fulldate) != null ?
                                            "$D_" + (getCurrentDateTime(fulldate).getTime() / 1000L) : "");
                            // Stores the new user id under "cleverTapCurrentLoginUserId" in the
                            // "userdetails1" preferences for later screens.
                            Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "cleverTapCurrentLoginUserId", String.valueOf(response.getUserid()));
                            saveAnalytics(mContext, "0", "SOCIAL_REGISTER_SUCCESS");
                            singleButton(message);
                        } else {
                            Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                            CleverTapUtility.cleverTabUserRegister(mContext, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss the progress dialog here; retry prompts reach the
                        // user through onMessageEvent.
                        if (isDestroyed())
                            return;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            if (e instanceof Error) {
                            }
                        } catch (Exception er) {
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Parses fulldate with MM/dd/yyyy and returns null on a ParseException, which is what happens
     * while fulldate is still empty, so callers must test for null before calling getTime.
     */
    private Date getCurrentDateTime(String json) {
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = sdf.parse(fulldate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private void onResendActivationLink() {

        // Chooses the language for the activation mail text the same way registerClick does.
        if (saved_lang.equalsIgnoreCase("ar")) {
            languageCode = "ar";
        } else {
            languageCode = "en";
        }

        mProgressDialog = ProgressDialog.show(CreateAccount.this, "", "Loading");
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        // Uses the raw, untrimmed email text, unlike doRegister; the transformer tag
        // "onResendActivationLink" is the type that showRetryAlert maps back to this method.
        RetrofitClient.getClientWithRetry().resendActivationLink(
                email_edit.getText().toString(),
                languageCode).subscribeOn(Schedulers.newThread()).compose(
                createRetryWithAlertTransformer("onResendActivationLink", "CreateAccount"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignupModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull SignupModel signupModel) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed())
                                    return;
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CreateAccount.this);
                                alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                                alertDialogBuilder.setMessage(signupModel.getMessage()).setCancelable(false)
                                        .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // finishAffinity clears this screen and every
                                                // activity below it in the task, so the login splash
                                                // becomes the only screen left.
                                                Intent intent = new Intent(CreateAccount.this, SplashLoginScreen.class);
                                                startActivity(intent);
                                                finishAffinity();
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();

                            }
                        });


                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        if (isDestroyed())
                            return;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        Log.e("response", "");
                        try {
                            if (e instanceof Error) {
                            }
                        } catch (Exception er) {
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void registerClick() {

        // Validation toasts its own message, so a failed check just ends the click with nothing
        // sent.
        if (checkValidation()) {

            if (Utility.isInternetAvailable(mContext)) {

                String DeviceToken = "";
                // Uses the stored push token when one exists, otherwise sends an empty string.
                if (!Constants.gcm_tocken.equalsIgnoreCase("")) {
                    DeviceToken = Constants.gcm_tocken;
                }
                if (saved_lang.equalsIgnoreCase("ar")) {
                    languageCode = "ar";
                } else {
                    languageCode = "en";
                }

                // The dialog is cancelable, so the user can dismiss it while the request
                // continues; the response callbacks then skip dismissing it.
                mProgressDialog = ProgressDialog.show(CreateAccount.this, "", "Loading");
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

                doRegister(DeviceToken, isTemsAndConChecked);


            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * type is the tag given to the retry transformer; only "doRegister" and
     * "onResendActivationLink" trigger a retry, and any other value closes the alert without doing
     * anything.
     */
    private void showRetryAlert(String type) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("ShopDeals").setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong))
                .setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The connection is checked again at tap time, so a retry with no network
                        // shows a toast instead of starting a request.
                        if (!Utility.isInternetAvailable(CreateAccount.this)) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        } else {
                            if (type.equalsIgnoreCase("doRegister")) {

                                // Retrying registration goes through registerClick, so the form is
                                // validated again and a new progress dialog is shown.
                                registerClick();

                            } else if (type.equalsIgnoreCase("onResendActivationLink")) {

                                onResendActivationLink();

                            }
                        }

                    }
                });
        builder.create().show();
    }


    /**
     * Shows the registration result with an option to resend the activation link.
     *
     * @param msgs message to show
     */
    private void singleButton(String msgs) {
        // Non-cancelable, so the user must pick resend or OK; OK only finishes this screen, while
        // resend calls onResendActivationLink, which sends the user to the login splash on
        // success.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
        alertDialogBuilder
                .setMessage(msgs)
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.resend_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        if (!Utility.isInternetAvailable(CreateAccount.this)) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        } else {

                            onResendActivationLink();
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }


    /**
     * Checks in a fixed order, name, email presence and format, password, password match, gender,
     * terms, and stops at the first failure with one toast. It returns true only when the terms
     * box is checked, and that branch also records the consent flag.
     */
    public Boolean checkValidation() {

        if (nameText.getText().toString().trim().equals("")) {
            Toast.makeText(mContext, getResources().getString(R.string.entername), Toast.LENGTH_SHORT).show();
            return false;
        } else if (email_edit.getText().toString().trim().equals("") || !Utility.isEmailValid(email_edit.getText().toString().trim())) {
            if (email_edit.getText().toString().trim().equals("")) {
                Toast.makeText(mContext, getResources().getString(R.string.enteremail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.validemail), Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if (pwd_edit.getText().toString().trim().equals("")) {
            Toast.makeText(mContext, getResources().getString(R.string.enterpassword), Toast.LENGTH_LONG).show();
            return false;
        } else if (!pwd_edit.getText().toString().trim().equals(c_pwd_edit.getText().toString().trim())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.passwordtobesame), Toast.LENGTH_LONG).show();
            return false;
        } else if (gender.trim().equals("")) {
            Toast.makeText(mContext, getResources().getString(R.string.choosegender), Toast.LENGTH_LONG).show();
            return false;
        } else if (terms_check.isChecked()) {
            isTemsAndConChecked = true;
        } else {
            isTemsAndConChecked = false;
            Toast.makeText(mContext, mContext.getResources().getString(R.string.termsandcondition), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public void getDate() {
        int day = datePicker.getDayOfMonth();
        // DatePicker months are zero-based; adding one gives the calendar month used in the text,
        // and GregorianCalendar gets it back as month - 1.
        int month = datePicker.getMonth() + 1;
        int year = datePicker.getYear();
        Calendar calendar = new GregorianCalendar(year, month - 1, day);

        int numDay = calendar.get(Calendar.DAY_OF_WEEK);

        String days = String.valueOf(day);
        // Single-digit parts are zero-padded so the string fits MM/dd/yyyy; for example, day 5 and
        // picker month 2 give "05" and "03", so set_date begins "03/05/".
        if (days.length() == 1) {
            days = "0" + String.valueOf(day);
        }
        String months = String.valueOf(month);
        if (months.length() == 1) {
            months = "0" + String.valueOf(month);
        }

        String set_date = months + "/" + days + "/" + String.valueOf(year);

        boolean date_check = Utility.datecomparison(currentdate, set_date);

        // Only an accepted date replaces fulldate and the three labels; on rejection the previous
        // choice, or the empty default, is kept.
        if (date_check) {

            fulldate = set_date;
            // month is 1 to 12 here, so month - 1 indexes Constants.MONTHS from 0 to 11.
            String months_c = Constants.MONTHS[month - 1];

            emonth.setText(String.valueOf(months_c));
            eday.setText(String.valueOf(days));
            eyear.setText(String.valueOf(year));
        } else {

            Toast.makeText(mContext, "Kindly select correct date", Toast.LENGTH_SHORT).show();

        }

    }

    @SuppressWarnings("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_acc);
        mContext = CreateAccount.this;

        // Registers this activity for in-app message clicks; onDestroy removes the same listener.
        FirebaseInAppMessaging.getInstance().addClickListener(this);

        String font_path = "fonts/gotham_book.ttf";

        Typeface TF = Typeface.createFromAsset(mContext.getAssets(), font_path);
        terms_check = (CheckBox) findViewById(R.id.termsandcon_check);
        nameText = (EditText) findViewById(R.id.name_edit);
        pwd_edit = (EditText) findViewById(R.id.pwd_edit);
        c_pwd_edit = (EditText) findViewById(R.id.c_pwd_edit);
        email_edit = (EditText) findViewById(R.id.email_edit);
        edit_address = findViewById(R.id.edit_address);
        edit_address.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edit_address.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
        register_rl = (RelativeLayout) findViewById(R.id.register_rl);
        top_ll = (RelativeLayout) findViewById(R.id.top_ll);
        // city_id and saved_lang must be read here because doRegister and the response callbacks
        // use them later.
        city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        saved_lang = (PrefKeep.getInstance().getLanguage());

        radioGroup = findViewById(R.id.radioGroup);

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        String agree_tv_txt = getResources().getString(R.string.agreetermsandcondition);
        // currentdate is fixed when the screen is created and serves as the comparison base for
        // every date picked afterwards.
        currentdate = format.format(new Date()); //to convert Date to String, use format method of SimpleDate class.

        nameText.setTypeface(TF);
        email_edit.setTypeface(TF);
        edit_address.setTypeface(TF);
        nameText.setTypeface(TF);
        nameText.setTypeface(TF);
        pwd_edit.setTypeface(TF);
        c_pwd_edit.setTypeface(TF);

        LinearLayout date_layout = (LinearLayout) findViewById(R.id.datepicker);
        emonth = (Book) findViewById(R.id.month);
        eday = (Book) findViewById(R.id.day);
        eyear = (Book) findViewById(R.id.year);

        mContext = this;

        // The top bar closes the screen without saving anything.
        top_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        date_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Datepickerdailoge();

            }
        });

        // The terms text comes from resources, so the link covers whatever that string holds from
        // offset 8 to its end, in every language.
        SpannableString ss = new SpannableString(agree_tv_txt);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://flyers.example/Home/terms_of_service"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                // Underline and white color make the linked part look like a link inside the
                // checkbox label.
                textPaint.setColor(Color.parseColor("#FFFFFF"));
            }
        };

        ss.setSpan(clickableSpan, 8, agree_tv_txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        terms_check.setText(ss);
        // LinkMovementMethod is what lets taps on the ClickableSpan reach its onClick instead of
        // only toggling the checkbox.
        terms_check.setMovementMethod(LinkMovementMethod.getInstance());

        register_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                registerClick();
            }
        });

        // The toggle and the radio group both write gender, so whichever changed last decides the
        // value sent; checked means "female".
        toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled
                    gender = "female";
                } else {
                    // The toggle is disabled
                    gender = "male";
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two options leave gender unchanged.
                switch (checkedId) {
                    case R.id.male:
                        gender = "male";
                        break;
                    case R.id.female:
                        gender = "female";
                        break;
                }

            }
        });
    }

    @Override
    public void messageClicked(@androidx.annotation.NonNull InAppMessage inAppMessage, @androidx.annotation.NonNull Action action) {
        // Only actions with a URL are handled; the URL goes to Utility.checkDeepLinkingUrl with
        // this activity as the context.
        if (action.getActionUrl() != null) {
            String inAppUrl = action.getActionUrl();
            Log.d("InAppUrl", inAppUrl);

            Utility.checkDeepLinkingUrl(inAppUrl, CreateAccount.this, false);
        }

    }

    /**
     * ServiceResponsed callback that expects a JSON string as the first vector element; it reads
     * "code" and a message and then follows the same success or toast path as doRegister.
     */
    @Override
    public void loadData(Vector<Object> vecList) {
        String json = (String) vecList.get(0);
        try {
            JSONObject jsonObject = new JSONObject(json);

            String code = jsonObject.getString("code");
            String message = "";

            // In Arabic the message stays empty when "message_local" is absent; in other languages
            // a missing "message" throws and ends in the catch, so nothing is shown.
            if (saved_lang.equalsIgnoreCase("ar")) {
                if (jsonObject.has("message_local")) {
                    message = jsonObject.getString("message_local");
                }
            } else {
                message = jsonObject.getString("message");
            }
            if (code.equalsIgnoreCase("0")) {

                saveAnalytics(mContext, "0", "SOCIAL_REGISTER_SUCCESS");

                singleButton(message);
            } else {
                Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addClickListener in onCreate so the SDK stops calling back into a destroyed
        // activity.
        FirebaseInAppMessaging.getInstance().removeClickListener(this);

        // Dismisses a dialog left open by an unfinished request, since its callbacks return early
        // after destruction.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelloWorldEvent event) {

        // Only events whose mode is "CreateAccount" are handled, so events meant for other screens
        // are ignored.
        if (event.getMode() != null && event.getMode().equalsIgnoreCase("CreateAccount")) {
            // The "taking longer" or error message with offers "Toast" only shows a toast; the
            // error message with offers "Alert" opens the retry dialog for the event's type.
            if ((event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) ||
                    event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)))
                    && event.getOffers().equalsIgnoreCase("Toast")) {

                Toast.makeText(CreateAccount.this, event.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))
                    && event.getOffers().equalsIgnoreCase("Alert")) {
                showRetryAlert(event.getType());
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        //register event bus.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        //unregister event bus.
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

}
