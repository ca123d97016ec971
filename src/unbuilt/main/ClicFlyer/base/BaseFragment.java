/*
 * Base fragment with shared helpers: a login prompt, a single progress dialog, analytics sent both
 * to the app's server and to Firebase Analytics, and RxJava transformers that retry a failing
 * stream. The transformers report progress by posting events on the default EventBus. onCreate
 * must run before the analytics and retry helpers are used, because it sets the Firebase instance
 * and the weak activity reference they read. On its last failure the stronger retry transformer
 * logs the user out and starts a delayed redirect, whose disposable onDestroy cancels.
 */
package main.ClicFlyer.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Login.GPSTracker;
import main.ClicFlyer.MyApplication;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Analytics.AnalyticsBean;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    /**
     * Request code used when the login prompt starts the login screen.
     */
    private static final int SHOP_CODE = 720;

    // Weak reference to the host activity, used by the retry chain
    private WeakReference<Activity> activityRef;

    // Pending redirect timer started after a forced logout
    private Disposable clearCacheDisposable;

    private FirebaseAnalytics mFirebaseAnalytics;
    private ProgressDialog mProgressDialog;

    /**
     * Shows a dimmed, cancelable login prompt whose message depends on type, matched ignoring
     * case. shoppinglist and saveoffer each get their own text; any other value gets the premium
     * text. The view, the login click and the cancel are each logged through saveAnalytics with
     * count 0.
     */
    public void AutoNewLoginDialoge(final String type, Context context1, final Activity activity) {
        saveAnalytics(activity, "0", "LOGIN_PROMPT_VIEW");
        final Dialog mLoginDial = new Dialog(activity);
        mLoginDial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoginDial.setContentView(R.layout.auto_login_dialog);
        mLoginDial.show();
        mLoginDial.getWindow().getAttributes().dimAmount = 0.7f;
        mLoginDial.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mLoginDial.setCancelable(true);

        TextView no = mLoginDial.findViewById(R.id.no);
        TextView yes = mLoginDial.findViewById(R.id.yes);
        TextView header = mLoginDial.findViewById(R.id.header);
        TextView msg = mLoginDial.findViewById(R.id.text);

        header.setText("ClicFlyer");
        if (type.equalsIgnoreCase("shoppinglist"))
            msg.setText(activity.getResources().getString(R.string.loginAlertShooping));
        else if (type.equalsIgnoreCase("saveoffer"))
            msg.setText(activity.getResources().getString(R.string.gotomyoffer));
        else
            msg.setText(activity.getResources().getString(R.string.premium_login_str));

        yes.setOnClickListener(v -> {
            mLoginDial.dismiss();
            saveAnalytics(activity, "0", "LOGIN_CLICK");
            Intent loginpage = new Intent(activity, SplashLoginScreen.class);
            loginpage.putExtra("screenname", "Shopping");
            // The activity, not this fragment, starts the screen, so the result arrives in the
            // activity's onActivityResult with SHOP_CODE 720.
            activity.startActivityForResult(loginpage, SHOP_CODE);
        });
        no.setOnClickListener(v -> {
            saveAnalytics(activity, "0", "LOGIN_PROMPT_CANCEL");
            mLoginDial.dismiss();
        });
    }

    public void dismissProgress(Activity activity) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Reads versionName from the package manager and returns null if the package lookup fails. The
     * fragment must be attached, since getActivity() is dereferenced.
     */
    public String getVersionName() {
        PackageManager manager = null;
        String version = null;
        manager = getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            version = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Held weakly so a retry chain that outlives the activity does not keep it in memory.
        // requireActivity throws if the fragment is not attached yet.
        activityRef = new WeakReference<>(requireActivity());
    }

    // Dispose the pending redirect timer, if any
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending redirect from opening the location screen after this fragment is gone.
        if (clearCacheDisposable != null && !clearCacheDisposable.isDisposed()) {
            clearCacheDisposable.dispose();
        }
    }

    /**
     * Logs one event in three places. The server call runs on a new thread and its reply is
     * ignored. The app-wide event counter is raised at once without waiting for that reply. The
     * same event then goes to Firebase. ShoppingCartHome and ShoppingcartSearch are both reported
     * as SHOPPINGLIST_PAGE. Any exception, such as one from a null activity, is caught and
     * printed.
     */
    public void saveAnalytics(final Activity activity, String count, final String eventName) {
        try {
            String actName = activity.getClass().getSimpleName();
            if (actName.equalsIgnoreCase("ShoppingCartHome") || actName.equalsIgnoreCase("ShoppingcartSearch")) {
                actName = "SHOPPINGLIST_PAGE";
            }
            String userId = Utility.getSharedPreferenceData(activity, "userdetails1", "userid");

            RetrofitClient.getClient().getAalyticsData(Utility.getUniqueId(activity), userId, count, eventName, actName)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<AnalyticsBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull AnalyticsBean analyticsBean) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                boolean isError = e instanceof Error;
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void onComplete() {
                            Log.e("response", "");
                        }
                    });
            ((MyApplication) activity.getApplication()).globalEventCount += 1;
            saveFirebaseEvent(count, eventName, actName, userId);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the Firebase parameters from stored user, country, city, language and version values
     * plus the current GPS position, each as a string. Because of the string concatenation, a null
     * eventName is logged as the event name null.
     */
    public void saveFirebaseEvent(String activityId, String eventName, String activityname, String userid) {
        GPSTracker gpsTracker = new GPSTracker(getContext());
        double latitude = gpsTracker.getLatitude();
        double longitude = gpsTracker.getLongitude();

        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("UniqueId", Utility.getUniqueId(getContext()));
        bundle.putString("appversion", PrefKeep.getInstance().getAppVersion());
        bundle.putString("activityId", activityId);
        bundle.putString("screenName", activityname);
        bundle.putString("devicetype", "android");
        bundle.putString("language", PrefKeep.getInstance().getLanguage());
        bundle.putString("cityid", PrefKeep.getInstance().getCityID());
        String countryCode = Utility.getSharedPreferenceData(getContext(), "userdetails1", "country_id");
        bundle.putString("countryid", countryCode);
        bundle.putString("Latitude", String.valueOf(latitude));
        bundle.putString("Longitude", String.valueOf(longitude));
        mFirebaseAnalytics.logEvent("" + eventName, bundle);
    }

    /**
     * Firebase attaches these user properties to events logged after this call.
     */
    public void setFirebaseSettingEvent(String cityId, String countryId, String language) {
        mFirebaseAnalytics.setUserProperty("CityId", cityId);
        mFirebaseAnalytics.setUserProperty("CountryId", countryId);
        mFirebaseAnalytics.setUserProperty("LanguageCode", language);
    }

    public void showProgress(final Activity activity) {
        // Returns early for a finishing or destroyed activity, since showing a dialog on one can
        // throw a window error.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Each call dismisses any dialog still showing before replacing it, so only one is ever
        // left for dismissProgress to reach.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(activity, "", getString(R.string.processing));
    }

    /**
     * Retries the upstream up to two more times, 10 ms apart, posting a slow-loading toast each
     * time. The third error posts an error toast, forces a logout, schedules the location screen
     * three seconds later, and ends the stream with an error. The fragment must be attached for
     * getResources(), and onCreate must already have set activityRef.
     */
    public <T> ObservableTransformer<T, T> createRetryTransformer(String sourceId, String source) {

        return observable ->
                observable.retryWhen(throwableObservable ->
                        throwableObservable
                                .zipWith(Observable.range(1, 3), (Throwable throwable, Integer integer) -> {
                                    if (integer < 3) {
                                        showMessage(getResources().getString(R.string.loading_taking_longer), "Toast", sourceId, source);
                                        return integer;
                                    } else {
                                        showMessage(getResources().getString(R.string.encountered_some_error), "Toast", sourceId, source);

                                        // Log out and send the user back to the location screen after a short delay
                                        Activity activity = activityRef.get();
                                        // If the activity has already been collected, the logout
                                        // and redirect are skipped, but the stream still fails.
                                        if (activity != null) {
                                            Utility.forceLogoutFromCurrentAccount(activity);

                                            // Kept so onDestroy can cancel the redirect if the
                                            // fragment is destroyed within the three seconds.
                                            clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                                                    .subscribe(() -> {
                                                        Intent intent = new Intent(activity, SplashLocationScreen.class);
                                                        activity.startActivity(intent);
                                                    });
                                        }

                                        throw new RuntimeException("Max retries reached");
                                    }
                                })
                                .flatMap(retryCount -> {
                                    if (retryCount < 3) {
                                        return Observable.timer(10, TimeUnit.MILLISECONDS);
                                    } else {
                                        return Observable.error(new RuntimeException("Max retries reached"));
                                    }
                                })
                );
    }

    /**
     * Uses the same retry count and 10 ms spacing as createRetryTransformer. On the final failure
     * it only posts an Alert-type message and fails the stream, with no logout, no redirect and no
     * use of activityRef.
     */
    public <T> ObservableTransformer<T, T> createRetryWithAlertTransformer(String sourceId, String source) {
        return observable ->
                observable.retryWhen(throwableObservable ->
                        throwableObservable
                                .zipWith(Observable.range(1, 3), (Throwable throwable, Integer integer) -> {
                                    if (integer < 3) {
                                        showMessage(getResources().getString(R.string.loading_taking_longer), "Toast", sourceId, source);
                                        return integer;
                                    } else {
                                        showMessage(getResources().getString(R.string.encountered_some_error), "Alert", sourceId, source);
                                        throw new RuntimeException("Max retries reached");
                                    }
                                })
                                .flatMap(retryCount -> {
                                    if (retryCount < 3) {
                                        return Observable.timer(10, TimeUnit.MILLISECONDS);
                                    } else {
                                        return Observable.error(new RuntimeException("Max retries reached"));
                                    }
                                })
                );
    }

    /**
     * Posts the message, its display type and its source to the default EventBus, so delivery
     * depends on a subscriber being registered for HelloWorldEvent.
     */
    public void showMessage(String message, String type, String sourceId, String source) {
        HelloWorldEvent event = new HelloWorldEvent(message, type, sourceId, source);
        EventBus.getDefault().post(event);
    }
}
