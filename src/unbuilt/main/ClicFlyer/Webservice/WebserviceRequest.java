/*
 * Turns one screen's form fields into a single HTTP POST against the app's web API and passes the
 * reply back to that same screen. The caller supplies a context, a vector whose element 0 is the
 * field list, a service number and a tag. AsyncTask then calls the three overrides in a fixed
 * order. onPreExecute runs on the UI thread and shows a progress dialog for every service except
 * 18. doInBackground runs on a worker thread and sends the request with device and preference
 * headers. onPostExecute runs back on the UI thread, closes the dialog and passes the text to the
 * matching screen's loadData. Request failures all become a null result, which the user sees as
 * one generic toast.
 */
package main.ClicFlyer.Webservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import main.ClicFlyer.Login.ChangePassword;
import main.ClicFlyer.Login.CreateAccount;
import main.ClicFlyer.Login.ForgotPwd;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.SaveOfferHomeScreen;
import main.ClicFlyer.Login.Share;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.ChooseCategory;
import main.ClicFlyer.flyerClasses.FlyerDetailPage;
import main.ClicFlyer.flyerClasses.OfferPageDetail;
import main.ClicFlyer.flyerClasses.SelectCity;
import main.ClicFlyer.flyerClasses.SelectCountry;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.flyerClasses.TrendingDetail;

/**
 * Background task that POSTs one form to one endpoint, chosen by servicenumber (1 to 18), and
 * hands the response text back to the screen that started it. Each case builds its own client and
 * request; the only per-case difference is the path appended to Utility.getBaseUrl() and, in a few
 * cases, the form charset.
 */
public class WebserviceRequest extends AsyncTask<String, Void, String> {
    /**
     * Used on the UI thread for the dialog, the toasts and delivery. On the worker thread it is
     * used only as the argument to Utility.getUniqueId. The task keeps this reference for as long
     * as the task object lives.
     */
    private Context mActivity;
    /**
     * Assigned only in onPreExecute and read only in onPostExecute, and both run on the UI thread,
     * so the worker thread never touches it. It stays null for service 18.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The dialog is shown with an empty title, so this message is the only text the user sees
     * while a request runs. It is unused for service 18, which shows no dialog.
     */
    private String loadermessage;
    /**
     * Chooses the endpoint in doInBackground and decides in onPreExecute whether a dialog appears.
     * A number outside 1 to 18 still shows the dialog, sends nothing, and ends in the connection
     * toast.
     */
    private int servicenumber;
    /**
     * Package-private, unlike the other fields, so other classes in this package can reach it.
     * Only element 0 is read, once, on the worker thread.
     */
    Vector<Object> arguments;
    /**
     * Plays no part in building the request. It is only copied into index 1 of the vector handed
     * to the screens from FlyerDetailPage onward in the delivery chain.
     */
    private String servicetype;
    private String position;
    /**
     * The context must be an Activity, because onPostExecute casts it to one, and it must be one
     * of the screen classes tested there for the response to be delivered anywhere. Element 0 of
     * argmt must be the ArrayList of NameValuePair form fields; no other element is read. msg is
     * the progress dialog text, and servicetype is passed back untouched so a screen can tell its
     * own calls apart.
     */
    public WebserviceRequest(Context activity,Vector<Object> argmt,int servicenumber,String msg,String servicetype)
    {
        // Nothing is validated here. A wrong context type, a missing argument list or an unknown
        // service number shows up only once the task runs.
        this.mActivity=activity;
        // The caller's vector is kept by reference, not copied, so whatever element 0 holds when
        // doInBackground reads it is what gets sent.
        this.arguments=argmt;
        // Read by both onPreExecute and doInBackground. No code in this class assigns it again
        // after construction, so the dialog choice and the endpoint always agree.
        this.servicenumber=servicenumber;
        // Only onPreExecute reads this, and only when servicenumber is not 18, so for service 18
        // any message passed in is ignored.
        this.loadermessage=msg;
        // May be null. It is never dereferenced here, only added to the result vector, so a null
        // tag reaches the screen as a null element.
        this.servicetype=servicetype;
    }

    /**
     * Reads the whole body as UTF-8 text, one line at a time. A null stream gives an empty string,
     * not null, so the caller still treats it as a received response.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        // The whole response is held in memory before it is returned, and it grows by one extra
        // character per line for the restored newline.
        StringBuilder sb = new StringBuilder();
        String line;
        // Without this guard, building a reader around a null stream would fail. With it, a null
        // stream simply yields an empty string.
        if (is != null) {
            // The try has no catch. An IOException during reading leaves this method, and any
            // partial text gathered so far is discarded, never returned.
            try {
                // The bytes are always decoded as UTF-8, whatever charset the response headers
                // declare.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                // Stops at end of stream. A body of zero bytes ends the loop at once.
                while ((line = reader.readLine()) != null) {
                    // readLine drops the line ending, and a newline is put back after every line,
                    // including the last. For example, "a\r\nb" comes back as "a\nb\n", and a body
                    // with no line break gains one trailing newline.
                    sb.append(line).append("\n");
                }
            } finally {
                // The stream is closed even when reading fails, and the IOException still
                // propagates to the caller's catch.
                is.close();
            }
        }

        // An empty string is not null, so even a zero-byte body goes to the screen's loadData
        // instead of the connection toast.
        return sb.toString();
    }



    /**
     * Runs off the UI thread. The String parameters are never read; all input comes from the
     * constructor. Returns the response text, or null when there is no entity, when any step
     * throws, or when servicenumber matches no case.
     */
    @Override
    protected String doInBackground(String... strings) {


        // each service number posts the form arguments to one API endpoint
        switch (servicenumber){
            // Service 1: registration.
            case 1:
                // The path is joined directly onto the base URL with nothing in between, so any
                // separating slash has to come from Utility.getBaseUrl().
                String url= Utility.getBaseUrl()+"UserAPI/RegisterUser";
                // Outer try, whose catch handles failures before the inner try starts. Every exit
                // from the inner try is a return, and this catch ends in break, so execution never
                // falls through into case 2.
                try {
                    // Each call builds a fresh client with its own params. The connection timeout
                    // and the socket read timeout are both 15000 ms, so a stalled read can take up
                    // to 15 seconds on top of the connect time.
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    // In this library a value of zero for either timeout would mean waiting
                    // without any limit, so both must stay positive to keep a stalled request
                    // bounded.
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    // Fails here if arguments is null or empty. The outer catch then logs it and
                    // breaks to the final return null. The cast checks only that the element is an
                    // ArrayList; a non-NameValuePair entry fails later, when the entity is built,
                    // and is caught by the inner catch.
                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    // The client is built after the cast, so a bad argument list fails before any
                    // client exists, and the outer catch has no client to shut down.
                    HttpClient client = new DefaultHttpClient(params);
                    // HttpPost parses the string as a URI. A malformed base URL throws
                    // IllegalArgumentException here, and the outer catch turns it into a null
                    // result.
                    HttpPost httppost = new HttpPost(url);
                    // Inner try. From here on, any Exception ends in the inner catch, including
                    // one from the header lookups below, and the finally shuts the client down.
                    try {
                        // These five headers go on every request in every case. Their values are
                        // read now, on the background thread, so they reflect the preferences at
                        // the moment the task runs, not when it was created.
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        // PrefKeep.getInstance() is called again for each preference value, and
                        // each value is sent exactly as returned.
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        // The only constant header. The other four depend on the device and the
                        // stored preferences.
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        // Preferences are read when this request is built. A city change made
                        // while an earlier request is in flight affects only requests started
                        // later.
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        // Services 1, 3 and 10 encode the form explicitly as UTF-8. The other cases
                        // use the one-argument constructor, which falls back to the library's
                        // default form charset, so non-ASCII field values may be encoded
                        // differently there.
                        httppost.setEntity(new UrlEncodedFormEntity(args, "UTF-8"));
                        // Blocks until the response arrives or a timeout fires. The HTTP status is
                        // not checked, so an error page is returned as text just like a success
                        // body.
                        HttpEntity entity = client.execute(httppost).getEntity();
                        // A response with no body gives null, which the UI side reports with the
                        // same toast as a network failure.
                        if (entity != null) {
                            // The raw stream is handed over as is. convertStreamToString closes it
                            // when reading ends or fails.
                            InputStream inputStream = entity.getContent();
                            // The text is fully read before the finally below runs. Returning the
                            // stream itself would hand the screen a stream whose connection had
                            // already been shut down.
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        // Any failure during the request, such as a timeout, no network or an
                        // unsupported encoding, ends the task with a null result, after it is
                        // logged.
                        e.printStackTrace();
                        // This return still runs the finally below, so the client is shut down
                        // before the null leaves the method.
                        return null;
                    } finally {
                        // Runs on every exit from the inner try, after any return value has been
                        // computed, so each request releases its connections whether it succeeded
                        // or not. If shutdown itself throws, that exception replaces the pending
                        // return, and the outer catch turns it into a null result.
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    // Reached only for failures before the request is built, mainly a bad or
                    // missing argument list. The break leads to the final return null.
                    e.printStackTrace();
                    break;
                }
            // Service 2: password change.
            case 2:
                // The URL variables need distinct names because locals declared directly under the
                // switch share one scope across all cases. params, args, client and httppost can
                // reuse their names only because each is declared inside its own try block.
                String change_password_url= Utility.getBaseUrl()+"UserAPI/ChangePassword";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    // The contract is the same in every case: element 0 must be present and must
                    // be the field list, even for a request that carries few fields.
                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(change_password_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        // Default charset, unlike services 1, 3 and 10.
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 3: forgotten password; like service 1, the form is sent as UTF-8.
            case 3:
                String forgot_password_url= Utility.getBaseUrl()+"UserAPI/ForgotPassword";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(forgot_password_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        // With the UTF-8 form charset, a field value of "a é" is sent as a+%C3%A9.
                        // The entity also sets the application/x-www-form-urlencoded content type
                        // for the request.
                        httppost.setEntity(new UrlEncodedFormEntity(args,"UTF-8"));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 4: sub-category list.
            case 4:
                // Services 4 to 18 use the ClicFlyerAPI path prefix. Only services 1 to 3 go under
                // UserAPI.
                String getallcat_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetSubCategories";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(getallcat_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        // Fields are joined in list order as name=value pairs separated by &. For
                        // example, the pairs ("id","5") and ("q","x y") become the body
                        // id=5&q=x+y. A duplicated name is sent twice.
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 5: sorted flyer offers.
            case 5:
                String geteventallcat_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetFlyerOffersSort";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    // Each request gets its own new client, and that client is shut down at the
                    // end. No connection is reused between services, even when one screen sends
                    // several requests back to back.
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(geteventallcat_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 6: flyer pages.
            case 6:
                String getmainflyer_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetFlyerPages";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(getmainflyer_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            // An IOException while the body is read lands in the inner catch
                            // below. A reply cut off partway therefore returns null, not the
                            // partial text.
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 7: offer detail.
            case 7:
                String geteventdetail_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetOfferDetail_V1";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(geteventdetail_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 8: save an offer.
            case 8:
                // Saving and removing an offer (services 8 and 9) send their fields the same way.
                // Only the path differs, so it is the endpoint alone that tells the two operations
                // apart.
                String saveoffer_url= Utility.getBaseUrl()+"ClicFlyerAPI/SaveOffer";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(saveoffer_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 9: remove a saved offer.
            case 9:
                String removeoffer_url= Utility.getBaseUrl()+"ClicFlyerAPI/RemoveOffer";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(removeoffer_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 10: create a shopping list.
            case 10:
                // Service 10 is the only ClicFlyerAPI call that fixes the form charset to UTF-8.
                // Non-ASCII field values here are percent-encoded from their UTF-8 bytes.
                String createshoppinglist_url= Utility.getBaseUrl()+"ClicFlyerAPI/CreateShoppingList";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(createshoppinglist_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args, "UTF-8"));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 11: shopping list items.
            case 11:
                String getshoppinglistitem_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetItems";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(getshoppinglistitem_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 12: add items to a shopping list.
            case 12:
                String addtoshoppinglistitem_url= Utility.getBaseUrl()+"ClicFlyerAPI/AddItemsToShoppingList";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(addtoshoppinglistitem_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 13: country list.
            case 13:
                String getCountry_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetCountries";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);
                    // An empty ArrayList is accepted and sends an empty form body. What must not
                    // be missing is element 0 itself.
                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(getCountry_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 14: cities for a country.
            case 14:
                String getCity_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetCitiesByCountry";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);
                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(getCity_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        // The stored city goes out in the cityid header even on this lookup of
                        // cities by country, as it does on every request.
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 15: saved offers and shopping list.
            case 15:
                String getsavedoffer_url= Utility.getBaseUrl()+"ClicFlyerAPI/SavedOffersShoppingList";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(getsavedoffer_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            // Nothing in this class inspects the returned text. Parsing it, and
                            // judging whether it reports an error, is left to the receiving
                            // screen's loadData.
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 16: share an offer.
            case 16:
                String share_url= Utility.getBaseUrl()+"ClicFlyerAPI/ShareOffer";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(share_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 17: share a shopping list.
            case 17:
                String shoppinglistshare_url= Utility.getBaseUrl()+"ClicFlyerAPI/ShareShoppingList";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(shoppinglistshare_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        // Only Exception is caught. An Error, such as running out of memory on a
                        // very large body, passes both catches, though the finally still shuts the
                        // client down first.
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Service 18: single flyer page. This is the one service that runs without a progress
            // dialog, so mProgressDialog stays null for it.
            case 18:
                // Even though no dialog was shown, a failure in this case still produces the same
                // connection toast in onPostExecute as any other service.
                String getmorepageflyer_url= Utility.getBaseUrl()+"ClicFlyerAPI/GetFlyerPage";
                try {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, 15000);
                    HttpConnectionParams.setSoTimeout(params, 15000);

                    ArrayList<NameValuePair> args= (ArrayList<NameValuePair>) arguments.get(0);
                    HttpClient client = new DefaultHttpClient(params);
                    HttpPost httppost = new HttpPost(getmorepageflyer_url);
                    try {
                        httppost.addHeader("uniqueid",Utility.getUniqueId(mActivity));
                        httppost.addHeader("language",PrefKeep.getInstance().getLanguage());
                        httppost.addHeader("devicetype","android");
                        httppost.addHeader("appversion",PrefKeep.getInstance().getAppVersion());
                        httppost.addHeader("cityid",PrefKeep.getInstance().getCityID());
                        httppost.setEntity(new UrlEncodedFormEntity(args));
                        HttpEntity entity = client.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            return convertStreamToString(inputStream);
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

        }
        // Reached for any servicenumber outside 1 to 18, and after an outer catch; the UI then
        // shows the connection toast.
        return null;
    }

    /**
     * isDestroyed exists only from API 17. The annotation only silences the lint check and adds no
     * version guard, so this method relies on running at API 17 or higher.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onPostExecute(String result) {
        // Throws ClassCastException if the context is not an Activity. When the screen is already
        // gone, nothing is delivered and the dialog is not touched.
        if (((Activity)mActivity).isDestroyed()) {
            return;
        }

        // The null check covers service 18, which never creates a dialog.
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            // The dialog is dismissed before delivery. It is already gone while loadData runs and
            // stays closed even if loadData throws.
            mProgressDialog.dismiss();
        }
        // A null result stands for every failure in doInBackground: no body, an exception, or an
        // unknown service number.
        if(result!=null) {
            try {
                // Delivery goes to the first class in this chain that the context is an instance
                // of, so the order of the branches decides which loadData runs. A context matching
                // none of them gets nothing, and no toast is shown.
                if(mActivity instanceof CreateAccount){
                    // Each screen branch has its own try, so a failure inside one screen's
                    // loadData becomes a toast right there and does not reach the outer catch.
                    try {
                        // A new vector is built for each delivery, and this task keeps no
                        // reference to it after loadData returns.
                        Vector<Object> resultvector = new Vector<>();
                        // The first three screens get a one-element vector holding only the
                        // response text; the later screens also get servicetype at index 1.
                        resultvector.add(result);
                        ((CreateAccount) mActivity).loadData(resultvector);
                    }
                    catch (Exception e)
                    {
                        // Any exception thrown by loadData, including a parse failure in the
                        // screen, is reported with this same connection message.
                        Toast.makeText(mActivity,"Please connect to internet."
                                ,Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof ChangePassword){
                    // Same one-element shape as for CreateAccount. There is no index 1, so this
                    // screen cannot read servicetype from the vector.
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        ((ChangePassword) mActivity).loadData(resultvector);
                    }
                    catch (Exception e)
                    {
                        // The first three branches print no stack trace, so this toast is the only
                        // sign of a loadData failure there.
                        Toast.makeText(mActivity,"Please connect to internet."
                                ,Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof ForgotPwd){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        ((ForgotPwd) mActivity).loadData(resultvector);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(mActivity,"Please connect to internet."
                                ,Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof FlyerDetailPage){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        // servicetype at index 1 lets a screen that starts several services know
                        // which response this is.
                        resultvector.add(servicetype);
                        ((FlyerDetailPage) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        // From here on, each branch logs the stack trace before showing the toast,
                        // so a screen's parse failure can be traced in the log.
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                    }
                else if(mActivity instanceof TrendingDetail){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((TrendingDetail) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof OfferPageDetail){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((OfferPageDetail) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof TrendingDetail){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((TrendingDetail) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof ChooseCategory){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((ChooseCategory) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof SelectCountry){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((SelectCountry) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof SelectCity){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((SelectCity) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof SplashLocationScreen){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((SplashLocationScreen) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }

                else if(mActivity instanceof  HomeScreen){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((HomeScreen) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                    }

                else if(mActivity instanceof  SaveOfferHomeScreen){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((SaveOfferHomeScreen) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }

                else if(mActivity instanceof  ShoopingListHomeScreen){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((ShoopingListHomeScreen) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof  Share){
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((Share) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mActivity instanceof  CouponDetails){
                    // A screen added to this chain needs its own branch calling its
                    // loadData(Vector<Object>). The branch must sit ahead of any listed class that
                    // the screen extends, or the earlier branch will receive its data.
                    try {
                        Vector<Object> resultvector = new Vector<>();
                        resultvector.add(result);
                        resultvector.add(servicetype);
                        ((CouponDetails) mActivity).loadData(resultvector);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Please connect to internet."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){
                // Catches anything the per-screen catches let through. It only logs, so the user
                // sees no message in that case.
                e.printStackTrace();
            }
        }
        else {
            // Shown for every null result, whatever the cause, including a timeout or an unknown
            // service number.
            Toast.makeText(mActivity,"Please connect to internet."
                    ,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * AsyncTask calls this on the UI thread after execute and before doInBackground. It is the
     * only place mProgressDialog is assigned, so onPostExecute finds it null whenever the branch
     * below is skipped.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // service 18 runs without a progress dialog
        if(servicenumber!=18) {
            // Runs on the UI thread before doInBackground starts, so the dialog is visible for the
            // whole request.
            mProgressDialog = ProgressDialog.show(mActivity,
                    "", loadermessage);
            // The back key cannot dismiss the dialog; it closes only in onPostExecute, and only
            // when the screen has not been destroyed.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }
}
