/*
 * Uploads the user's offline shopping data when it has local changes. doWork reads the user id
 * from preferences and loads that user's ShoppingData row from Room. When the row's isUpdated flag
 * is 1, it passes the stored JSON to callSynchService. A successful response writes the row back
 * with the flag set to 0, so the same data is not sent again.
 */
package main.ClicFlyer.Fcm;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.database.room.DataBaseHelper;
import main.ClicFlyer.database.room.ShoppingData;
import main.ClicFlyer.retrofit.RetrofitClient;

public class SynchOfflineToOnlineJob extends Worker {
    private final Context context;
    private DataBaseHelper dataBaseHelper;
    private String userId ;

    public SynchOfflineToOnlineJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context=appContext;
    }

    @NonNull
    @Override
    public Result doWork() {
        dataBaseHelper = DataBaseHelper.getDB(getApplicationContext());


        userId = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid");
        // A stored string "null" is treated as no user, the same as "0" or an empty id, and all
        // three end the job as a success without querying the database.
        if(userId.equalsIgnoreCase("null")){

            userId = "0";
        }
        if(userId.isEmpty() || userId.equalsIgnoreCase("0"))
            return Result.success();

        // The id must be numeric here, because Integer.parseInt throws on anything else.
        ShoppingData shoppingData = dataBaseHelper.shoppingDao().getShoppingData(Integer.parseInt(userId));

        if(shoppingData != null && shoppingData.getIsUpdated() == 1){
            callSynchService(shoppingData.getJsondata());
        }
        // Success is returned right after subscribing, and the request runs asynchronously, so
        // this result does not say whether the upload reached the server.
        return Result.success();
    }

    private void callSynchService(String json) {
        // The request runs on a new thread, and its callbacks are delivered on the main thread,
        // where the toast can be shown.
        RetrofitClient.getClient().synchShoppingOfflineToOnline("YOUR_API_KEY",
                json,
                userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessModel successModel) {

                        Toast.makeText(getApplicationContext(),"Data Synching completed..",Toast.LENGTH_SHORT).show();

                        // Writing the same JSON back with flag 0 marks the row as synced, so the
                        // check in doWork skips it on the next run.
                        dataBaseHelper.shoppingDao().insertorUpdate(new ShoppingData(Integer.parseInt(userId),json,0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            Log.e("Error happend", "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
