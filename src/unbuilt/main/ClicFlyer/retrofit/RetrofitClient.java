/*
 * Builds and caches two Retrofit services for AppRequestService that share header and base-URL
 * interceptors and differ only in timeouts: 80 seconds for the plain client and 10 seconds for the
 * other. Each request first gets common device, language, version, city and customer headers, then
 * has its scheme, host and port swapped by the shared BaseUrlInterceptor. changeApiBaseUrl points
 * that interceptor at a new server and drops both cached Retrofit instances, so the next getClient
 * or getClientWithRetry call rebuilds them.
 */
package main.ClicFlyer.retrofit;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.Utility.Utility;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    static OkHttpClient client, clientWithRetry;
    private static Retrofit retrofit, retrofitWithRetry;
    /**
     * One instance serves both clients, so a single setBaseUrl call redirects every request from
     * either one.
     */
    private static final BaseUrlInterceptor baseUrlInterceptor = new BaseUrlInterceptor();
    static {
        // Initialize OkHttpClient instances
        client = new OkHttpClient.Builder()
                .addInterceptor(RetrofitClient::getResponse) // Adds the common headers
                .addInterceptor(baseUrlInterceptor)
                .readTimeout(80L, TimeUnit.SECONDS)
                .connectTimeout(80L, TimeUnit.SECONDS)
                .build();

        clientWithRetry = new OkHttpClient.Builder()
                .addInterceptor(RetrofitClient::getResponse)
                .addInterceptor(baseUrlInterceptor)
                .readTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build();
    }

    // Update base URL dynamically
    public static void changeApiBaseUrl(String newApiBaseUrl) {
        // Only scheme, host and port change. The path Retrofit builds from Utility.getBaseUrl
        // stays, so any path part of the new URL is ignored.
        baseUrlInterceptor.setBaseUrl(newApiBaseUrl);
        retrofit = null;
        retrofitWithRetry = null;
    }

    // Create AppRequestService instance
    public static AppRequestService getClient() {

        // Read once into a local, so a reset by changeApiBaseUrl between the null check and create
        // cannot leave a null to call create on.
        Retrofit current = retrofit;
        if (current == null) {
            // Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
            Gson gson = new GsonBuilder().setLenient().create();
            String baseUrl = Utility.getBaseUrl();
            current = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(client)
                    .build();
            retrofit = current;
        }
        return current.create(AppRequestService.class);
    }

    public static AppRequestService getClientWithRetry(){
        Retrofit current = retrofitWithRetry;
        if (current == null) {
            Gson gson = new GsonBuilder().setLenient().create();
            String baseUrl = Utility.getBaseUrl();
            current = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(clientWithRetry)
                    .build();
            retrofitWithRetry = current;
        }
        return current.create(AppRequestService.class);
    }

    // Function to add common headers to the request
    @NonNull
    private static Response getResponse(Interceptor.Chain chain) throws IOException {
        // header replaces any value of the same name already on the request, so these values win
        // over headers set on individual calls.
        Request newRequest = chain.request()
                .newBuilder()
                .header("devicetype", "android")
                .header("language", PrefKeep.getInstance().getLanguage())
                .header("appversion", PrefKeep.getInstance().getAppVersion())
                .header("cityid", PrefKeep.getInstance().getCityID())
                .header("customerid", PrefKeep.getInstance().getUserId())
                .build();
        return chain.proceed(newRequest);
    }
}
