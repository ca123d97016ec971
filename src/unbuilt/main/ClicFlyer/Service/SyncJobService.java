/*
 * Scheduled as a job, it performs device-token registration asynchronously. onStartJob makes sure
 * the "my_channel_01" notification channel exists on API 26 and above, fills an AddTokenRequest
 * with the stored city, user id and language plus the app version, OS version, device model,
 * unique id and push token, and enqueues addDeviceToken through Retrofit. The callback copies the
 * reply into a Bundle of user properties and then calls jobFinished, on success and on failure
 * alike. onStartJob returns true while the call is pending, which keeps the job alive until that
 * callback runs.
 */
package main.ClicFlyer.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import main.ClicFlyer.Bean.AddTokenRequest;
import main.ClicFlyer.Bean.AddTokenResponse;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * JobService exists only from API 21.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SyncJobService extends JobService {

    /**
     * Used as the log tag in onStartJob. The callbacks log under "APIcall" and onStopJob logs
     * under "ONSTOPJOB".
     */
    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};
    private String LanguageCode, countryId;
    /**
     * Stays "1.0" for any run where the package lookup below fails.
     */
    String appVersion = "1.0";
    private String userid;
    /**
     * Set at the start of onStartJob so the callback, which runs later, has a Context for reading
     * notiHeader.
     */
    Context context;

    /**
     * Reads a UTF-8 stream line by line and ends each line, the last one included, with "\n". A
     * null stream gives "", and the stream is closed even if reading throws.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel bChannel = new NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager bNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            bNotificationManager.createNotificationChannel(bChannel);
            new NotificationCompat.Builder(this, "my_channel_01").setContentTitle("")
                    .setContentText("").build();

        }

        try {
            // These are final because the Retrofit callback below captures them.
            final String cityId = Utility.getSharedPreferenceData(this,"userdetails1", "city_id");
            final String countryId = Utility.getSharedPreferenceData(this,"userdetails1", "country_id");
            // Stored in a field rather than a local because the callback also reads it, after
            // onStartJob has returned.
            LanguageCode = PrefKeep.getInstance().getLanguage();




            userid = Utility.getSharedPreferenceData(this,"userdetails1","userid");
            Log.e(TAG, "FCM Registration Token obtained");

            try {

                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String language = "en";

            // Any stored language other than "ar", ignoring case, is sent as "en". For example,
            // "AR" becomes "ar".
            if(LanguageCode.equalsIgnoreCase("ar"))
            {
                language = "ar";

            }else {
                language = "en";
            }

            String runningId;
            // runningId is assigned here but never read.
            if(!Utility.getSharedPreferenceData(this,"userdetails1","runningId").equalsIgnoreCase(""))
            {
                runningId = Utility.getSharedPreferenceData(this,"userdetails1","runningId");

            }

            AddTokenRequest addTokenRequest = new AddTokenRequest();
            addTokenRequest.setDevicetype("android");



            // With no token held, deviceid is left unset on the request.
            if(!Constants.gcm_tocken.equalsIgnoreCase("")) {

                addTokenRequest.setDeviceid(Constants.gcm_tocken);
            }
            addTokenRequest.setUniqueid(Utility.getUniqueId(this));
            // Only the city goes into the request. countryId is used only in the user properties
            // built from the reply.
            addTokenRequest.setCityid(cityId);
            addTokenRequest.setUserid(userid);
            addTokenRequest.setAppversion(appVersion);
            addTokenRequest.setLanguage(language);
            String androidOS = android.os.Build.VERSION.RELEASE;
            addTokenRequest.setOsversion(androidOS);
            addTokenRequest.setDeviceModel(Utility.getDeviceName());



            // enqueue returns at once and the callback runs later. On Android, Retrofit delivers
            // callbacks on the main thread.
            RetrofitClient.getClient().addDeviceToken(language,addTokenRequest).enqueue(new Callback<AddTokenResponse>() {
                @Override
                public void onResponse(Call<AddTokenResponse> call, Response<AddTokenResponse> response) {
                    Log.d("APIcall","call completed");
                    // body() is null for non-2xx responses, and then nothing is recorded.
                    if (response != null && response.body()!= null) {

                        Bundle userProperties = new Bundle();
                        userProperties.putInt("customerrunningId",response.body().getCustomerrunningId());
                        userProperties.putString("CityId", cityId);
                        userProperties.putString("CountryId", countryId);
                        // This is the raw stored language, so "AR" stays "AR" here while the
                        // request carried "ar".
                        userProperties.putString("LanguageCode", LanguageCode);
                        userProperties.putString("account_created_time", response.body().getAccountcreatedtime());


                        // The stored notiHeader text is passed through as is, for example "1".
                        userProperties.putString("notification_flag_global", Utility.getSharedPreferenceData(context,"userdetails1","notiHeader"));

                        userProperties.putString("segment1",response.body().getSegment1());
                        userProperties.putString("segment2",response.body().getSegment2());
                        userProperties.putString("segment3",response.body().getSegment3());
                        userProperties.putString("segment4",response.body().getSegment4());
                        // Reads Constants.gcm_tocken at callback time, so it reflects the token
                        // held then, which may be "".
                        userProperties.putString("token",Constants.gcm_tocken);
                    }
                    // Runs whether or not a body arrived. false asks the system not to reschedule
                    // this job.
                    jobFinished(jobParameters, false);
                }

                @Override
                public void onFailure(Call<AddTokenResponse> call, Throwable t) {
                    Log.d("APIcall","call completed");
                    // A transport failure also ends the job without rescheduling.
                    jobFinished(jobParameters, false);

                }
            });


        } catch (Exception e) {
            // Covers only building and enqueuing the request. Failures of the call itself go to
            // onFailure.
            Log.d(TAG, "Failed to complete token refresh", e);
            return false;
        }
        // Returning true keeps the job running until a callback above calls jobFinished. When
        // building or enqueuing the request fails, nothing is pending and false ends the job.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Called when the system stops the job before jobFinished is reached.
        Log.d("ONSTOPJOB", "Job stoped");
        // false means the job is not rescheduled when the system stops it.
        return false;
    }

}
