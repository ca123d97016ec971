/*
 * Runs as a sticky foreground service so the app learns when its task is swiped away. Both task
 * removal and service destruction write "Killed" under APP_STATE in the APP_KILL preferences, for
 * other code to read later.
 */
package main.ClicFlyer.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import main.ClicFlyer.Utility.NotificationUtils;
import main.ClicFlyer.Utility.Utility;

public class OnClearFromRecentService extends Service
{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ClearFromRecentService", "Service onCreate");

    }
    private void setServiceForeground() {

        Notification notify  = NotificationUtils.createNotification(getApplicationContext());
        // Id 222 ties the notification to this foreground service; it is posted on every start
        // command.
        startForeground(222, notify);
    }
    @Override
    public void onDestroy()
    {
        Utility.createPutSharedPreferenceData(getApplicationContext(),"APP_KILL", "APP_STATE", "Killed");
        super.onDestroy();
        Log.d("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ClearFromRecentService", "Service Started");
        setServiceForeground();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Called when the user removes the app's task from recents. The state is recorded before
        // stopSelf, since onDestroy may not run if the process dies first.
        Log.e("ClearFromRecentService", "END");

        Utility.createPutSharedPreferenceData(getApplicationContext(),"APP_KILL", "APP_STATE", "Killed");
        stopSelf();
    }

}
