/*
 * Posts a shopping reminder notification from a background job, in the app's chosen language.
 * doWork calls setAlarmNotification, which first switches the application resources to English or
 * Arabic through setLanguage. It then builds a tap intent to ShoppingCartHome, makes sure the
 * notification channel exists on Android 8.0 and later, and shows the notification. The locale
 * switch has to come before the getString calls, because it decides which language the title and
 * text are read in.
 */
package main.ClicFlyer.Fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Locale;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

public class AlarmWorkService extends Worker {

    private NotificationManager notificationManager;
    /**
     * The builder, setChannelId and the channel created on Android 8.0+ all use this ID, so the
     * three must stay equal.
     */
    private final String CHANNEL_ID = "ALarm_channel";
    CharSequence channelName = "clicflyer";
    private final static int NOTIFICATION_ID = 3;
    private  Context mContext;


    public AlarmWorkService(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.mContext=appContext;
    }

    private void Swithch_to_Arabic() {
        String languageToLoad = "ar";
        // locale.toString() includes any country part, so a current locale of ar_SA does not equal
        // "ar" and is reset to plain Arabic.
        String actual_lang = getApplicationContext().getResources().getConfiguration().locale.toString();
        if (!actual_lang.equals("ar")) {
            Locale locale = new Locale(languageToLoad);
            // setDefault changes the process-wide default locale, and updateConfiguration rewrites
            // the application resources in place, so later getString calls on the application
            // context return strings in this language.
            Locale.setDefault(locale);
            Resources resources = getApplicationContext().getResources();

            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    private void Swithch_to_English() {
        String languageToLoad = "en";
        // As with Arabic, a current locale of en_US does not equal "en", so it is reset to plain
        // English.
        String actual_lang = getApplicationContext().getResources().getConfiguration().locale.toString();
        if (!actual_lang.equals("en")) {
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Resources resources = getApplicationContext().getResources();

            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Any stored language other than "en", including an unknown value, selects Arabic.
     */
    private void setLanguage() {
        if (PrefKeep.getInstance().getLanguage().equals("en")) {
            Swithch_to_English();
        }else {
            Swithch_to_Arabic();
        }
    }
    @NonNull
    @Override
    public Result doWork() {
        setAlarmNotification();

        return Result.success();
    }

    public void setAlarmNotification() {
        setLanguage();
        Intent intent = new Intent(mContext, ShoppingCartHome.class);
        // With CLEAR_TOP, if ShoppingCartHome is already in the task, the activities above it are
        // closed rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 2 is fixed, so every run asks for the same PendingIntent slot.
        int alarmId = 2;
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, alarmId,
                intent, PendingIntent.FLAG_IMMUTABLE);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        //Build notification
        NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not add a second channel, so
            // repeating this on every reminder still leaves one channel.
            notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // A value of -1 for setDefaults is DEFAULT_ALL, which asks for the default sound,
        // vibration and lights.
        notification.setSmallIcon(R.drawable.appicon)
                .setContentTitle(getApplicationContext().getString(R.string.shopping_reminder_text))
                .setDefaults(-1)
                .setContentIntent(contentIntent)
                .setContentText(getApplicationContext().getString(R.string.reminder_clic_text))
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getApplicationContext().getString(R.string.reminder_clic_text)));

        // The notification id is always 0, so a new reminder replaces one that is still showing
        // instead of adding another.
        notificationManager.notify(0, notification.build());

    }

}
