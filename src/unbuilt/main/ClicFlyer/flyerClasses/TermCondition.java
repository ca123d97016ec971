/*
 * Shows the terms-of-service page in a WebView, choosing the Arabic page when the saved language
 * is "ar", with a progress dialog until the page finishes loading.
 */
package main.ClicFlyer.flyerClasses;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.base.BaseActivity;

public class TermCondition extends BaseActivity {

    private String saved_lang;
    private ProgressDialog progressDialog;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_condition);
        saved_lang = PrefKeep.getInstance().getLanguage();
         webView = (WebView) findViewById(R.id.term_conditon);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // JavaScript is enabled, and the page is laid out with a wide viewport zoomed out to fit
        // the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        if(saved_lang.equalsIgnoreCase("ar"))
            webView.loadUrl("https://dealsapp.example/Home/terms-of-service/ar");
        else
            webView.loadUrl("https://dealsapp.example/Home/terms-of-service");

        // Every link loads inside this WebView instead of an external browser; returning true
        // tells WebView the load has been handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
            @Override
            public void onLoadResource (WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try{
                    // The dialog is dismissed when the first page finishes and the field is
                    // cleared, so later page loads show no dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }catch(Exception exception){
                    exception.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onPageFinished has already cleared the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
