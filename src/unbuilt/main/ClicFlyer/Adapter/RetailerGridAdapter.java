/*
 * A RecyclerView adapter that shows retailer cards in a grid and lets the user mark retailers as
 * favorites. Each card shows a name (the local name when the saved language is "ar"), a flyer
 * count, an image, a new tag and a heart. Tapping the card opens RetailerDetail. Tapping the heart
 * shows a login prompt when no user is stored; otherwise it starts an AsyncTask that posts to the
 * add or remove favorite endpoint and, on success, passes a Vector of action, position and list to
 * the CallBackListener. refreshview must supply the list before binding, and setCallBackListner
 * must be called before any favorite request finishes.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Bean.RetailerBean;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.CustomFonts.Light;

public class RetailerGridAdapter extends RecyclerView.Adapter<RetailerGridAdapter.CardViewHolder> {

    /**
     * Used for dialogs, intents, string resources and as the host of both favorite tasks.
     */
    private Activity mActivity;
    /**
     * Used for shared-preference lookups and drawables while binding.
     */
    private Context context;
    /**
     * Null until refreshview is called; getItemCount reports 0 while it is null.
     */
    private ArrayList<RetailerBean> cardList;
    /**
     * Read at construction and read again on every heart tap, so a login made after the adapter
     * was built is picked up.
     */
    private String userid;

    public static boolean ImageLoaded = false;
    private CallBackListener callBackListener;
    /**
     * Read once in the constructor, so a language change is only seen by an adapter created
     * afterwards.
     */
    private String saved_lang;

    public RetailerGridAdapter(Context context, Activity mActivity) {
        this.context = context;
        this.mActivity = mActivity;
        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    /**
     * Reads the whole stream as UTF-8 and appends "\n" after every line, including the last, so a
     * body of "a\nb" comes back as "a\nb\n". A null stream gives an empty string. The stream is
     * closed in finally even when reading throws.
     */
    private String convertStreamToString(InputStream is) throws IOException {

        String line;
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                while ((line = reader.readLine()) != null) {

                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }

        }
        return sb.toString();
    }

    /**
     * Holds the views of one retailer_grid_list item so binding does not repeat the findViewById
     * lookups.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder  {


        protected Light nameView,flyerCountView;
        protected ImageView  favoriteImage, newTagImage,retailerImage;
        protected RelativeLayout topLayout;


        public CardViewHolder(View view) {
            super(view);
            this.nameView = (Light) view.findViewById(R.id.retailor_name);
            this.flyerCountView = (Light) view.findViewById(R.id.flyer_count);
            this.retailerImage = (ImageView) view.findViewById(R.id.retailer_image);
            this.favoriteImage = (ImageView) view.findViewById(R.id.fav_img);
            this.newTagImage = (ImageView) view.findViewById(R.id.new_tag);
            this.topLayout = (RelativeLayout) view.findViewById(R.id.top_rl);

        }

    }

    /**
     * Shown when a heart is tapped with no stored user. "Yes" dismisses the dialog and opens
     * SplashLoginScreen, and "no" only dismisses it. Being cancelable, it also closes on back or
     * an outside touch.
     */
    public void AutoLoginDialoge() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the custom dialog layout
        dialog.setContentView(R.layout.auto_login_dialog);

        dialog.show();
        // Dims the activity behind the dialog to 70%; the FLAG_DIM_BEHIND flag is what makes
        // Android apply dimAmount.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCancelable(true);

        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView mHeader = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);

        text.setText(mActivity.getResources().getString(R.string.addtofavorite));
        // A fixed title string rather than a resource, so it is not translated.
        mHeader.setText("ClicFlyer");
        // if accept button is clicked, close the dialog and open the login screen
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
                Intent intent = new Intent(mActivity, SplashLoginScreen.class);
                mActivity.startActivity(intent);
            }
        });
        // if decline button is clicked, close the custom dialog
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the userid and retailerid form from requestParams to the add endpoint. It shows a
     * progress dialog while running and reports "add" to the listener on success or shows a toast
     * on failure.
     */
    public class webserviceaddFavorite extends AsyncTask<String, Void, String> {

        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        private int servicenumber;
        Vector<Object> requestParams;
        private String loadermessage;

        /**
         * requestParams element 0 must be the ArrayList of form pairs. servicenumber is the
         * adapter position of the tapped card, echoed back to the listener.
         */
        public webserviceaddFavorite(Activity mActivity, Vector<Object> mrequestParams, int servicenumber, String loadermessage, String loaderview) {
            this.mActivity = mActivity;
            requestParams = mrequestParams;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;

        }

        @Override
        protected String doInBackground(String... args) {

            String URL = Utility.getBaseUrl() + "ClicFlyerAPI/AddFavoriteRetailer";

            ArrayList<NameValuePair> params;
            HttpClient httpClient;
            HttpPost httpPost;
            try {
                HttpParams myParams = new BasicHttpParams();
                // 15-second connect and read timeouts, so a stalled request fails with an
                // exception and ends as a null result.
                HttpConnectionParams.setConnectionTimeout(myParams,
                        15000);
                HttpConnectionParams.setSoTimeout(myParams, 15000);

                // If element 0 is not a list of pairs, the cast throws and the task returns null,
                // which ends in the failure toast.
                params = (ArrayList<NameValuePair>) requestParams
                        .get(0);
                httpClient = new DefaultHttpClient(myParams);
                httpPost = new HttpPost(URL);
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                return null;
            }
            try {
                // These headers send the device id, language, app version and city with the form
                // body.
                httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httpPost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httpPost.addHeader("devicetype", "android");
                httpPost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httpPost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse response;

                response = httpClient.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                // Any non-2xx status, e.g. 404 or 500, is treated as failure without reading the
                // body.
                if (statusCode < 200 || statusCode >= 300) {
                    return null;
                }
                HttpEntity entity = response.getEntity();
                // Success means a 2xx status and a body that came back; the body's content is not
                // checked.
                if (entity != null) {
                    InputStream inputStream = entity.getContent();

                    return convertStreamToString(inputStream);
                }

            } catch (Exception e) {
                // request failures are reported as a null result
                Log.e("exception messgage", "exception", e);
            } finally {
                // Each task builds its own client, so its connection manager is shut down here;
                // this also runs after the returns above.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Skips all UI work once the host activity is destroyed, since dialogs and toasts need
            // a live activity.
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The adapter does not change the retailer's favorite flag itself; the listener gets
            // ["add", position, cardList] and must update the item and refresh the view.
            if (result != null) {
                Vector<Object> data = new Vector<>();
                data.add("add");
                data.add(servicenumber);
                data.add(cardList);
                callBackListener.onRowClick(data);
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage),
                        Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Empty title with loadermessage as the text; the callers pass "Loading".
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

    }


    /**
     * Same flow as the add task, but it posts to the remove endpoint and reports "remove" through
     * callBackListener.remove. Unlike the add request, it sends no uniqueid header.
     */
    public class webserviceremoveFavorite extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        private String loadermessage;
        Vector<Object> requestParams;
        private int servicenumber;

        public webserviceremoveFavorite(Activity mActivity, Vector<Object> mrequestParams, int servicenumber, String loadermessage, String loaderview) {
            this.mActivity = mActivity;
            this.requestParams = mrequestParams;
            this.loadermessage = loadermessage;
            this.servicenumber = servicenumber;
        }

        @Override
        protected String doInBackground(String... args) {
            String URL = Utility.getBaseUrl() + "ClicFlyerAPI/RemoveFavoriteRetailer";

            ArrayList<NameValuePair> params;
            HttpClient httpClient;
            HttpPost httpPost;
            try {
                HttpParams myParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(myParams,
                        15000);
                HttpConnectionParams.setSoTimeout(myParams, 15000);


                params = (ArrayList<NameValuePair>) requestParams
                        .get(0);
                httpClient = new DefaultHttpClient(myParams);
                httpPost = new HttpPost(URL);
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                return null;
            }
            try {
                // Language, device type, app version and city headers go with the form body.
                httpPost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httpPost.addHeader("devicetype", "android");
                httpPost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httpPost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse response;

                response = httpClient.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                // A non-2xx status gives a null result and therefore the failure toast.
                if (statusCode < 200 || statusCode >= 300) {
                    return null;
                }
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();

                    return convertStreamToString(inputStream);
                }

            } catch (Exception e) {
                // request failures are reported as a null result
                Log.e("exception messgage", "exception", e);
            } finally {
                // Shuts down the per-task client's connections whether the request succeeded,
                // failed or returned early.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // On success the listener gets ["remove", position, cardList] and must clear the flag
            // and refresh the view.
            if (result != null) {

                Vector<Object> data = new Vector<>();
                data.add("remove");
                data.add(servicenumber);
                data.add(cardList);
                callBackListener.remove(data);

            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage),
                        Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

    }

    /**
     * Rebinds every view and re-attaches both click listeners on each bind. The listeners capture
     * this position and read cardList when clicked.
     */
    @Override
    public void onBindViewHolder(final CardViewHolder holder, final @SuppressLint("RecyclerView") int position) {

        if (saved_lang.equalsIgnoreCase("ar")) {
            holder.nameView.setText(cardList.get(position).getName_local());
        } else {
            holder.nameView.setText(cardList.get(position).getName());
        }

        // flyercount is a numeric string; parseInt throws on a non-numeric value. "3" gives "3 "
        // plus the plural resource, while "1" and "0" both take the singular resource.
        if (Integer.parseInt(cardList.get(position).getFlyercount()) > 1)
            holder.flyerCountView.setText(cardList.get(position).getFlyercount() + " " + mActivity.getResources().getString(R.string.flyers));
        else
            holder.flyerCountView.setText(cardList.get(position).getFlyercount() + " " + mActivity.getResources().getString(R.string.flyer));

        // noFade skips Picasso's fade-in, and the placeholder shows until the image loads or if it
        // fails.
        Picasso.get()
                .load(cardList.get(position).getImage())
                .noFade()
                .placeholder(R.drawable.placehoder_image)
                .into(holder.retailerImage);


        // The else branch clears the background so a recycled holder does not keep the tag from an
        // earlier retailer.
        if (cardList.get(position).getIsnew()) {

            holder.newTagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.new_tag));

        } else {

            holder.newTagImage.setBackgroundDrawable(null);
        }


        // Only the string "0" means not a favorite; any other value, e.g. "1", shows the active
        // heart.
        if (cardList.get(position).getIsfavorite().equalsIgnoreCase("0")) {

            holder.favoriteImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_inactive));

        } else {

            holder.favoriteImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_active));
        }


        ((RelativeLayout) holder.topLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // RetailerDetail gets the retailer id and the name in the same language the card
                // shows.
                Intent intent = new Intent(mActivity, RetailerDetail.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("retailorid", cardList.get(position).getRetailor_id());
                if(saved_lang.equalsIgnoreCase("ar"))
                {
                    mBundle.putString("retailorname", cardList.get(position).getName_local());

                }
                else
                {
                    mBundle.putString("retailorname", cardList.get(position).getName());

                }

                intent.putExtras(mBundle);

                mActivity.startActivity(intent);
            }
        });


        holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");

                       // An empty userid or "0" counts as not logged in, so the login prompt is
                       // shown instead of a request.
                       if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {

                        AutoLoginDialoge();

                       } else {

                        // The current flag picks the request: "0" adds the favorite, anything else
                        // removes it.
                        if (cardList.get(position).getIsfavorite().equalsIgnoreCase("0")) {

                            List<NameValuePair> param = new ArrayList<NameValuePair>();
                            param.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            param.add(new BasicNameValuePair("retailerid", cardList.get(position).getRetailor_id()));

                            Vector<Object> requestParams = new Vector<Object>();
                            requestParams.add(param);

                            // The position is passed as servicenumber so the listener can find the
                            // tapped item.
                            new webserviceaddFavorite(mActivity, requestParams, position, "Loading", "update").execute();

                        } else {

                            List<NameValuePair> param = new ArrayList<NameValuePair>();
                            param.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            param.add(new BasicNameValuePair("retailerid", cardList.get(position).getRetailor_id()));

                            Vector<Object> requestParams = new Vector<Object>();
                            requestParams.add(param);
                            new webserviceremoveFavorite(mActivity, requestParams, position, "Loading", "update").execute();

                        }
                      }
                  }

            });
    }


    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup p, int itemType) {
        // Inflating against the parent without attaching gives the item the parent's layout params
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(p.getContext()).inflate(R.layout.retailer_grid_list, p, false);

        return new CardViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid draws nothing before refreshview is called.
        int result;
        if (cardList == null) {
            result = 0;
        } else {
            result = cardList.size();
        }

        return result;

    }

    @Override
    public long getItemId(int position) {
        // The position is the item id, so ids follow positions and not retailers.
        return position;

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type, so RecyclerView reuses a
        // holder only for the same position; onCreateViewHolder ignores the type.
        return position;
    }


    /**
     * Only swaps the list reference; the caller must call a notify method for the grid to redraw.
     */
    public void refreshview(ArrayList<RetailerBean> cards) {
        this.cardList = cards;
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


    /**
     * Notified after a retailer has been added to or removed from the favorites.
     */
    public interface CallBackListener {
        /**
         * Receives ["add", position as Integer, the adapter's list] after a successful add
         * request.
         */
        void onRowClick(Vector<Object> data);
        /**
         * Receives ["remove", position as Integer, the adapter's list] after a successful remove
         * request.
         */
        void remove(Vector<Object> data);

    }

    /**
     * Both tasks call the listener without a null check, so it must be set before any favorite
     * request completes.
     */
    public void setCallBackListner(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

}
