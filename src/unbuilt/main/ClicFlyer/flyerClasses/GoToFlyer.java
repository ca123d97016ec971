/*
 * Shows one retailer offer page in a zoomable WebView under the retailer's name, both taken from
 * the starting intent. Whenever a page starts loading and its lowercased URL lacks "flyerpageid",
 * the load is stopped and the URL is handed to TrendingDetail as both offerid and offer_url.
 */
package main.ClicFlyer.flyerClasses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import main.ClicFlyer.R;
import main.ClicFlyer.base.BaseActivity;
import main.CustomFonts.Bold;

public class GoToFlyer extends BaseActivity{
    private Context mContext;
    private WebView webview;
    private Bold mretailorname;
    private String retailorname,offerurl;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gotoflyer);
        mContext =this;
        // Expects extras carrying retailorname and offerurl; without extras, getExtras returns
        // null and the next line throws.
        Bundle extras = getIntent().getExtras();
        retailorname = extras.getString("retailorname");
        offerurl = extras.getString("offerurl");
        webview = (WebView)findViewById(R.id.weblink);
        mretailorname =(Bold)findViewById(R.id.retailor_name);
        back =(ImageView)findViewById(R.id.back);
        // Concatenating with "" makes a missing name show as the text "null".
        mretailorname.setText(""+retailorname);
        webview.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport fits the page width to the screen at first.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(false);
        webview.loadUrl(offerurl);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webview.getSettings().setDisplayZoomControls(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                String urll = url.toLowerCase();
                // Lowercasing makes the match ignore case, so a URL containing "FlyerPageId=3"
                // stays in this view.
                if (!urll.contains("flyerpageid")){
                    webview.stopLoading();
                    Intent i = new Intent(mContext, TrendingDetail.class);
                    Bundle b = new Bundle();
                    b.putString("offerid", url);
                    b.putString("offer_url",url);
                    i.putExtras(b);
                    startActivity(i);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
