/*
 * Lists offers shared with the user as cards with a square image, the offer name in the current
 * language, who shared it, the promo price and the date, and lets the user remove one on the
 * server. A tap on the delete layout or its image packs the offer id into a form and runs a
 * webserviceremove task. The task shows a progress dialog, posts the form to RemoveSharedOffer on
 * a worker thread and, on the main thread, toasts the server's message. Only when a reply body
 * arrived does it pass the tapped position and the list to the CallBackListener set through
 * setCallBackListner; refreshview supplies that list.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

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

import main.ClicFlyer.Bean.SharedOfferBean;
import main.ClicFlyer.CustomImage.SquareImageView;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;

import org.json.JSONObject;

public class ShareOfferAdapter extends RecyclerView.Adapter<ShareOfferAdapter.CardViewHolder> {

    private ArrayList<SharedOfferBean> cardList;
    public static boolean ImageLoaded = false;
    private Activity mActivity;
    private CallBackListener callBackListener;
    private String saved_lang;

    public ShareOfferAdapter(Activity activity) {
        mActivity=activity;
        // The language is read once here, so both the bound names and the toast text follow the
        // language at construction time.
        saved_lang            =         PrefKeep.getInstance().getLanguage();
    }

    /**
     * Reads the body as UTF-8 line by line and ends every line with a newline, so a one-line reply
     * {} comes back as {} plus a newline. A null stream gives an empty string, and the stream is
     * closed even when reading throws.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            String line;
            try {

                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }

            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(final CardViewHolder recyclerviewholder, @SuppressLint("RecyclerView") final int position) {
        // Only the code ar, in any letter case, selects the local name; any other language shows
        // the English one.
        if (saved_lang.equalsIgnoreCase("ar")) {
            recyclerviewholder.offerName.setText(cardList.get(position).getName_local());
        } else {
            recyclerviewholder.offerName.setText(cardList.get(position).getName_en());
        }
        recyclerviewholder.nameView.setText(cardList.get(position).getSharedByName());
        recyclerviewholder.amount.setText(cardList.get(position).getPromoPrice());
        recyclerviewholder.date.setText(cardList.get(position).getDate());
        // Glide is tied to the Activity, so its loads follow that Activity's lifecycle, and the
        // placeholder shows until the image arrives.
        Glide.with(mActivity)
                .load(cardList.get(position).getImage())
                .placeholder(R.drawable.placehoder_image)
                .into(recyclerviewholder.offerImage);
        // Both delete targets send the same request, and position is the index captured when this
        // row was bound; it reaches the callback as servicenumber.
        recyclerviewholder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<NameValuePair> paramsbuy = new ArrayList<>();
                paramsbuy.add(new BasicNameValuePair("id",cardList.get(position).getOfferid()));
                Vector<Object> requestParams = new Vector<>();
                requestParams.add(paramsbuy);

                // Loading is the message shown in the progress dialog while the request runs.
                webserviceremove removedevent = new webserviceremove(mActivity,requestParams, position,"Loading", "update");
                removedevent.execute();
            }
        });
        recyclerviewholder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<NameValuePair> paramsbuy = new ArrayList<>();
                paramsbuy.add(new BasicNameValuePair("id",cardList.get(position).getOfferid()));
                Vector<Object> requestParams = new Vector<>();
                requestParams.add(paramsbuy);

                webserviceremove removedevent = new webserviceremove(mActivity,requestParams, position,"Loading", "update");
                removedevent.execute();
            }
        });


    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_offer_list, viewGroup, false);
        return new CardViewHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so refreshview must have supplied a list before the adapter
        // is attached to its RecyclerView.
        return cardList.size();
    }

    public void refreshview(ArrayList<SharedOfferBean> cardList) {
        // Only the reference is replaced; the rows change once a notify method is called on the
        // adapter.
        this.cardList = cardList;
    }

    /**view holder to display each RecylerView item
     *
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        protected SquareImageView offerImage;
        protected TextView offerName;
        protected TextView nameView;
        protected TextView amount;
        protected LinearLayout deleteLayout;
        protected ImageView deleteImage;
        protected TextView date;

        public CardViewHolder(View view) {
            super(view);
            this.offerImage = (SquareImageView) view.findViewById(R.id.offer_image);
            this.offerName = (TextView) view.findViewById(R.id.offer_name);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.amount = (TextView) view.findViewById(R.id.amount);
            this.date = (TextView) view.findViewById(R.id.date);
            this.deleteLayout = (LinearLayout) view.findViewById(R.id.delete);
            this.deleteImage = (ImageView) view.findViewById(R.id.delete_image);
        }
    }
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }
    @Override
    public long getItemId(int position) {
        // With stable ids on, the id is the position, so it follows the slot and not the offer in
        // it.
        return position;
    }



    /**
     * Runs one removal request: onPreExecute shows the dialog on the main thread, doInBackground
     * posts the form off it, and onPostExecute reports the outcome. An AsyncTask can be executed
     * only once, so each tap creates a new instance.
     */
    public class webserviceremove extends AsyncTask<String, Void, String> {
        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        Vector<Object> requestParams;
        private String loadermessage;
        private int servicenumber;

        /**
         * servicenumber holds the adapter position of the tapped row.
         */
        public webserviceremove(Activity activity, Vector<Object> requestParams, int servicenumber, String loadermessage, String offerType) {
            mActivity = activity;
            this.requestParams = requestParams;
            this.loadermessage = loadermessage;
            this.servicenumber = servicenumber;
        }

        @Override
        protected String doInBackground(String... urls) {
            String methodname = "ClicFlyerAPI/RemoveSharedOffer";
            String urlServer = Utility.getBaseUrl()+ methodname;
            ArrayList<NameValuePair> paramsbuy;
            HttpClient client;
            HttpPost post;
            // Because this block returns on any failure, client and post are always assigned when
            // the request block and its finally run. Both timeouts are 15000 ms, so a server that
            // stays silent ends the wait after 15 seconds.
            try {
                int TIMEOUT_MILLISEC = 15000;
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams,
                        TIMEOUT_MILLISEC);
                HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
                // The form is the first element of requestParams, which onClick filled with an
                // ArrayList, so the cast holds.
                paramsbuy = (ArrayList<NameValuePair>) requestParams
                        .get(0);
                client = new DefaultHttpClient(httpParams);
                post = new HttpPost(urlServer);
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                return null;
            }
            try {
                // Each request carries the device id, language, app version and city id as
                // headers, while the form body holds only id.
                post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                post.addHeader("language", PrefKeep.getInstance().getLanguage());
                post.addHeader("devicetype", "android");
                post.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                post.addHeader("cityid", PrefKeep.getInstance().getCityID());
                post.setEntity(new UrlEncodedFormEntity(paramsbuy));
                HttpResponse httpResponse = client.execute(post);
                 HttpEntity httpEntity = httpResponse.getEntity();
                // A reply without an entity, or any exception, leaves the method with null; the
                // finally shuts the connection manager down in every case, including the return
                // inside this block.
                if (httpEntity != null) {
                    InputStream instream = httpEntity.getContent();
                    return convertStreamToString(instream);

                }
            } catch (Exception e) {
                // a failed request is reported as a null result
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // Once the Activity is destroyed the method stops here, so the dismissal, the toast
            // and the listener call are all left out.
            if(mActivity.isDestroyed()){
                return;
            }
            if(mProgressDialog!=null&&mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (result != null) {
                try {
                    JSONObject jada = new JSONObject(result);
                    String message = "", code = "";
                    // For ar the toast uses message_local and stays empty if that key is absent;
                    // otherwise message is required. A missing message or code throws before the
                    // toast, a missing count throws after it, and the empty catch absorbs both.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jada.has("message_local")) {
                            message = jada.getString("message_local");
                        }
                    } else {
                        message = jada.getString("message");
                    }
                    code = jada.getString("code");
                    Toast.makeText(mActivity, message + "", Toast.LENGTH_SHORT).show();
                    int count = jada.getInt("count");

                } catch (Exception ex) {


                }
                // Because this sits outside the try, a reply that is not valid JSON or lacks a key
                // still reaches the listener, with the tag remove, the row position and the
                // current list in that order.
                Vector<Object> responce = new Vector<>();
                responce.add("remove");
                responce.add(servicenumber);
                responce.add(cardList);
                callBackListener.remove(responce);

            } else {
                // Only a null result, from failed setup, a transport error or an absent body,
                // skips the listener and shows the generic exception text.
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.exceptionmessage) + "", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in a field so onPostExecute can dismiss it; its title is empty
            // and its message is the loader text.
            mProgressDialog = ProgressDialog.show(mActivity, "",
                    loadermessage);
            mProgressDialog.show();

        }
    }
    public void setCallBackListner(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
    /**
     * Receives removal results as a Vector holding the tag, the position and the list, in that
     * order; it must be set before any delete finishes.
     */
    public interface CallBackListener {
        void remove(Vector<Object> responce);
    }
}
