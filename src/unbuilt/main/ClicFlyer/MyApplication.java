/*
 * Application subclass that sets up analytics, messaging and image-loading libraries at process
 * start and tracks foreground time. It registers itself for activity lifecycle callbacks.
 * onActivityStarted and onActivityStopped share a counter of started activities: the first start
 * stamps appOpenTime, and the last stop adds the elapsed span to lastOpenSessionTime. onCreate
 * also raises a stored launch count through PrefKeep after a short delay and installs RxJava error
 * hooks.
 */
package main.ClicFlyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started but not yet stopped; zero means none is in the foreground.
     */
    private int numStarted = 0;
    /**
     * Millisecond stamp of the current foreground span's start, and the running foreground total
     * for this process.
     */
    public long appOpenTime = 0, lastOpenSessionTime = 0;
    private Disposable disposable;
    public long adsLoadTime = 0;
    public int globalEventCount = 0;

    private void PicassoConfig() {
        Picasso.Builder builder = new Picasso.Builder(this);
        // The image disk cache is capped at 200 * 1024 * 1024 = 209,715,200 bytes.
        OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(this, 200 * 1024 * 1024);
        builder.downloader(okHttp3Downloader);
        Picasso.setSingletonInstance(builder.build());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the 0 → 1 step opens a span: switching activities starts the new one before
        // stopping the old, so the count goes 1 → 2 → 1 with no new stamp.
        if (numStarted == 0) {
            appOpenTime = System.currentTimeMillis();
        }
        numStarted++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        numStarted--;
        // For example, a start at 1,000 ms and a last stop at 61,000 ms add 60,000 ms.
        if (numStarted == 0) {
            long sessionTime = System.currentTimeMillis() - appOpenTime;
            lastOpenSessionTime += sessionTime;
        }
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onCreate() {
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // PrefKeep gets its context here, before the launch-count code below calls getInstance().
        PrefKeep.setContext(getApplicationContext());
        CleverTapAPI clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(this);
        // getDefaultInstance can return null, so the listener is attached only when an instance
        // exists.
        if (clevertapDefaultInstance != null) {
            clevertapDefaultInstance.setCTPushNotificationListener(new CTPushNotificationListener() {
                @Override
                public void onNotificationClickedPayloadReceived(HashMap<String, Object> payload) {
                }
            });
        }
        AppEventsLogger.activateApp(this);
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        if (PrefKeep.getInstance() != null) {
            int appLaunchCount = PrefKeep.getInstance().getAppLaunchCount();
            // Once the stored count reaches 13, it is no longer incremented.
            if (appLaunchCount != 13) {
                disposable = Observable.timer(10, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            // The value written is the count read before the 10 ms timer plus one,
                            // and it is written on the main thread.
                            PrefKeep.getInstance().setAppLaunchCount(appLaunchCount + 1);
                        });
            }
        }
        PicassoConfig();

        // RxJava 3 and RxJava 2 keep separate global hooks, so both are set. Undeliverable errors
        // are printed, and other throwables reaching a hook are ignored rather than crashing the
        // app.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable instanceof UndeliverableException) {
                throwable.printStackTrace();
            }
        });
        // The launch-count timer above uses the io.reactivex (2.x) types, so this second hook
        // covers it.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable instanceof io.reactivex.exceptions.UndeliverableException) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDexApplication already installs MultiDex in its own attachBaseContext, so
        // delegating is enough.
        super.attachBaseContext(base);
    }


}
