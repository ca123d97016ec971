/*
 * Runs the login screen of the splash flow: email and password sign-in, Facebook and Google
 * sign-in, links to account creation and password reset, and a skip option. Each sign-in path
 * gathers credentials, calls a Retrofit endpoint through RxJava on a new thread, and passes the
 * LoginBean reply to postSign_In. On success postSign_In stores session values in the
 * "userdetails1" preferences, posts a "LoginSuccess" HelloWorldEvent on EventBus and uploads the
 * push token. The last social identity is kept in fields so a retry alert can repeat the call.
 * Widgets are looked up in onCreateView before anything touches them, and EventBus delivery to
 * this fragment only happens between onStart and onStop.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import main.ClicFlyer.Bean.LoginBean;
import main.ClicFlyer.Bean.TokenBean;
import main.ClicFlyer.Bean.UploadTokenResponse;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Login.CreateAccount;
import main.ClicFlyer.Login.EmailFacebookLoginActivity;
import main.ClicFlyer.Login.ForgotPwd;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.DialogMessage;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.CustomFonts.Book;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a SplashLoginScreen that also implements OnLoginFragmentInteractionListener,
 * because onAttach and every analytics call cast the activity to it.
 */
public class SplashLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes checked in onActivityResult; a result with any other code is handed to the
     * Facebook CallbackManager.
     */
    private final static int RC_SIGN_IN = 9001;
    private final static int EMAIL_FACEBOOK_LOGIN = 9002;
    private static final String TAG = "SortFilterScreen";
    private ImageView fbButton;
    private ImageView google_login;
    private RelativeLayout login;
    private Book create_acc_text, forgot_text;
    private ViewGroup mViewGroup;
    /**
     * Created in initialize; the Facebook login callback only fires once onActivityResult forwards
     * the result here.
     */
    private CallbackManager callbackManager;
    private RelativeLayout skip_layout;
    private EditText email, password;
    private CheckBox terms_check;
    /**
     * Built at most once in setGoogleApiClient and left null if building throws, which is why
     * onClick, onStart and onStop test it before use.
     */
    private GoogleApiClient mGoogleApiClient;
    private CheckBox remember_check;
    /**
     * Holds the last social login type and identity ("facebook" or "googleplus"), so
     * showRetryAlert can replay doSocialLogin with the same arguments.
     */
    private String Logintype_social;
    private String codeLang = "", socialLocalId, socialLocalDisplayName, socialLocalEmail, socialLocalCodeLang, socialLocalGender;
    /**
     * Filled from the "userdetails1" preferences by getDataFromPref; remember_me is compared with
     * "1" in initialize.
     */
    private String user_password, user_email, remember_me, city_id, saved_lang;
    private Book skipLoginButton;
    /**
     * mProDialog covers social login and mProgressDialog covers email login; onDetach dismisses
     * either one if it is still showing.
     */
    private ProgressDialog mProDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Set in onAttach and used as the context for the social login progress dialog.
     */
    private Activity myActivity;

    private OnLoginFragmentInteractionListener mListener;

    public SplashLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views are looked up first because initialize, bindWidgetEvent and setSpannableOnTC all
        // dereference them; the Google client is built last, from the attached activity.
        View view = inflater.inflate(R.layout.splash_login_frag, container, false);
        getWidgetReference(view);
        initialize(container);
        bindWidgetEvent();
        setSpannableOnTC();
        setGoogleApiClient();
        return view;
    }

    private void getWidgetReference(View view) {
        fbButton = view.findViewById(R.id.fb_login);
        login = view.findViewById(R.id.login_rl);
        create_acc_text = view.findViewById(R.id.create_acc_text);
        forgot_text = view.findViewById(R.id.forgot_text);
        google_login = view.findViewById(R.id.google_login);
        terms_check = view.findViewById(R.id.termsandcon_check);
        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.password);
        remember_check = view.findViewById(R.id.remember_check);
        skipLoginButton = view.findViewById(R.id.skipLogin);
        skip_layout = view.findViewById(R.id.skip_layout);
    }

    private void bindWidgetEvent() {
        fbButton.setOnClickListener(this);
        login.setOnClickListener(this);
        create_acc_text.setOnClickListener(this);
        forgot_text.setOnClickListener(this);
        google_login.setOnClickListener(this);
        skipLoginButton.setOnClickListener(this);
    }

    /**
     * Loads saved preferences, shows or hides the skip row, applies the font, refills the form
     * when remember-me is set, and registers the Facebook login callback. On success the callback
     * fetches the profile with a Graph "me" request. If the email is missing or invalid, the user
     * is sent to EmailFacebookLoginActivity. Otherwise doSocialLogin runs directly.
     */
    private void initialize(ViewGroup container) {

        mViewGroup = container;
        getDataFromPref();
        System.out.println("print::getLoginHeader " + PrefKeep.getInstance().getLoginHeader());
        // A true login-header flag hides the skip option; false shows it.
        if (PrefKeep.getInstance().getLoginHeader())
            skip_layout.setVisibility(View.GONE);
        else
            skip_layout.setVisibility(View.VISIBLE);
        Typeface mFont = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/gotham_book.ttf");
        email.setTypeface(mFont);
        password.setTypeface(mFont);
        Utility.printKeyHash(getActivity());
        callbackManager = CallbackManager.Factory.create();
        // "1" is the value postSign_In writes when the remember box was checked, so saved email
        // and password are refilled; any other value clears both fields.
        if (remember_me.equals("1")) {
            email.setText(user_email);
            password.setText(user_password);
            remember_check.setChecked(true);
        } else {
            email.setText("");
            password.setText("");
            remember_check.setChecked(false);
        }
        // Registered on each view creation against the fresh callbackManager created just above.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Both the response and the JSON object must be non-null, otherwise
                        // nothing happens and no dialog is shown.
                        if (response != null) {
                            if (object != null) {
                                Logintype_social = "facebook";
                                try {
                                    String local_id, local_display_name, local_email, local_gender;
                                    if (object.has("name")) {
                                        local_display_name = object.getString("name");
                                    } else local_display_name = "";

                                    if (object.has("email")) {
                                        local_email = object.getString("email");
                                    } else local_email = "";

                                    // Covers a JSON null, which getString turns into text rather
                                    // than skipping, so later extras and calls never get a Java
                                    // null name.
                                    if (local_display_name == null)
                                        local_display_name = "";

                                    if (object.has("gender")) {
                                        local_gender = object.getString("gender");
                                    } else local_gender = "";

                                    if (local_gender == null)
                                        local_gender = "";

                                    codeLang = Utility.getLanguage(saved_lang);
                                    // An account with no email, for example a profile returning
                                    // "", is routed to EmailFacebookLoginActivity; its answer
                                    // comes back through onActivityResult with
                                    // EMAIL_FACEBOOK_LOGIN.
                                    if (local_email.trim().equals("") || Utility.isEmailValid(local_email) == false) {

                                        // The screen is only launched when the activity is
                                        // available; the extras carry the Facebook id, name,
                                        // gender and the current remember-me state.
                                        WeakReference<Activity> weakActivity = new WeakReference<>(requireActivity());
                                        Activity act = weakActivity.get();
                                        if (act != null) {
                                            Intent intent = new Intent(weakActivity.get(), EmailFacebookLoginActivity.class);
                                            intent.putExtra("mode", Logintype_social);
                                            intent.putExtra("openauthid", object.getString("id"));
                                            intent.putExtra("name", local_display_name);
                                            intent.putExtra("rememberCheck", remember_check.isChecked());
                                            intent.putExtra("gender", local_gender);
                                            startActivityForResult(intent, EMAIL_FACEBOOK_LOGIN);
                                        }
                                    } else {
                                        // Saved to fields before the call so a retry from
                                        // showRetryAlert repeats it with identical values.
                                        local_id = object.getString("id");
                                        socialLocalId = local_id;
                                        socialLocalDisplayName = local_display_name;
                                        socialLocalEmail = local_email;
                                        socialLocalCodeLang = codeLang;
                                        socialLocalGender = local_gender;
                                        // Offline only shows a toast; nothing is retried
                                        // automatically.
                                        if (!Utility.isInternetAvailable(requireActivity())) {
                                            Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                                        } else {
                                            doSocialLogin(Logintype_social, socialLocalId, socialLocalDisplayName, socialLocalEmail, city_id, socialLocalCodeLang, socialLocalGender);
                                        }

                                    }
                                    // Analytics and the profile event run after either branch,
                                    // even when login was handed to the email screen or skipped
                                    // for lack of network.
                                    BaseActivity activity = (SplashLoginScreen) requireActivity();
                                    activity.saveAnalytics(activity,"0","SOCIAL_LOGIN_FB_SUCCESS");
                                    CleverTapUtility.cleverTabUserLoginProfileUpdateEvent(getContext(),"FACEBOOK");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // The "fields" parameter selects which profile fields the Graph response carries;
                // name, email, gender and id are the ones read in the callback.
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Only authorization errors with a current token show a message and log out, so
                // the next fbSignIn starts fresh; other errors and cancellation are ignored.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        Toast.makeText(requireContext(),  requireActivity().getResources().getString(R.string.FACEBOOK_SIGNIN_ERROR), Toast.LENGTH_SHORT).show();
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }


    /**
     * remember_me is later used with equals, so the preference helper must return a non-null value
     * for it.
     */
    private void getDataFromPref() {
        user_password = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "password");
        user_email = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "user_email");
        remember_me = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "remember_me");
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    /**
     * Fails attachment with RuntimeException if the host lacks the listener interface; any
     * Activity that is not a SplashLoginScreen fails the cast with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            myActivity = (SplashLoginScreen) context;
        }
        if (context instanceof OnLoginFragmentInteractionListener) {
            mListener = (OnLoginFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnLoginFragmentInteractionListener");
        }
    }

    /**
     * Dismissing here stops a progress dialog from staying on screen after the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
    }


    /**
     * Dispatches by view identity. The three sign-in buttons check connectivity first and record
     * their analytics event only when online; otherwise they show the internetCheck toast.
     */
    @Override
    public void onClick(View view) {
        if (view == fbButton) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                fbSignIn();
                BaseActivity activity = (SplashLoginScreen) requireActivity();
                activity.saveAnalytics(activity,"0","SOCIAL_LOGIN_FB");
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        } else if (view == login) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                signIn_normal();
                BaseActivity activity = (SplashLoginScreen) requireActivity();
                activity.saveAnalytics(activity,"0","USER_LOGIN");
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        } else if (view == create_acc_text) {
            startActivity(new Intent(getActivity(), CreateAccount.class));
            BaseActivity activity = (SplashLoginScreen) requireActivity();
            activity.saveAnalytics(activity,"0","SOCIAL_REGISTER_CLICK");
        } else if (view == forgot_text) {
            startActivity(new Intent(getActivity(), ForgotPwd.class));
            BaseActivity activity = (SplashLoginScreen) requireActivity();
            activity.saveAnalytics(activity,"0","FORGOT_PASSWORD");
        } else if (view == google_login) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                // If the Google client failed to build, the tap only records analytics.
                if (mGoogleApiClient != null) {
                    signIn();
                }
                BaseActivity activity = (SplashLoginScreen) requireActivity();
                activity.saveAnalytics(activity,"0","SOCIAL_LOGIN_GMAIL");
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        } else if (view == skipLoginButton) {
            try {
                // Skipping is signalled with a "Skipp" HelloWorldEvent that has "Save" as its last
                // argument; the fragment itself does nothing else.
                EventBus.getDefault().post(new HelloWorldEvent("Skipp", "","","","",  "Save"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any current Facebook token is logged out first, so each tap shows the login flow anew; the
     * result arrives through onActivityResult and the callback registered in initialize.
     */
    private void fbSignIn() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList( "email","public_profile"));
    }


    /**
     * Reads the stream as UTF-8 lines and appends "\n" after each, so "a\r\nb" becomes "a\nb\n". A
     * null stream gives "", and the stream is closed even when reading throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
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
     * isAllOk shows its own toast when a check fails, so nothing more is needed here.
     */
    private void signIn_normal() {
        if (isAllOk()) {
            doSignInNormalCall();
        }
    }

    /**
     * Also the entry point for the retry alert, which calls it directly without isAllOk, so it
     * re-reads the current field contents.
     */
    private void doSignInNormalCall() {
        String checkmail = email.getText().toString().trim();
        String checkpassword = password.getText().toString().trim();
        // String.valueOf on a boolean gives "true" or "false", which is the form sent to the
        // server.
        String chec_remember = String.valueOf(remember_check.isChecked());
        String terms_checkBox = String.valueOf(terms_check.isChecked());

        {
            // Rechecked here because showRetryAlert reaches this method without going through
            // onClick.
            if (!Utility.isInternetAvailable(requireActivity())) {
                Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            } else {
                doSignIN(Utility.getUniqueId(getActivity()), checkmail, checkpassword, chec_remember, Constants.gcm_tocken, "android", terms_checkBox);
            }
        }
    }

    /**
     * Shows the social progress dialog and posts the identity to SocialRegister together with the
     * device id, city and push token. The call is wrapped by createRetryWithAlertTransformer with
     * the tag "doSocialLogin", the same string showRetryAlert compares against to repeat this
     * call. Network work runs on a new thread and callbacks run on the main thread.
     */
    private void doSocialLogin(String type, String id, String displayName, String email, String city_id, String u_lang_id, String gender) {
        // showDialog stores the new dialog in mProDialog itself, which is where the callbacks
        // below look for it.
        showDialog(mProDialog);
        RetrofitClient.getClientWithRetry().SocialRegister(Utility.getUniqueId(getActivity()), type, id, displayName, email, city_id, Constants.gcm_tocken, "android", u_lang_id).
                compose(createRetryWithAlertTransformer("doSocialLogin", "SplashLoginFragment"))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onError(Throwable e) {

                if (mProDialog != null && mProDialog.isShowing())
                    mProDialog.dismiss();
                Log.e("response", "");
                try {
                    if (e instanceof Error) {
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onNext(LoginBean model) {
                if (mProDialog != null && mProDialog.isShowing())
                    mProDialog.dismiss();
                // Only the social path writes login_type, setting it to "1" before postSign_In
                // processes the reply.
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "login_type", "1");
                // email here is the method parameter holding the social address, not the EditText
                // field.
                postSign_In(getActivity(), model, email, type, displayName, gender);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {
                Log.e("response", "");
            }
        });
    }

    /**
     * Email and password login: shows a non-cancelable dialog, then sends signIn through the retry
     * transformer tagged "doSignIN". Both callbacks return early once the activity is gone or
     * destroyed, so they never touch a dead screen.
     */
    private void doSignIN(String uniqueId, String email, String password, String rememberCheck, String gcm_tocken, String android, String termsandconditions) {
        mProgressDialog = ProgressDialog.show(getActivity(), "", "Processing..");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        RetrofitClient.getClientWithRetry().signIn(uniqueId, email, password, rememberCheck, gcm_tocken, android).compose(createRetryWithAlertTransformer("doSignIN", "SplashLoginFragment")).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                Log.e("response", "");
                if (getActivity() == null || getActivity().isDestroyed()) return;
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                try {
                    if (e instanceof Error) {
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onNext(LoginBean model) {
                if (getActivity() == null || getActivity().isDestroyed()) return;
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The password is stored only when remember-me is checked and "" otherwise, while
                // the email is always stored. SplashLoginFragment.this is needed because the email
                // and password parameters shadow the fields.
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "password", remember_check.isChecked() ? SplashLoginFragment.this.password.getText().toString().trim() : "");
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "user_email", SplashLoginFragment.this.email.getText().toString().trim());
                // Here email is the String parameter; the type is "email" with empty display name
                // and gender.
                postSign_In(getActivity(), model, email, "email", "","");
                BaseActivity activity = (SplashLoginScreen) requireActivity();
                activity.saveAnalytics(activity,"0","USER_LOGIN_SUCCESS");
                CleverTapUtility.cleverTabUserLoginProfileUpdateEvent(getContext(),"EMAIL");
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens the Google account chooser; the answer comes back in onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Routes results: RC_SIGN_IN goes to handleSignInResult. EMAIL_FACEBOOK_LOGIN with RESULT_OK
     * reads the returned extras and posts a "LoginSuccess" event directly, without postSign_In.
     * Every other code goes to the Facebook callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == EMAIL_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                // When the result is RESULT_OK, data must be non-null, since the extras are read
                // without a check.
                String name = data.getStringExtra("name");
                String loginType = data.getStringExtra("loginType");
                String email = data.getStringExtra("email");
                String gender = data.getStringExtra("gender");
                String send_mess = data.getStringExtra("Save");
                try {
                    // Same event shape as the one postSign_In posts, so subscribers handle both
                    // paths alike.
                    EventBus.getDefault().post(new HelloWorldEvent("LoginSuccess",name,loginType,email,gender,send_mess));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the Google account id, name and email into the social fields, with an empty gender
     * and type "googleplus", then calls doSocialLogin. Analytics fire before the connectivity
     * check; a failed result only shows a toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Logintype_social = "googleplus";
            String u_lang_id = Utility.getLanguage(saved_lang);
            CleverTapUtility.cleverTabUserLoginProfileUpdateEvent(getContext(),"GMAIL");
            BaseActivity activity = (SplashLoginScreen) requireActivity();
            activity.saveAnalytics(activity,"0","SOCIAL_LOGIN_GMAIL_SUCCESS");
            socialLocalId = acct.getId();
            socialLocalDisplayName = acct.getDisplayName();
            socialLocalEmail = acct.getEmail();
            socialLocalCodeLang = u_lang_id;
            String local_gender = "";
            socialLocalGender = local_gender;

            if (!Utility.isInternetAvailable(requireActivity())) {
                Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            } else {
                doSocialLogin(Logintype_social, socialLocalId, socialLocalDisplayName, socialLocalEmail, city_id, socialLocalCodeLang, socialLocalGender);
            }
        } else {
            Toast.makeText(getActivity(), "Unable to authenticate user", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registration must stay paired with the unregister in onStop. The client is then connected
     * and a silent sign-in is tried; its cached or later result is only logged and never starts a
     * login.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            if (opr.isDone()) {
                Log.d(TAG, "Got cached sign-in");
                GoogleSignInResult result = opr.get();
                Log.d(TAG, "handleSignInResult:" + result.isSuccess());
            } else {
                opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                                          @Override
                                          public void onResult(GoogleSignInResult googleSignInResult) {
                                              Log.d(TAG, "handleSignInResult:" + googleSignInResult.isSuccess());
                                          }
                                      }
                );
            }
        }
    }

    /**
     * Unregisters from EventBus and, if connected, releases the client from auto-management and
     * disconnects; onStart connects the same client again.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.stopAutoManage(getActivity());
                mGoogleApiClient.disconnect();
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds the client only when none exists, asking for the email scope so acct.getEmail() in
     * handleSignInResult can be filled. enableAutoManage ties the client to the host activity, and
     * a thrown exception leaves the client null.
     */
    private void setGoogleApiClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        if (mGoogleApiClient == null) {
            try {
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@androidx.annotation.NonNull ConnectionResult connectionResult) {
                        Log.d(TAG, "onConnectionFailed:" + connectionResult);
                    }
                }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Turns the terms string into a checkbox label whose text from index 8 to the end is a link.
     * For a 30-character string, characters 8 to 29 become clickable. The string must have at
     * least 8 characters or setSpan throws.
     */
    private void setSpannableOnTC() {
        String string = getResources().getString(R.string.agreetermsandcondition);
        SpannableString ss = new SpannableString(string);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(@androidx.annotation.NonNull View view) {
                // Opens the terms page in whatever app handles ACTION_VIEW for the URL.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dealsapp.example/Home/terms_of_service"));
                startActivity(i);
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // The link is drawn white and underlined.
                ds.setColor(Color.parseColor("#FFFFFF"));

            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        ss.setSpan(clickableSpan, 8, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        terms_check.setText(ss);
        // Without LinkMovementMethod, taps on the span never reach its onClick.
        terms_check.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * The first failing check wins and shows its toast: an empty email gives enteremail, a
     * non-empty invalid one gives validemail, then an empty password, then an unchecked terms box.
     * For example, "   " trims to "" and returns false with enteremail.
     */
    private Boolean isAllOk() {

        if (email.getText().toString().trim().equals("") || Utility.isEmailValid(email.getText().toString().trim()) == false) {

            if (email.getText().toString().trim().equals(""))
                Toast.makeText(getActivity(), getResources().getString(R.string.enteremail), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), getResources().getString(R.string.validemail), Toast.LENGTH_SHORT).show();
            return false;

        } else if (password.getText().toString().trim().equals("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.enterpassword), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!terms_check.isChecked()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.termsandcondition), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Picks the message by language: for "ar" it uses getMessageLocal or "" when that is null,
     * otherwise getMessage. Code "-2" opens the resend-mail dialog. Code "0" is success: it hides
     * the keyboard, stores the cart count, login flag, user id, push token and remember flag,
     * posts "LoginSuccess" and uploads the token. Any other code shows the message as a toast, and
     * a null model shows the generic exception text.
     */
    private void postSign_In(FragmentActivity activity, LoginBean model, String email, String type, String displayName, String gender) {

        try {
            if (model != null) {
                String message;
                // saved_lang must be non-null here, since equalsIgnoreCase is called on it.
                if (saved_lang.equalsIgnoreCase("ar")){
                    if (model.getMessageLocal()!=null){
                        message = model.getMessageLocal();
                    }else
                    {
                        message = "";
                    }
                }
                else {
                    message =model.getMessage();
                }

                // String concatenation turns any code, including null, into text, so an unexpected
                // value simply falls to the toast branch.
                String code = "" + model.getCode();
                if (("" + code).equalsIgnoreCase("-2")) {
                    resendEmail(activity, message);

                } else if (("" + code).equalsIgnoreCase("0")) {
                    Utility.HidesoftWindow(mViewGroup, getActivity());
                    // These are Integer objects, so a null count or id is stored as the text
                    // "null" by String.valueOf.
                    final Integer shoppingcart = model.getShoppingcartcount();
                    Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "shoppingcartcount", String.valueOf(shoppingcart));
                    final Integer usedId = model.getUserid();
                    Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "islogin", "1");
                    Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "userid", String.valueOf(usedId));
                    PrefKeep.getInstance().setUserId(String.valueOf(usedId));
                    Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "gcm_value", Constants.gcm_tocken);
                    // The remember_me value written here is what initialize reads on the next
                    // launch to refill the form.
                    if (remember_check.isChecked()) {
                        Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "remember_me", "1");
                    } else {
                        Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "remember_me", "0");
                    }
                    try {
                        String send_mess;
                        send_mess = message;
                        EventBus.getDefault().post(new HelloWorldEvent("LoginSuccess",displayName,type,email,gender,send_mess));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // uploadTokenNew declares Exception; anything it throws lands in the outer
                    // catch and is only printed.
                    uploadTokenNew("" + usedId);




                } else if (!("" + code).equalsIgnoreCase("-2")) {

                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(activity, "" + activity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            // Any failure while processing the reply is printed only; the user sees no message.
            try {
                e.printStackTrace();
            } catch (ParseException e1) {
                Toast.makeText(activity, "Error" + e1.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Delivered on the main thread while registered. Only events whose mode is
     * "SplashLoginFragment" count. A "taking longer" or "encountered error" message with offers
     * "Toast" shows a toast. An "encountered error" message with offers "Alert" opens the retry
     * dialog, using the event type to name the failed call. getMessage and getOffers must be
     * non-null once the mode matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelloWorldEvent event) {
        if (event.getMode() != null && event.getMode().equalsIgnoreCase("SplashLoginFragment")) {
            if ((event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) && event.getOffers().equalsIgnoreCase("Toast"))
                Toast.makeText(FacebookSdk.getApplicationContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)) && event.getOffers().equalsIgnoreCase("Alert")) {
                showRetryAlert(event.getType());
            }
        }
    }

    /**
     * Shows a dialog whose single try-again button rechecks connectivity, then repeats the call
     * named by type. "doSignIN" re-reads the form, "doSocialLogin" replays the saved social
     * fields, and "uploadTokenNew" uses the stored user id. Any other type just closes the dialog.
     */
    private void showRetryAlert(String type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
        alertDialog.setTitle("DealsApp").setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong))
                .setNegativeButton(getResources().getString(R.string.retry_alert_try_again),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (!Utility.isInternetAvailable(requireActivity().getApplicationContext())) {
                                    Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                                } else {
                                    if (type.equalsIgnoreCase("doSignIN"))
                                        doSignInNormalCall();
                                    else if (type.equalsIgnoreCase("doSocialLogin"))
                                        doSocialLogin(Logintype_social, socialLocalId, socialLocalDisplayName, socialLocalEmail, city_id, socialLocalCodeLang, socialLocalGender);
                                    else if (type.equalsIgnoreCase("uploadTokenNew")){
                                        // The user id is the one postSign_In stored under
                                        // "userid".
                                        String userId = Utility.getSharedPreferenceData(FacebookSdk.getApplicationContext(), "userdetails1", "userid");
                                        try {
                                            uploadTokenNew(userId);
                                        } catch (Exception e) {
                                            // Rethrown unchecked because the click listener cannot
                                            // declare the checked Exception that uploadTokenNew
                                            // throws.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                            }
                        });
        alertDialog.create().show();
    }

    private void resendEmail(Activity activity, String message) {
        // Passes the server message, the saved language and the email field's current text to the
        // resend dialog.
        DialogMessage.ShowAlertResendMail(activity, message, saved_lang, email.getText().toString());
    }


    /**
     * Contract the host activity must satisfy, enforced in onAttach.
     */
    public interface OnLoginFragmentInteractionListener {
        void onLoginSuccess(String name, String loginType, String email, String gender, String send_messge, String type);
    }

    /**
     * Builds a TokenBean from the device type, push token, unique id, city, user id, app version
     * name, saved language, OS release and device model. It posts the bean through getClient,
     * without the retry transformer, only when online, and the reply and any error are ignored.
     * getPackageInfo can throw a checked exception, which is why the method declares Exception.
     */
    public void uploadTokenNew(String userID) throws Exception {
        String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        String running_Id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "runningId");
        boolean isRunnnigIdEmptyOrFilled = running_Id.equalsIgnoreCase("");
        if (!isRunnnigIdEmptyOrFilled)
            running_Id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "runningId");
        TokenBean tockenBean = new TokenBean();
        tockenBean.setDevicetype("android");
        tockenBean.setDeviceid(Constants.gcm_tocken);
        tockenBean.setUniqueid(Utility.getUniqueId(getActivity()));
        tockenBean.setCityid(city_id);
        tockenBean.setUserid(userID);
        tockenBean.setAppversion(version);
        tockenBean.setLanguage(PrefKeep.getInstance().getLanguage());
        tockenBean.setOsversion(Build.VERSION.RELEASE);
        tockenBean.setDevicemodel(Utility.getDeviceName());

        if (!Utility.isInternetAvailable(requireActivity())) {
            Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        } else {
            RetrofitClient.getClient().sendToken(tockenBean).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UploadTokenResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(UploadTokenResponse uploadTokenResponse) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * Uses myActivity from onAttach as the dialog context.
     */
    private void showDialog(ProgressDialog mProgressDialog) {
        // Kept in mProDialog so the social login callbacks can dismiss it
        mProDialog = ProgressDialog.show(myActivity, "", "Loading");
        mProDialog.show();

    }




}
