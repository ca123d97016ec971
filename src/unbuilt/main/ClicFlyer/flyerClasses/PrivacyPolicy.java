/*
 * Shows the privacy policy in a WebView: the Arabic page when the saved language is "ar", the
 * default page otherwise. A cancelable progress dialog stays up until the first page finishes
 * loading.
 */
package main.ClicFlyer.flyerClasses;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.base.BaseActivity;

public class PrivacyPolicy extends BaseActivity {
    private ProgressDialog progressDialog;
    private WebView webView;
    private String saved_lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        saved_lang = PrefKeep.getInstance().getLanguage();
        webView = (WebView) findViewById(R.id.privacy_policy);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Cancelable, so back hides the spinner without stopping the page load.
        progressDialog.setCancelable(true);
        progressDialog.show();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        if (saved_lang.equalsIgnoreCase("ar")) {
            webView.loadUrl("https://shopping-app.example/Home/privacy-policy/ar");
        } else {
            webView.loadUrl("https://shopping-app.example/Home/privacy-policy");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Only the first finished page closes the dialog, and the field is then set to
                    // null; the catch handles whatever later calls in this block raise.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because onPageFinished clears the field; dismissing a dialog
        // that is still showing before the activity goes avoids leaking its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
