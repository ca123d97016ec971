/*
 * Opens the page given by the "url" intent extra in a WebView and shows its title and address in a
 * header. The back button and the hardware back key both step through WebView history before
 * leaving the screen. Links starting with "http" load in place, while any other scheme is handed
 * to Utility.checkDeepLinkingUrl. A progress dialog is shown while the first page loads and is
 * dismissed when it finishes; onDestroy dismisses any dialog still showing.
 */
package main.ClicFlyer.flyerClasses;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;

public class ActivityBuyOnline extends BaseActivity {
    private String url;
    private WebView webView;
    /**
     * Created in onCreate and set to null after the first page finishes, so later page starts skip
     * the dialog and only update the URL label.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Walks back through pages visited inside the WebView; leaves the activity only when there
        // is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_online);
        webView = findViewById(R.id.buy_webview);

        ImageView imgBackBtn = findViewById(R.id.img_back_btn);
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // JavaScript and DOM storage are on so shop pages can run, while every form of file access
        // is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSupportZoom(true);
        webView.setClickable(true);
        Intent intent = getIntent();
        // TextUtils.isEmpty covers both a missing extra and an empty string, and in either case
        // nothing is loaded.
        if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url");
            webView.loadUrl(url);
        }
        progressDialog = new ProgressDialog(ActivityBuyOnline.this);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebUrl", url);
                // Returning false lets the WebView follow both http and https links, since both
                // start with "http".
                if (url.startsWith("http")) {
                    return false;
                } else {
                    // Non-http schemes are handled as in-app deep links
                    Utility.checkDeepLinkingUrl(url, ActivityBuyOnline.this, false);
                }
                // Returning true stops the WebView from navigating to the non-http URL itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("WebUrlonStart", url);
                // The dialog is shown only while the activity is alive and an existing dialog is
                // hidden; otherwise, for example once it has been nulled, the URL label is updated
                // instead.
                if (!isFinishing() && !isDestroyed() && progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                } else {
                    if (url != null)
                        ((TextView) findViewById(R.id.page_url)).setText(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (view.getTitle() != null) {
                        ((TextView) findViewById(R.id.page_title)).setText(view.getTitle());
                    }
                    if (url != null)
                        ((TextView) findViewById(R.id.page_url)).setText(url);
                    // The dialog is dismissed once and dropped, and the surrounding catch prints
                    // any exception from these view and dialog calls.
                    if (progressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a showing dialog from outliving its activity window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
