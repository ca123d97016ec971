/*
 * Receives push messages and new registration tokens for the app, and turns each message into at
 * most one system notification that opens a matching screen when tapped. onMessageReceived copies
 * the data payload into a Bundle and gives it to the first handler that claims it, in this order:
 * the CleverTap SDK, the Facebook notifications library, a plain title/body builder, a deeplink
 * builder, and last a JSON "message" field whose code, screenname and itemid pick one of the
 * screen-specific builders. Each builder wraps an activity Intent in a PendingIntent, creates the
 * shared channel on Android O and later, and posts through NotificationManager. The routing fields
 * screenName, id and searchText stay on the instance from one message to the next. onNewToken
 * stores the token and schedules a sync job through JobScheduler.
 */
package main.ClicFlyer.Fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.notifications.NotificationsManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;
import java.util.Map;

import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Service.SyncJobService;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.FlyerDetailPage;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.flyerClasses.StoreDetail;
import main.ClicFlyer.flyerClasses.TrendingDetail;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Every notify call in this class passes this field as the notification id. Nothing shown ever
     * assigns it after it starts at 0, so each newly posted notification replaces the one shown
     * before it rather than stacking beside it.
     */
    private int notificationId=0;
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * screenName and id are reset to "" when the incoming JSON lacks "screenname" or "itemid".
     * searchText is set only when the JSON has the key, so a message without "searchtext" keeps
     * the value from the last message this service instance handled.
     */
    private String screenName="";
    private String id="";
    int unusedCounter =1;
    private String searchText="";
    private Context mContext;

    /**
     * The channel id, name and importance here are shared by every screen builder below. On
     * Android O and later, a notification posted to a channel that does not exist is not
     * displayed. That is why each builder creates this channel before it calls notify.
     */
    String channelId = "my_channel_01";
    CharSequence channelName = "clicflyer";
    /**
     * IMPORTANCE_HIGH lets the notification appear as a heads-up alert. Once the system has
     * created a channel, the app cannot raise that channel's importance by creating it again, so
     * changing this value has no effect on devices that already have the channel.
     */
    int channelImportance = NotificationManager.IMPORTANCE_HIGH;
    private String userid;

    /**
     * Builds a notification that opens CouponDetails. The "offerid" extra is read from the id
     * field, which onMessageReceived sets to the same value it passes here as offerId. The
     * notificationId parameter is not used for posting.
     */
    private void CouponDetailNotificaton(String message, String offerId, int notificationId) {
        Intent intent = new Intent(this, CouponDetails.class);
        intent.putExtra("offerid", id);
        // With CLEAR_TOP, if CouponDetails is already in the task, the activities above it are
        // finished and this intent is delivered to that existing instance instead of stacking a
        // new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every builder uses request code 0 with FLAG_UPDATE_CURRENT. Intents that differ only in
        // their extras therefore share one PendingIntent, and the newest extras overwrite the
        // older ones. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // Creating a channel that already exists with the same id does not add a second channel,
        // so repeating this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        // DEFAULT_ALL asks for the default sound, vibration and lights; on Android O and later the
        // channel settings govern these instead. BigTextStyle lets a long message expand past one
        // line, and auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();

        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);

    }
    /**
     * This single small icon is used by every channel-based builder in this class. Android renders
     * small icons from their alpha channel only, so the drawable needs a transparent background.
     */
    private int getNotificationIcon() {
        return R.drawable.appicon_new_white;
    }

    /**
     * Handles payloads that carry a non-empty "title" and no "message" key. The whole data Bundle
     * is attached under "push", so HomeScreen receives every raw key of the message, not just the
     * title and body.
     */
    private void FacebookNotificaton(String title, String body, Bundle bundle) {
        Intent intent = new Intent(this, HomeScreen.class);
        intent.putExtra("push", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder only stores the channel id here. The channel itself is created just below,
        // before notify is called.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setDefaults( Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(body)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        Notification notification = builder.build();

        //Send the notification:
        mNotificationManager.notify(notificationId, notification);

    }

    /**
     * Opens HomeScreen and passes the deeplink string as a "deeplink" extra. The title and body
     * come from the notification part of the message, or from the data payload when there is no
     * notification part.
     */
    private void FireBaseDeeplinkMessage(String deeplink, String title, String body) {
        mContext = this;
        Intent intent = new Intent(this, HomeScreen.class);
        Bundle bundle = new Bundle();

        bundle.putString("deeplink", deeplink);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // HomeScreen is also the target of the Facebook, share and home builders. Because all of
        // them use request code 0 and an equal intent, an older HomeScreen notification's tap can
        // end up carrying the extras of the newest one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(body)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        Notification notification = builder.build();

        //Send the notification:
        mNotificationManager.notify(notificationId, notification);

    }

    /**
     * Opens FlyerDetailPage for flyerId. The page index is passed as the string "0", while
     * "progress" is passed as an int. The notificationClick flag, the callingscreen value and
     * isFromPush are set so the page can tell it was opened from a push.
     */
    private void FlyerScreenNotificaton(String message, String flyerId, int notificationId) {
        Intent intent = new Intent(this, FlyerDetailPage.class);
        intent.putExtra("flyerid",flyerId);
        intent.putExtra("progress",0);
        intent.putExtra("selectpage","0");
        intent.putExtra("notificationclick", true);
        intent.putExtra("callingscreen", "viewflyerpages");
        // The notificationId parameter goes only into the intent extras. Posting below still uses
        // the field.
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("isFromPush", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults( Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();
        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);
    }

    /**
     * This is the fallback target when a code-0 JSON message matches no other screen. It opens
     * ShoppingCartHome with only the click flag and the notification id.
     */
    private void MyOfferScreen(String message, int notificationId) {

        Intent intent = new Intent(this, ShoppingCartHome.class);
        intent.putExtra("notificationclick", true);
        intent.putExtra("notificationId", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();
        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);

    }

    /**
     * Opens TrendingDetail for offerId. The "favorite" and "Positionclicked" extras are sent as
     * empty strings because there is no list position or favorite state for a push.
     */
    private void OfferDetailNotificaton(String message, String offerId, int notificationId) {

        Intent intent = new Intent(this, TrendingDetail.class);
        intent.putExtra("offerid",offerId);
        intent.putExtra("favorite","");
        intent.putExtra("Positionclicked","");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

           mNotificationManager.createNotificationChannel(channel);
            }
       builder.setSmallIcon(getNotificationIcon())
               .setContentTitle("ClicFlyer")
               .setDefaults(Notification.DEFAULT_ALL)
               .setContentIntent(pendingIntent)
               .setContentText(message)
               .setAutoCancel(true)
               .setChannelId(channelId)
               .setStyle(new NotificationCompat.BigTextStyle()
                       .bigText(message));

        Notification notification = builder.build();
        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);

    }

    /**
     * The extra keys here ("retailorid", "notificationclick", "notificationId") are literal
     * strings. Renaming one here breaks the lookup on the receiving screen unless that screen is
     * changed to match.
     */
    private void RetailerScreenNotificaton(String message, String retailerId, int notificationId) {
        Intent intent = new Intent(this, RetailerDetail.class);
        intent.putExtra("retailorid",retailerId);
        intent.putExtra("notificationclick", true);
        intent.putExtra("notificationId", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();
        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);

    }

    /**
     * Maps the screenname label to a search type and opens SearchScreen with it. For example,
     * screenName "Search by brand", linkId "7", searchText "milk" and sublinkId 5 give the extras
     * typePush "Brands", linkidPush "7", searchTextPush "milk" and subcategoryid "5".
     */
    private void SearchScreenNotificaton(String message, String linkId, int notificationId,
                                         String searchText, String screenName, int sublinkId)
    {
        String type="";
        // Matching is exact and case-sensitive. A label that matches no case, such as "Search",
        // leaves type as "" and keeps linkId unchanged.
        switch (screenName) {
            case "Search by retailer":
                type = "Retailer";
                break;

            // A free-text search clears linkId, so SearchScreen receives only the search text,
            // with an empty type and an empty link id.
            case "Search text":
                type = "";
                 linkId = "";
                break;

            case "Search by item":
                type = "Items";
                break;

            case "Search by brand":
                type = "Brands";
                break;

            case "Search by offer":
                type = "Offer";
                break;
        }

        Intent intent = new Intent(this, SearchScreen.class);
        intent.putExtra("linkidPush",linkId);
        intent.putExtra("notificationclick", true);
        intent.putExtra("notificationId", notificationId);
        // The int is turned into a string. When the JSON has no "subcategoryid", the caller passes
        // 0, so this extra becomes "0" rather than being left out.
        intent.putExtra("subcategoryid",sublinkId+"");
        intent.putExtra("searchTextPush",searchText);
        intent.putExtra("typePush",type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();
        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);
    }

    /**
     * Opens HomeScreen with the share type and the shareApp label. The only caller passes type
     * "ShareTheApp" and shareApp "Share the app".
     */
    private void ShareTheAppNotificaton(String message, String shareApp, int notificationId, String type) {
        if(type.equalsIgnoreCase("ShareTheApp"))
        {
            // The preference flag is written when the message arrives, not when the user taps the
            // notification. So a notification the user swipes away still sets
            // "sharingdialogeprefrencefromNoti" to "1" in the "userdetails1" store.
            Utility.createPutSharedPreferenceData(this,"userdetails1","sharingdialogeprefrencefromNoti","1");
        }
        Intent intent = new Intent(this, HomeScreen.class);
        intent.putExtra("type", type);
        intent.putExtra("shareapp",shareApp);
        intent.putExtra("notificationclick", true);
        intent.putExtra("notificationId", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();
        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);
    }

    /**
     * Opens ShoopingListHomeScreen with only the click flag and the notification id. The lname and
     * type arguments do not reach the intent.
     */
    private void ShoppingNotificaton(String message, String lname, int notificationId, String type) {
        Intent intent = new Intent(this, ShoopingListHomeScreen.class);
        intent.putExtra("notificationclick", true);
        intent.putExtra("notificationId", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();

        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);
    }

    private void StoreDetailNotificaton(String message, String storeId, int notificationId) {

        Intent intent = new Intent(this, StoreDetail.class);
        intent.putExtra("Idstore",storeId);
        intent.putExtra("notificationclick", true);
        intent.putExtra("notificationId", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();

        //Send the notification:
        mNotificationManager.notify(this.notificationId, notification);

    }

    /**
     * The check compares the full locale string. A current locale of "ar_SA" therefore differs
     * from "ar" and still triggers the switch, which then sets the bare "ar" locale.
     */
    private void Swithch_to_Arabic()
    {
        if (!getResources().getConfiguration().locale.toString().equals("ar"))
        {
            Configuration config = new Configuration();
            Locale locale = new Locale("ar");
            // Locale.setDefault changes the default locale for the whole process, not only for
            // this service. Any formatting done later in the same process uses Arabic rules.
            Locale.setDefault(locale);
            config.locale = locale;
            // This calls the override below directly, which writes the new locale into the base
            // context's resources. After that, resource lookups through this service return Arabic
            // strings.
            onConfigurationChanged(config);
        }
    }
    /**
     * Mirrors Swithch_to_Arabic with "en". A current locale such as "en_US" does not equal "en",
     * so it is reset to plain "en".
     */
    private void Swithch_to_English() {

        if (!getResources().getConfiguration().locale.toString().equals("en"))
        {
            Configuration config = new Configuration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            config.locale = locale;
            onConfigurationChanged(config);
        }
    }

    /**
     * Used when a code-0 message has type "newflyer" or "nearbyoffer" and no specific screen
     * matched. Here the channel is created before the builder, which behaves the same as the other
     * order because the builder only keeps the channel id.
     */
    private void homeScreenNotificaton(String message, int notificationId) {
        Intent intent = new Intent(this, HomeScreen.class);
        intent.putExtra("notificationclick", true);
        intent.putExtra("notificationId", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Set notification information:
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);

            mNotificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle("ClicFlyer")
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        Notification notification = builder.build();


        mNotificationManager.notify(this.notificationId, notification);
    }

    /**
     * Builds a flyer notification with explicit extras: "name" carries msg, "validity" carries the
     * name argument, and "selectpage" is "0". It uses the default notification sound and the plain
     * app icon instead of the white icon.
     */
    private void sendNotification(String flyerid, String msg, String name, String title){
        Intent intent = new Intent(this, FlyerDetailPage.class);
        Bundle bundle = new Bundle();
        bundle.putString("flyerid", flyerid);
        bundle.putString("name", msg);
        bundle.putString("validity", name);
        bundle.putString("selectpage", "0");
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This builder is made without a channel id, unlike the screen builders above, and it is
        // not given a BigTextStyle. A long msg therefore stays on one line.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());

    }


   /**
    * Opens TrendingDetail for offerid. Here msg travels only as the "favorite" extra, and the
    * visible text is empty, so the notification shows just the title.
    */
   private void sendNotificationoffer(String offerid, String msg, String title){
        Intent intent = new Intent(this, TrendingDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("offerid", offerid);
        bundle.putString("favorite", msg);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(title)
                .setContentText("")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // A message with no data keys does nothing here. This also covers a notification-only
            // message that reaches this method while the app is in the foreground, which posts
            // nothing.
            if (remoteMessage.getData().size() > 0) {
                Bundle notificationData = new Bundle();
                // The payload is copied into a Bundle because both the CleverTap and the Facebook
                // notification APIs below take a Bundle, not a Map.
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    notificationData.putString(entry.getKey(), entry.getValue());
                }

                // The CleverTap SDK inspects the Bundle's keys to decide whether it sent the
                // message. Only its own pushes take the first branch.
                CleverTapAPI.NotificationInfo info = CleverTapAPI.getNotificationInfo(notificationData);

                //Checking Clevertap
                if(info.fromCleverTap)
                {
                    // The CleverTap SDK builds and posts the notification itself. None of this
                    // class's builders or its notification id are involved in that case.
                    CleverTapAPI.createNotification(getApplicationContext(), notificationData);

                    // Four CleverTap channels are registered with maximum importance. The final
                    // argument controls whether the app icon shows a badge, and only "General" has
                    // it turned off.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        CleverTapAPI.createNotificationChannel(getApplicationContext(), "Retailer", "Retailer",
                                "your favorite Retailer updates", NotificationManager.IMPORTANCE_MAX, true);
                        CleverTapAPI.createNotificationChannel(getApplicationContext(), "Category", "Category",
                                "your interest based category offer updates", NotificationManager.IMPORTANCE_MAX, true);
                        CleverTapAPI.createNotificationChannel(getApplicationContext(), "General", "General",
                                "Daily updates just for you", NotificationManager.IMPORTANCE_MAX, false);
                        CleverTapAPI.createNotificationChannel(getApplicationContext(), "Coupons", "Coupons",
                                "Discount Coupons & Deals", NotificationManager.IMPORTANCE_MAX, true);
                    }
                    // Records a "notification viewed" event with CleverTap for analytics. This
                    // does not post anything.
                    CleverTapAPI.getDefaultInstance(this).pushNotificationViewedEvent(notificationData);


                }else{


                    // The stored language is applied before any builder runs. This puts the
                    // process-wide locale in the chosen language before any notification text is
                    // built.
                    setLanguage();
                    // The Facebook library gets the next chance. When it can render the payload as
                    // a card, it posts its own notification that opens HomeScreen, and no other
                    // branch runs.
                    if(NotificationsManager.canPresentCard(notificationData)){

                        NotificationsManager.presentNotification(this, notificationData, new Intent(getApplicationContext(), HomeScreen.class));
                    }else if (notificationData.containsKey("title") && !notificationData.getString("title").equalsIgnoreCase("") && !notificationData.containsKey("message")){
                        FacebookNotificaton(notificationData.getString("title"), notificationData.getString("body") , notificationData);
                    }else if(notificationData.containsKey("deeplink")) {
                        // getNotification() is null for data-only messages. In that case the
                        // title and body are taken from the data payload.
                        RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
                        FireBaseDeeplinkMessage(notificationData.getString("deeplink") ,
                                remoteNotification != null ? remoteNotification.getTitle() : notificationData.getString("title", "ClicFlyer"),
                                remoteNotification != null ? remoteNotification.getBody() : notificationData.getString("body"));
                    }else if(remoteMessage.getData().get("message") != null){
                        // Reads the stored user id into the field. The routing below does not use
                        // it.
                        userid = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid");
                        JSONObject jobj = null;
                        try {
                            jobj = new JSONObject(remoteMessage.getData().get("message"));
                            // getInt accepts a number or a numeric string and throws when "code"
                            // is missing or not numeric. For example, {"code":"0"} yields "0",
                            // while a message without a code posts nothing.
                            String code = String.valueOf(jobj.getInt("code"));

                            // "type" and "title" are required. A missing key throws JSONException,
                            // so the whole message is dropped even if a screenname is present.
                            String type= jobj.getString("type");

                            if(jobj.has("screenname")) {
                                screenName = jobj.getString("screenname");
                            } else {
                                screenName = "";
                            }
                            String itemtitle = jobj.getString("title");
                            if(jobj.has("itemid")) {
                                // itemid must be numeric, because getInt throws on anything else.
                                // When the key is absent, id becomes "", which makes every
                                // id-based branch below fail its check.
                                id = String.valueOf(jobj.getInt("itemid"));
                            } else {
                                id = "";
                            }

                            // notificationid and linkid default to 0 when the JSON lacks the key,
                            // unlike searchText below, which keeps its earlier value.
                            int notificationid=0;
                            if(jobj.has("notificationid")) {
                                notificationid = jobj.getInt("notificationid");
                            }
                            int linkid=0;
                            if(jobj.has("subcategoryid")) {
                                linkid=jobj.getInt("subcategoryid");
                            }
                            if(jobj.has("searchtext")) {
                                searchText = jobj.getString("searchtext");
                            }

                            // Only code 0 leads to a notification. Messages with any other code
                            // still update screenName, id and searchText but post nothing.
                            if (code.equalsIgnoreCase("0")) {
                                // Branches are tried in order and the first match wins. The
                                // contains check is case-sensitive, so "Search by item" matches
                                // but "search by item" does not. searchText may still hold a value
                                // from an earlier message when this one has none.
                                if(screenName.contains("Search") && searchText != null && !searchText.equalsIgnoreCase("")){
                                    SearchScreenNotificaton(itemtitle, id, notificationid,  searchText, screenName, linkid);
                                }
                                else if(screenName.equalsIgnoreCase("Retailer") && id != null && !id.equalsIgnoreCase("")){
                                    RetailerScreenNotificaton(itemtitle, id, notificationid);
                                }
                                else if(screenName.equalsIgnoreCase("Flyer") && id != null && !id.equalsIgnoreCase("")){
                                    FlyerScreenNotificaton(itemtitle, id, notificationid);
                                }
                                else if(screenName.equalsIgnoreCase("Share the app") && id != null && !id.equalsIgnoreCase("")){
                                    // The share and shopping branches also require a non-empty
                                    // itemid, even though the builders they call never use it.
                                    ShareTheAppNotificaton(itemtitle, "Share the app", notificationid, "ShareTheApp");
                                }
                                else if(screenName.equalsIgnoreCase("Shoppinglist") && id != null && !id.equalsIgnoreCase("")){
                                    ShoppingNotificaton(itemtitle, "Shoppinglist", notificationid, "Shoppinglist");
                                }
                                else if(screenName.equalsIgnoreCase("Store detail") && id != null && !id.equalsIgnoreCase("")){
                                    StoreDetailNotificaton(itemtitle, id, notificationid);
                                }
                                else if(screenName.equalsIgnoreCase("Online Coupon") && id != null && !id.equalsIgnoreCase("")){
                                    CouponDetailNotificaton(itemtitle, id, notificationid);
                                }
                                else if(screenName.equalsIgnoreCase("Flyer Offer") && id != null && !id.equalsIgnoreCase("")){
                                    OfferDetailNotificaton(itemtitle, id, notificationid);
                                }
                                else if(type.equalsIgnoreCase("newflyer") || type.equalsIgnoreCase("nearbyoffer")){
                                    homeScreenNotificaton(itemtitle, notificationid);
                                } else {
                                    MyOfferScreen(itemtitle, notificationid);
                                }
                            }

                        }catch (JSONException e) {
                            // A malformed JSON message is logged and ignored. The routing fields
                            // may already have been partly updated before the failing key was
                            // read.
                            Log.e("exception messgage", "exception", e);
                        }

                    }

                }
            }


        } catch (Throwable t) {
            // Catching Throwable keeps any failure from the SDK calls or the builders from
            // crashing the messaging service. Such failures are only logged at debug level.
            Log.d("MYFCMLIST", "Error parsing FCM message", t);
        }
    }

    @Override
    public void onNewToken(String gcm_tocken) {
        super.onNewToken(gcm_tocken);
        // The second argument tells CleverTap to register this token for push, not to unregister
        // it.
        CleverTapAPI.getDefaultInstance(getApplicationContext()).pushFcmRegistrationId(gcm_tocken, true);

        // The token is stored under "fcm_token" in the "userdetails1" preferences, so it is still
        // available after the process restarts. Constants.gcm_tocken only lasts for the life of
        // the process.
        Utility.createPutSharedPreferenceData(this,"userdetails1","fcm_token",gcm_tocken);
        Constants.gcm_tocken =gcm_tocken;
        sendRegistrationToServer();
    }

    /**
     * Schedules SyncJobService through JobScheduler to run once, between 5 and 22 seconds from
     * now. The job carries no extras.
     */
    private void sendRegistrationToServer(){
        ComponentName componentName = new ComponentName(this, SyncJobService.class);
        // The fixed job id 8767 means that scheduling again replaces any pending job with the same
        // id instead of queuing a second one.
        JobInfo.Builder builder = new JobInfo.Builder(8767, componentName)
                .setMinimumLatency(5000)
                .setOverrideDeadline(22000);
        PersistableBundle persistableBundle = new PersistableBundle();
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if(jobScheduler!=null){
            // cancelAll cancels every JobScheduler job this app has scheduled, not only job 8767,
            // before this job is scheduled.
            jobScheduler.cancelAll();
            jobScheduler.schedule(builder.build());
            Log.e(getPackageName(),"Job Scheduled");
        }

    }

    /**
     * Any stored language other than exactly "en", including an empty value, switches the process
     * to Arabic.
     */
    private void setLanguage() {
        if(PrefKeep.getInstance().getLanguage().equals("en"))
        {
            Swithch_to_English();
        }else{
            Swithch_to_Arabic();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context;
        context = getBaseContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(newConfig, metrics);
    }

}
