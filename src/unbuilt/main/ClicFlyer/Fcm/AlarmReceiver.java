/*
 * When the alarm broadcast arrives, stores "false" under "alarm_shop" in the "userdetails1"
 * preferences and then passes the reminder on: on Android 8.0 (API 26) and later it enqueues a
 * one-time AlarmWorkService job, and on older versions it starts MyNewIntentService.
 */
package main.ClicFlyer.Fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import main.ClicFlyer.Service.MyNewIntentService;
import main.ClicFlyer.Utility.Utility;

public class AlarmReceiver extends BroadcastReceiver {



    WorkManager workManager;
    @Override
    public void onReceive(Context context, Intent intent) {

        Utility.createPutSharedPreferenceData(context,"userdetails1","alarm_shop","false");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
             workManager = WorkManager.getInstance(context);
             workManager.enqueue(OneTimeWorkRequest.from(AlarmWorkService.class));

        }else {
            Intent intent1= new Intent(context, MyNewIntentService.class);
            context.startService(intent1);
        }


    }
}
