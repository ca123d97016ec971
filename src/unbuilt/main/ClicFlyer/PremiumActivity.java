/*
 * Shows the subscription offers a user can buy and handles purchase, acknowledgement and restore
 * through the Play Billing library. On create it asks the app's server, through RetrofitClient,
 * for the product ids, the device type and the user's current subscription id, and then connects
 * the BillingClient. Once connected it queries product details and subscription purchase history,
 * fills parallel lists that feed PremiumAdapter, and records any history token that matches the
 * current subscription. A tap on a row calls position(), which launches the billing flow; the
 * result returns through purchasesUpdatedListener, which acknowledges the purchase and then posts
 * its token to the server, while the restore link resends a token found in history. The static
 * ownIteam and the PrefKeep premium flag carry subscription state beyond this screen.
 */
package main.ClicFlyer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.SkuDetails;
import com.google.common.collect.ImmutableList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.Bean.ProductsModel;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.flyerClasses.PrivacyPolicy;
import main.ClicFlyer.flyerClasses.TermCondition;
import main.ClicFlyer.retrofit.RetrofitClient;

/**
 * Implements ClickListner so PremiumAdapter rows can report the tapped index to position().
 */
public class PremiumActivity extends BaseActivity implements ClickListner {
    String language;
    private LinearLayout ll_cancel;
    private TextView cancel_tv, tvTermsandcondition, tvPrivacyPolicy;
    private ProgressBar progressbar;
    private PremiumAdapter premiumAdapter;
    private RecyclerView rvPremium;
    private AlertDialog alertfinish;
    private BillingClient billingClient;
    private List<SkuDetails> skuDetailList = new ArrayList<>();
    /**
     * Product ids from the server. getProducts appends to it, and loadAllSKUsLists turns it into
     * the details query and then replaces its contents with the ids the store returned, in the
     * returned order.
     */
    private List<String> skuListFetchFromServer = new ArrayList<>();
    /**
     * Formatted price of the first pricing phase of each offer, one entry per offer, passed to
     * PremiumAdapter alongside subPeriods.
     */
    private List<String> priceList = new ArrayList<>();
    /**
     * Store details, one entry per product in the order the store returned them. position()
     * indexes into it with the adapter row, so it must stay aligned with the rows the adapter
     * draws. It is created in onCreate before any query can run.
     */
    List<ProductDetails> productDetailsList;
    List<String> productTitles = new ArrayList<>();
    List<String> productSubtitles = new ArrayList<>();
    List<String> subPeriods = new ArrayList<>();
    private TextView tv_restore;
    /**
     * Token and product id of a history purchase whose id matches ownIteam; the restore click
     * sends these, and an empty token means there is nothing to restore.
     */
    private String purchaseToken = "";
    private String sku = "";
    private String deviceType;
    private ImageView back;
    /**
     * Created in onCreate on the main thread, so runnables posted from the product details
     * callback run on the UI thread where views can be touched.
     */
    private Handler handler;
    /**
     * Set when the server accepts a new purchase in sendDataToServer, together with the purchase's
     * auto-renew state.
     */
    boolean purchaseCompleted = false;
    boolean autoRenewing = false;
    String placeholderText = "";
    String unusedText = "";

    // it holds the current subscribed product Id which we fetch from the server

    public static String ownIteam = "";

    // Listener that's called when purchases are updated

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // Only a successful update that carries a purchase list is handled, so cancelled or
            // failed flows end here with no message. Pending purchases are skipped because only
            // PURCHASED ones go on, and purchases that are already acknowledged are not
            // acknowledged again.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase);
                        }
                    }
                }
            }
        }
    };
    /**
     * Acknowledges a completed purchase by its token, then hands it to sendDataToServer from the
     * callback; the server call is made whatever response code the acknowledgement returns.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                sendDataToServer(purchase);
            }
        });
    }

    /**
     * Requests this user's product list from the server on a new thread and handles the reply on
     * the main thread. Only a reply reaching onNext goes on to connect the billing client, so
     * without one no store query is made.
     */
    private void getProducts() {

        RetrofitClient.getClient().getProductList("android",
                Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<ProductsModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(ProductsModel productsModel) {
                        // Ids are appended to whatever the list already holds.
                        if (productsModel.getProducts() != null) {
                            skuListFetchFromServer.addAll(productsModel.getProducts());
                        }
                        if (productsModel.getSubscriptionDeviceType() != null) {
                            deviceType = productsModel.getSubscriptionDeviceType();
                        }
                        // The assignment inside the test stores the server's current subscription
                        // id in the static ownIteam whichever branch runs. A null or empty id
                        // marks the user as not premium in PrefKeep; any other value marks them
                        // premium.
                        if (TextUtils.isEmpty(ownIteam = productsModel.getCurrentSubscribedProductId())
                                || ownIteam.equals("")) {
                            PrefKeep.getInstance().setUserAsPremium(false);
                        } else {
                            PrefKeep.getInstance().setUserAsPremium(true);
                        }

                        establishConnection(); // after fetching ownIteam from service we shall start connection to
                        // billingClient
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            Log.e("Error happend", "");
                            // Hides the spinner that onCreate showed; any exception while touching
                            // the view is caught and dropped.
                            progressbar.setVisibility(View.GONE);
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Turns a billing period given as an ISO 8601 duration into a label, Arabic when the stored
     * language is "ar" and English otherwise; for example "P3M" gives "3 months". A period not
     * listed, such as "P2W", gives an empty string.
     */
    private String getSubPeriod(String subPeriod) {
        String language = PrefKeep.getInstance().getLanguage();
        if (subPeriod.equals("P1W")) {
            return language.equalsIgnoreCase("ar") ? " أسبوع 1" : "1 week";

        } else if (subPeriod.equals("P1M")) {
            return language.equalsIgnoreCase("ar") ? "شهر واحد" : "1 month";

        } else if (subPeriod.equals("P3M")) {
            return language.equalsIgnoreCase("ar") ? "3 اشهر" : "3 months";

        } else if (subPeriod.equals("P6M")) {
            return language.equalsIgnoreCase("ar") ? "6 اشهر" : "6 months";

        } else if (subPeriod.equals("P1Y")) {
            return language.equalsIgnoreCase("ar") ? "عام" : "year";

        } else {
            return "";
        }
    }
    /**
     * Runs only when the billing client reports ready. It starts two independent asynchronous
     * queries, subscription details for the server's product ids and the user's subscription
     * purchase history, and their callbacks may arrive in either order.
     */
    private void loadAllSKUsLists() {

        if (billingClient.isReady() == true) {

            List<QueryProductDetailsParams.Product> products = new ArrayList<>();

            // Every server id is queried as a subscription; an id the store does not know just
            // yields no details.
            for(String productId:skuListFetchFromServer) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(products)
                            .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                @NonNull List<ProductDetails> productDetailsList) {
                            // On failure or an empty result nothing changes, so the spinner stays
                            // visible and the list keeps its earlier rows.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {

                                // Here productDetailsList names the field through
                                // PremiumActivity.this, while the bare name inside the runnable
                                // below is the callback parameter that supplies the new entries.
                                // Only this list and the id list are cleared; the price, title,
                                // subtitle and period lists are appended to as they stand.
                                if (PremiumActivity.this.productDetailsList.size() > 0) {
                                    PremiumActivity.this.productDetailsList.clear();
                                }
                                if (skuListFetchFromServer.size() > 0) {
                                    skuListFetchFromServer.clear();
                                }
                                // The lists are filled on the main-thread handler after 2000 ms.
                                // The restore check at the end of the runnable reads
                                // purchaseToken, which the history query started below sets from
                                // its own callback.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ProductDetails productDetails : productDetailsList) {

                                            PremiumActivity.this.productDetailsList.add(productDetails);
                                            if (!TextUtils.isEmpty("")) {
                                                productSubtitles.add("");
                                            } else {
                                                productSubtitles.add("");
                                            }
                                            // priceList and subPeriods gain one entry per offer,
                                            // while titles, subtitles and details gain one per
                                            // product, so the lists line up by index only when
                                            // each product has exactly one offer. Each offer's
                                            // price and period come from its first pricing phase.
                                            for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {


                                                priceList.add(offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                                                subPeriods.add(getSubPeriod(offerDetails.getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod()));
                                            }

                                            productTitles.add(productDetails.getTitle());
                                            // The id list is rebuilt in the order the store
                                            // returned the details.
                                            skuListFetchFromServer.add(productDetails.getProductId());
                                        }
                                        // A fresh adapter is built from the filled lists before
                                        // the spinner is hidden.
                                        setRecyclerView();
                                        progressbar.setVisibility(View.GONE);
                                        // The restore link shows only when the server reported no
                                        // current subscription id and a history token was found by
                                        // the time this runs.
                                        if (TextUtils.isEmpty(ownIteam)&&!TextUtils.isEmpty(purchaseToken)){
                                            tv_restore.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            tv_restore.setVisibility(View.GONE);
                                        }
                                    }
                                }, 2000);

                            }
                        }
                    });

            QueryPurchaseHistoryParams queryPurchaseHistoryParams =
                    QueryPurchaseHistoryParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();

            // History is scanned for any purchase whose product ids include ownIteam, and the last
            // match keeps its id and token in sku and purchaseToken. When ownIteam is empty
            // nothing is recorded.
            billingClient.queryPurchaseHistoryAsync(
                    queryPurchaseHistoryParams,
                    new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult,
                                                              @Nullable List<PurchaseHistoryRecord> purchasesHistoryList) {
                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                for (PurchaseHistoryRecord purchase: purchasesHistoryList) {
                                    for(String productId: purchase.getProducts()) {
                                        if (!TextUtils.isEmpty(ownIteam) && ownIteam.equals(productId)){
                                            sku=productId;
                                            purchaseToken=purchase.getPurchaseToken();
                                        }
                                    }
                                }
                            }
                        }
            });
        } else {
            Log.d("Response: ", "Billing Client not ready");
        }
    }

    /**
     * When online, posts the purchase to the server: the package name, the last product id on the
     * purchase (for products ["a", "b"] it sends "b"), the token and the stored user id. Offline,
     * only a toast is shown and the purchase is not sent.
     */
    private void sendDataToServer(Purchase purchase) {
        if (Utility.isInternetAvailable(getApplicationContext())) {
            RetrofitClient.getClient().submitPurchaseToken(purchase.getPackageName(),
                    purchase.getProducts().get(purchase.getProducts().size()-1),
                    purchase.getPurchaseToken(),
                    Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.rxjava3.core.Observer<String>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                            // A reply with any content counts as success. The state and the
                            // premium flag are updated, and a dialog that cannot be cancelled is
                            // shown, whose OK opens HomeScreen and closes this screen.
                            purchaseCompleted = true;
                            autoRenewing=purchase.isAutoRenewing();
                            PrefKeep.getInstance().setUserAsPremium(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this);
                            builder.setTitle(getResources().getString(R.string.app_name));
                            builder.setCancelable(false);
                            builder.setMessage(getResources().getString(R.string.successfully_subscribed));
                            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(PremiumActivity.this, HomeScreen.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertfinish = builder.create();
                            alertfinish.show();
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged, so the user sees no message.
                            try {
                                Log.e("Error happend", "");
                            } catch (Exception exception) {
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds a new PremiumAdapter from the current lists on each call, passing this activity as
     * the click listener along with ownIteam. onCreate calls it before any data arrives so the
     * list is in place, and the details callback calls it again once the lists are filled.
     */
    private void setRecyclerView() {
        premiumAdapter = new PremiumAdapter(priceList, productTitles, getApplicationContext(), this, ownIteam, productSubtitles, subPeriods,productDetailsList);
        rvPremium.setHasFixedSize(true);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        rvPremium.setLayoutManager(linearlayoutmanager);
        rvPremium.setAdapter(premiumAdapter);
    }

    /**
     * Shows a plain dialog whose OK button only closes it; showError uses it for billing setup
     * failures.
     */
    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("MainActivity", "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * After the default handling, back starts HomeScreen and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, HomeScreen.class);
        startActivity(i);
        finish();
    }

    /**
     * Builds the billing client with the purchase listener before anything can launch a flow, and
     * creates productDetailsList and the handler before any query can fill them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        productDetailsList = new ArrayList<>();
        handler = new Handler();
        ll_cancel = findViewById(R.id.ll_cancel);
        tv_restore = findViewById(R.id.tv_restore);
        rvPremium = findViewById(R.id.rv_premium);
        cancel_tv = findViewById(R.id.cancel_tv);
        progressbar = findViewById(R.id.progressbar);
        tvTermsandcondition = findViewById(R.id.tv_termsandcondition);
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        back = findViewById(R.id.back);
        // language keeps its default null when PrefKeep returns none.
        if (PrefKeep.getInstance().getLanguage() != null) {
            language = PrefKeep.getInstance().getLanguage();
        }
        // The manage-subscription link is hidden only when there is neither a current subscription
        // id nor a premium flag; onResume repeats the same test so a change made meanwhile shows
        // on return.
        if (TextUtils.isEmpty(ownIteam) && !PrefKeep.getInstance().isUserPremium())
            cancel_tv.setVisibility(View.GONE);
        else
            cancel_tv.setVisibility(View.VISIBLE);

        tvTermsandcondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PremiumActivity.this, TermCondition.class);
                startActivity(intent);
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PremiumActivity.this, PrivacyPolicy.class);
                startActivity(intent);
            }
        });

        // click to open the store's subscription management page
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deviceType is set only from the server reply in getProducts. The value "android"
                // opens the Play Store subscription page, and any other value opens the other
                // store's page.
                if (deviceType.equals("android")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                    startActivity(i);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.apple.com/account/subscriptions"));
                    startActivity(i);
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PremiumActivity.this, HomeScreen.class);
                startActivity(intent);
                finish();
            }
        });

        // Restore needs a connection and a token taken from purchase history, and sends the fixed
        // package name with the matching sku and token. Without a token the user is told there is
        // no active subscription.
        tv_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isInternetAvailable(getApplicationContext())) {
                    if(!TextUtils.isEmpty(purchaseToken)) {
                        RetrofitClient.getClient().submitPurchaseToken("main.ClicFlyer",
                                sku,
                                purchaseToken,
                                Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid"))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.rxjava3.core.Observer<String>() {
                                    @Override
                                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        // A reply of "2" only shows the manage-subscription toast
                                        // and changes nothing. Any other reply sets ownIteam to
                                        // the restored sku, marks the user premium and shows a
                                        // dialog whose OK leads to HomeScreen.
                                        if (s.equalsIgnoreCase("2")){
                                            Toast.makeText(PremiumActivity.this, R.string.manage_sub_msgg, Toast.LENGTH_LONG).show();
                                        }else {
                                            ownIteam = sku;
                                            PrefKeep.getInstance().setUserAsPremium(true);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this);
                                            builder.setTitle(getResources().getString(R.string.clic_flyer));
                                            builder.setMessage(getResources().getString(R.string.sucessfully_restored_subscrition));
                                            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    Intent intent = new Intent(PremiumActivity.this, HomeScreen.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                            alertfinish = builder.create();
                                            alertfinish.show();
                                            PrefKeep.getInstance().setUserAsPremium(true);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        try {
                                            Toast.makeText(PremiumActivity.this, "Some error occured", Toast.LENGTH_LONG).show();
                                            Log.e(getResources().getString(R.string.error_msg), "");
                                        } catch (Exception exception) {
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.e("adResponse", "");
                                    }
                                });
                    }else {
                        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.not_active_subs), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The empty list is set up first. Data is fetched only with a connection and a stored user
        // id, and the spinner then stays until details arrive or the server request fails.
        setRecyclerView();
        if (Utility.isInternetAvailable(getApplicationContext()) &&
                !TextUtils.isEmpty(Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid"))) {
            getProducts();
            progressbar.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ownIteam is static, so a value set by a restore or by another instance of this screen is
        // seen here.
        if (TextUtils.isEmpty(ownIteam) && !PrefKeep.getInstance().isUserPremium())
            cancel_tv.setVisibility(View.GONE);
        else
            cancel_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Called by PremiumAdapter with a row index that is used as is into productDetailsList. The
     * product's first subscription offer supplies the offer token, so only that offer can be
     * bought from here, and the outcome comes back through purchasesUpdatedListener.
     */
    @Override
    public void position(int position) {
        ProductDetails productDetails = productDetailsList.get(position);
        // below for subscription but for INAPP this is only setProductDetails(productDetails).build
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * Connects the billing client. A successful setup loads product details and history, and a
     * failed one shows an error dialog. On disconnect it calls itself again, so each later
     * successful setup reloads the lists.
     */
    private void establishConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    loadAllSKUsLists();
                } else {
                    showError("Problem setting up in-app billing: " + billingResult);
                    return;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                establishConnection();
            }
        });
    }

    /**
     * Prefixes the message with "Error: " and shows it through showAlert.
     */
    void showError(String message) {
        showAlert("Error: " + message);
    }
}
