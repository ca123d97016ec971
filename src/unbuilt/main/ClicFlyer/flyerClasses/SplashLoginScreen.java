/*
 * Hosts the login fragment and, once a user is known or login is skipped, fetches customer
 * settings from the server and sends the user to the home screen, the shopping cart or back to
 * location setup. Login outcomes arrive in one of two ways: through the fragment callback
 * onLoginSuccess, or as HelloWorldEvent posts on EventBus while the activity is started. Both
 * paths read the stored user id, start the location service, report the login to CleverTapUtility
 * and call getCustomerSettings. getCustomerSettings stores the response in PrefKeep and shared
 * preferences before opening HomeScreen; otherwise it forces a logout and reopens
 * SplashLocationScreen after three seconds. The fields userid, callingScreen and
 * loginSuccessMessage carry state between these steps.
 */
package main.ClicFlyer.flyerClasses;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Bean.customerSetting.CustomerSettingResponse;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Fragment.SplashLoginFragment;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.R;
import main.ClicFlyer.Service.locationservice;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the fragment's login listener so SplashLoginFragment can report success, and the
 * Firebase click listener so in-app message buttons reach the deep-link handler.
 */
public class SplashLoginScreen extends BaseActivity implements SplashLoginFragment.OnLoginFragmentInteractionListener, FirebaseInAppMessagingClickListener {
    private ImageView back;
    private RelativeLayout top_head;
    private Context mContext;

    /**
     * userid is re-read from the "userdetails1" preferences on each login callback, and an empty
     * or "0" value means no logged-in user; callingScreen is the "screenname" extra and is never
     * null after initialize.
     */
    private String userid = "", callingScreen = "";
    /**
     * Holds the three-second redirect timer so onDestroy can cancel it if the activity goes away
     * first.
     */
    private Disposable clearCacheDisposable;
    /**
     * Text carried by a LoginSuccess event; it is shown once as a toast when settings load
     * successfully and then cleared.
     */
    private String loginSuccessMessage = "";

    /**
     * The settings item is consumed without any action; every other item, including Home/Up, goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to every attached fragment because the login fragment, not this
        // activity, handles them. Each call is wrapped so that an exception in one fragment does
        // not stop delivery to the rest.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            try {
                fragment.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_login);
        getWidgetReference();
        bindWidgetEvent();
        // initialize must run before anything reads mContext or callingScreen; onLoginSuccess
        // depends on mContext being set here.
        initialize();
        // The login header preference decides whether the top bar with its back arrow is shown;
        // the arrow runs the same logic as the system back key.
        if (PrefKeep.getInstance().getLoginHeader()) {
            top_head.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myBackPressed();
                }
            });
        } else {
            top_head.setVisibility(View.GONE);
        }
        // SplashLoginFragment fills flContent and reports results back through onLoginSuccess.
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, new SplashLoginFragment()).commit();

        // Registers for in-app message clicks and suppresses message display while this screen is
        // up; the listener is removed again in onDestroy.
        FirebaseInAppMessaging.getInstance().addClickListener(this);
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
        // Cancels a pending redirect to SplashLocationScreen so it cannot start after the activity
        // is destroyed.
        if (clearCacheDisposable != null && !clearCacheDisposable.isDisposed()) {
            clearCacheDisposable.dispose();
        }
        dismissProgress(SplashLoginScreen.this);
    }

    @Override
    public void onLoginSuccess(String MODE, String id, String type, String name, String email, String gender) {
        // Reads the id saved by the login flow rather than the id argument. Empty or "0" means no
        // account is stored, so the method only fetches settings when online. Otherwise it starts
        // locationservice and then opens the shopping cart when callingScreen is "shopping" in any
        // case, or fetches settings, which leads to HomeScreen.
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        String cleverTapCurrentLoginUserId = Utility.getSharedPreferenceData(mContext, "userdetails1", "cleverTapCurrentLoginUserId");
        if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
            if (!Utility.isInternetAvailable(SplashLoginScreen.this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            } else {
                getCustomerSettings();
            }
        } else {
            startService(new Intent(SplashLoginScreen.this, locationservice.class));
            if (callingScreen.equalsIgnoreCase("shopping")) {
                Intent delaysIntent1 = new Intent(SplashLoginScreen.this, ShoppingCartHome.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(delaysIntent1);
            } else {
                if (!Utility.isInternetAvailable(SplashLoginScreen.this)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                } else {
                    getCustomerSettings();
                }
            }

            // The login time is sent in whole seconds with a "$D_" prefix; for example, 12345678
            // ms becomes "$D_12345".
            String userLoginTime = getCurrentDateTime();
            String userLoginTimeToAdd = "";
            if (!userLoginTime.equals("")) {
                long dateTimeFormat = Long.parseLong(userLoginTime) / 1000;
                userLoginTimeToAdd = "$D_" + dateTimeFormat;
            }

            // A CleverTap login is sent only when the remembered CleverTap user is empty, "0" or a
            // different id. For example, with "42" stored and userid "42", only the profile update
            // below is sent; with userid "57", 57 is stored and both calls are sent.
            if (cleverTapCurrentLoginUserId.equalsIgnoreCase("") || cleverTapCurrentLoginUserId.equalsIgnoreCase("0")) {
                Utility.createPutSharedPreferenceData(mContext, "userdetails1", "cleverTapCurrentLoginUserId", userid);
                CleverTapUtility.cleverTabUserLoginForLogin(getApplicationContext(), userid, Utility.getUniqueId(getApplicationContext()), email, type, name, gender, userLoginTimeToAdd);
            } else {
                if (!cleverTapCurrentLoginUserId.equalsIgnoreCase(userid)) {
                    Utility.createPutSharedPreferenceData(mContext, "userdetails1", "cleverTapCurrentLoginUserId", userid);
                    CleverTapUtility.cleverTabUserLoginForLogin(getApplicationContext(), userid, Utility.getUniqueId(getApplicationContext()), email, type, name, gender, userLoginTimeToAdd);
                }
            }

            // The profile update runs on every login that has a stored user id, whatever the check
            // above decided.
            CleverTapUtility.cleverTabUserLoginProfileUpdate(getApplicationContext(), userid, Utility.getUniqueId(getApplicationContext()), email, type, name, gender, userLoginTimeToAdd);
        }

    }

    private void initialize() {
        mContext = SplashLoginScreen.this;
        Intent intent = getIntent();
        if (null != intent) { //Null Checking
            // callingScreen falls back to an empty string when there is no intent or no
            // "screenname" extra, so later equalsIgnoreCase calls never see null.
            callingScreen = intent.getStringExtra("screenname");
        }
        if (callingScreen == null) {
            callingScreen = "";
        }
    }

    private void myBackPressed() {
        // Back from the shopping flow: when userid is exactly "0" it reopens ShoppingCartHome;
        // with any other value, including empty, it returns RESULT_OK with result "Failed" and
        // finishes. From anywhere else, back acts like skipping login and fetches settings when
        // online; the superclass back handling is never called.
        if (callingScreen.equalsIgnoreCase("Shopping")) {
            if (!userid.isEmpty() && userid.equalsIgnoreCase("0")) {
                Intent delaysIntent1 = new Intent(SplashLoginScreen.this, ShoppingCartHome.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(delaysIntent1);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "Failed");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else {
            if (!Utility.isInternetAvailable(SplashLoginScreen.this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            } else {
                getCustomerSettings();
            }
        }
    }

    @Override
    public void onBackPressed() {
        myBackPressed();
    }


    private void getWidgetReference() {
        top_head = (RelativeLayout) this.findViewById(R.id.top_head);
        back = (ImageView) this.findViewById(R.id.back);
    }

    private void bindWidgetEvent() {

    }


    /**
     * Shows progress, then sends the request only when the language is en, ar or en-US and cityId
     * parses as an int above zero. For example, language "fr" or cityId "0" skips the request,
     * forces a logout and opens SplashLocationScreen three seconds later. cityId must be numeric
     * because it goes through Integer.parseInt.
     */
    private void getCustomerSettings() {
        showProgress(this);
        if (userid == null)
            userid = "";
        String language = PrefKeep.getInstance().getLanguage();
        String appVersion = PrefKeep.getInstance().getAppVersion();
        String cityId = PrefKeep.getInstance().getCityID();
        String cuId = PrefKeep.getInstance().getUserId();
        // ischange is sent with the request and is reset to false only after a successful
        // response.
        Boolean ischange = PrefKeep.getInstance().getIsDomainUrlChange();

        if (!language.isEmpty() && (language.equalsIgnoreCase("en") || language.equalsIgnoreCase("ar") || language.equalsIgnoreCase("en-US")) &&
                !cityId.isEmpty() && Integer.parseInt(cityId) > 0) {
            // The transformer tags match what onMessageEvent checks: mode "SplashLoginScreen" and,
            // in the retry alert, type "getCustomerSettings".
            RetrofitClient.getClientWithRetry()
                    .getCustomerSetting(language, appVersion, cityId, cuId, Utility.getUniqueId(getApplicationContext()), userid, ischange)
                    .compose(createRetryWithAlertTransformer("getCustomerSettings","SplashLoginScreen"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CustomerSettingResponse>() {
                        // The Disposable is not stored, so the request is not cancelled along with
                        // the activity; the callbacks check isDestroyed instead.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull CustomerSettingResponse adResponse) {
                            if (isDestroyed())
                                return;
                            dismissProgress(SplashLoginScreen.this);
                            // Code 400 is handled like an invalid session: the user is logged out
                            // and SplashLocationScreen opens after three seconds.
                            if (adResponse.getCode() == 400) {
                                Utility.forceLogoutFromCurrentAccount(SplashLoginScreen.this);
                                clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                                        .subscribe(() -> {
                                            Intent intent = new Intent(SplashLoginScreen.this, SplashLocationScreen.class);
                                            startActivity(intent);
                                        });
                            } else {
                                if (!loginSuccessMessage.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), loginSuccessMessage, Toast.LENGTH_SHORT).show();
                                }
                                // The customer id from the server replaces the local id in both
                                // PrefKeep and the "userdetails1" preferences, so later reads in
                                // this screen and elsewhere get the same value.
                                PrefKeep.getInstance().setUserId(String.valueOf(adResponse.getData().getCustomerdata().getCustomerId()));
                                Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "userid", String.valueOf(adResponse.getData().getCustomerdata().getCustomerId()));

                                // The premium flag is written twice; the value left stored is the
                                // later one, taken from verifysubscription's isActive.
                                PremiumActivity.ownIteam = adResponse.getData().getAppproducts().getCurrentSubscribedProductId();
                                PrefKeep.getInstance().setUserAsPremium(!TextUtils.isEmpty(adResponse.getData().getAppproducts().getCurrentSubscribedProductId()) && !adResponse.getData().getAppproducts().getCurrentSubscribedProductId().equals(""));
                                PrefKeep.getInstance().setCurrentSubscriptionEndDate(adResponse.getData().getAppproducts().getCurrentSubscriptionEndDate());
                                PrefKeep.getInstance().setUserAsPremium(adResponse.getData().getVerifysubscription().getIsActive());
                                PrefKeep.getInstance().setUserFreeTrial(adResponse.getData().getVerifysubscription().getFreeTrial());
                                PrefKeep.getInstance().setShopCount(adResponse.getData().getShoppingCartCount());
                                Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "shoppingcartcount", String.valueOf(adResponse.getData().getShoppingCartCount()));
                                // The whole response data is cached as JSON for the home tabs, and
                                // the domain-change flag is cleared once a request carrying it has
                                // succeeded.
                                String json = new Gson().toJson(adResponse.getData());
                                PrefKeep.getInstance().setHomeTabData(json);
                                PrefKeep.getInstance().setIsDomainUrlChange(false);
                                // The message is cleared so it shows only once, and this activity
                                // finishes so that back from HomeScreen does not return to login.
                                loginSuccessMessage = "";
                                Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
                                startActivity(intent);
                                finish();

                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (isDestroyed())
                                return;
                            // On failure only the progress indicator is removed and the user stays
                            // on this screen.
                            dismissProgress(SplashLoginScreen.this);
                            try {
                                Log.e("Error happend", "");
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onComplete() {
                            Log.e("adResponse", "");
                        }
                    })
            ;
        } else {
            // A missing or unsupported language or city sends the user back through location
            // setup. The timer is kept in clearCacheDisposable so onDestroy can cancel it.
            Utility.forceLogoutFromCurrentAccount(this);
            clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                    .subscribe(() ->
                            startActivity(new Intent(SplashLoginScreen.this, SplashLocationScreen.class)));
        }
    }

    /**
     * Returns the current time in milliseconds since the epoch, as a decimal string.
     */
    private String getCurrentDateTime() {
        Calendar cldr = Calendar.getInstance();
        Long ms = cldr.getTimeInMillis();

        return String.valueOf(ms);
    }

    @Override
    public void messageClicked(@androidx.annotation.NonNull InAppMessage inAppMessage, @androidx.annotation.NonNull Action action) {
        // Buttons in Firebase in-app messages are routed through the app's deep-link handler, with
        // this activity as the context.
        String actionURL = action.getActionUrl();
        Log.d("InAppUrl", actionURL);
        Utility.checkDeepLinkingUrl(actionURL,SplashLoginScreen.this,false);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Because the activity subscribes only between onStart and onStop, HelloWorldEvent posts
        // are delivered only while it is visible; the register and unregister calls must stay
        // paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handled on the main thread, in three cases. Mode "SplashLoginScreen" carries request-status
     * messages. Message "LoginSuccess" carries a completed login, with the success text in mode
     * and profile fields on the event. Any other event is treated as skipping login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelloWorldEvent event) {
        if (event.getMode() != null && event.getMode().equalsIgnoreCase("SplashLoginScreen")) {
            // Only the "taking longer" and "encountered some error" strings are acted on. Offers
            // "Toast" shows the text, while the error message with offers "Alert" opens a retry
            // dialog for the event's type.
            if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) {
                if (event.getOffers().equalsIgnoreCase("Toast")) {
                    Toast toast = Toast.makeText(SplashLoginScreen.this, event.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)) && event.getOffers().equalsIgnoreCase("Alert")) {
                    showRetryAlert(event.getType());
                }
            }
        } else if (event.getMessage().equalsIgnoreCase("LoginSuccess")) {
            // Kept until getCustomerSettings succeeds, and then shown as a toast.
            loginSuccessMessage = event.getMode();

            // Same steps as onLoginSuccess, except that the profile details come from the event.
            userid = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid");
            String cleverTapCurrentLoginUserId = Utility.getSharedPreferenceData(mContext, "userdetails1", "cleverTapCurrentLoginUserId");
            if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                if (!Utility.isInternetAvailable(SplashLoginScreen.this)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                } else {
                    getCustomerSettings();
                }
            } else {
                startService(new Intent(SplashLoginScreen.this, locationservice.class));
                if (callingScreen.equalsIgnoreCase("shopping")) {
                    Intent delaysIntent1 = new Intent(SplashLoginScreen.this, ShoppingCartHome.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(delaysIntent1);
                } else {
                    if (!Utility.isInternetAvailable(SplashLoginScreen.this)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    } else {
                        getCustomerSettings();
                    }
                }

                String userLoginTime = getCurrentDateTime();
                String userLoginTimeToAdd = "";
                if (!userLoginTime.equals("")) {
                    long dateTimeFormat = Long.parseLong(userLoginTime) / 1000;
                    userLoginTimeToAdd = "$D_" + dateTimeFormat;
                }

                if (cleverTapCurrentLoginUserId.equalsIgnoreCase("") || cleverTapCurrentLoginUserId.equalsIgnoreCase("0")) {
                    Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "cleverTapCurrentLoginUserId", userid);
                    CleverTapUtility.cleverTabUserLoginForLogin(getApplicationContext(), userid, Utility.getUniqueId(getApplicationContext()), event.getEmail(), event.getType(), event.getName(), event.getGender(), userLoginTimeToAdd);
                } else {
                    if (!cleverTapCurrentLoginUserId.equalsIgnoreCase(userid)) {
                        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "cleverTapCurrentLoginUserId", userid);
                        CleverTapUtility.cleverTabUserLoginForLogin(getApplicationContext(), userid, Utility.getUniqueId(getApplicationContext()), event.getEmail(), event.getType(), event.getName(), event.getGender(), userLoginTimeToAdd);
                    }
                }

                CleverTapUtility.cleverTabUserLoginProfileUpdate(getApplicationContext(), userid, Utility.getUniqueId(getApplicationContext()), event.getEmail(), event.getType(), event.getName(), event.getGender(), userLoginTimeToAdd);
            }
        } else {
            // Skip login: with no stored user and a connection, the skip is recorded with
            // CleverTapUtility and saveAnalytics before settings are fetched as a guest; when a
            // user is already known, the event is ignored.
            if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                if (!Utility.isInternetAvailable(SplashLoginScreen.this)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                } else {
                    CleverTapUtility.cleverTabSkipLogin(getApplicationContext(), "LOGIN_PAGE");
                    saveAnalytics(SplashLoginScreen.this, "1", "SKIP_LOGIN");
                    getCustomerSettings();
                }
            }
        }
    }

    /**
     * Retry is on the negative button. Only type "getCustomerSettings" triggers a new request; any
     * other type just closes the dialog.
     */
    private void showRetryAlert(String alertType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("DealsApp")
                .setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong))
                .setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Utility.isInternetAvailable(SplashLoginScreen.this)) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        } else {
                            if (alertType.equalsIgnoreCase("getCustomerSettings")) {
                                getCustomerSettings();
                            }
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
