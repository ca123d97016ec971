package main.ClicFlyer.retrofit;

import java.io.IOException;

import main.ClicFlyer.Utility.Utility;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points every request at the base URL set through setBaseUrl, or else at the current
 * Utility.getBaseUrl(), replacing only scheme, host and port;
 * the path and query of the request are kept.
 */
class BaseUrlInterceptor implements Interceptor {
    private volatile String baseUrl; // Variable to hold base URL

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl newUrl = request.url();

        // Get base URL dynamically
        String currentBaseUrl = baseUrl;
        HttpUrl parsedBaseUrl = HttpUrl.parse(currentBaseUrl != null ? currentBaseUrl : Utility.getBaseUrl());
        // An unparseable base URL fails the call here, so the request is never sent to the old
        // host.
        if (parsedBaseUrl == null) throw new IllegalStateException("Invalid Base URL");

        // Modify the request URL with dynamic base URL
        newUrl = newUrl.newBuilder()
                .scheme(parsedBaseUrl.scheme())
                .host(parsedBaseUrl.host())
                .port(parsedBaseUrl.port())
                .build();

        // Create a new request with the updated URL
        request = request.newBuilder()
                .url(newUrl)
                .build();

        return chain.proceed(request);
    }

    // Method to set Base URL dynamically
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
