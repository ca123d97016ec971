/*
 * Posts a shopping-reminder notification that opens the shopping cart screen when tapped. Each
 * handled intent first switches the locale to match the stored language, so the getString calls
 * resolve in English or Arabic. It then builds the tap intent, makes sure the notification channel
 * exists on Android O and later, and posts the notification.
 */
package main.ClicFlyer.Service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class MyNewIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 3;
    private NotificationManager notificationManager;

    public MyNewIntentService() {
        super("MyNewIntentService");
    }
    /**
     * The same channel id is used for the builder, for channel creation and for setChannelId, so
     * they must stay equal.
     */
    private final String CHANNEL_ID = "ALarm_channel";
    CharSequence channelName = "clicflyer";

    /**
     * Compares the full locale string, so a locale such as "ar_SA" still triggers a switch. The
     * new locale reaches the resources through onConfigurationChanged.
     */
    private void SwitchToArabic() {
        if (!getResources().getConfiguration().locale.toString().equals("ar")) { // Arabic
            Configuration config = new Configuration();
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            config.locale = locale;
            this.onConfigurationChanged(config);
        }
    }
    private void SwitchToEnglish() {
        if (!getResources().getConfiguration().locale.toString().equals("en")) { // English
            Configuration config = new Configuration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            config.locale = locale;
            this.onConfigurationChanged(config);
        }
    }

    /**
     * Only an exact "en" selects English; any other stored value, including "EN", selects Arabic.
     */
    private void setLanguage() {
        if (PrefKeep.getInstance().getLanguage().equals("en")) {
            SwitchToEnglish();
        } else {
            SwitchToArabic();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updating the base context's resources is what makes later getString calls in this
        // service use the new locale.
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        setLanguage();
        Intent intentMain = new Intent(this, ShoppingCartHome.class);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 2 identifies this PendingIntent. FLAG_IMMUTABLE satisfies the mutability
        // flag Android 12 and later require.
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 2, intentMain, PendingIntent.FLAG_IMMUTABLE);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,CHANNEL_ID);

        // Notification channels exist only from API 26. Creating a channel that already exists
        // with the same id does not duplicate it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);

        }


        notificationBuilder
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(getString(R.string.shopping_reminder_text))
                .setDefaults(-1)
                .setContentIntent(resultPendingIntent)
                .setContentText(getString(R.string.reminder_clic_text))
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.reminder_clic_text)));


        // A fixed id of 0 means each new reminder replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build());

    }


}
