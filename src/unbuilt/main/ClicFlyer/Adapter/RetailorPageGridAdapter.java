/*
 * Fills a grid of flyer pages. Position 0 is a summary card built from a FlyerDetailBean: offer
 * count, page count, retailer name and logo. Each later position shows the thumbnail of page
 * position-1 from the card list. refreshview stores the list and the bean, and the item count is
 * derived from the list, so nothing is shown until refreshview has supplied one. Tapping a page
 * image reports its zero-based index, as a string, to the vinodIsListening listener. Two inner
 * AsyncTasks post a form to add or remove a favourite retailer; on success they pass a tagged
 * Vector to the CallBackListener, and on failure they show a toast.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.FlyerDetail.FlyerDetailBean;
import main.ClicFlyer.RetrofitBean.FlyerDetail.FlyerDetailDataBean;
import main.ClicFlyer.Utility.Utility;
import main.CustomFonts.Book;
import main.CustomFonts.Medium;

public class RetailorPageGridAdapter extends RecyclerView.Adapter<RetailorPageGridAdapter.CardViewHolder> {
    /**
     * Pages that follow the summary card: adapter position p shows element p-1, so element 0
     * appears at position 1.
     */
    private List<FlyerDetailDataBean> cardList;
    private Context context;
    private String namevalue;
    /**
     * Assigned only through setCallBackListner and read only in the favourite tasks'
     * onPostExecute, so it must be set before any of those tasks finishes with a result.
     */
    private CallBackListener callBackListener;
    private vinodIsListening mVinodIsListening;
    private FlyerDetailBean mFlyerDetailBean;
    private String flyerid;
    private String validityvalue;
    private String userid;
    /**
     * Read once in the constructor, so a language change made later is not seen until a new
     * adapter is built.
     */
    private final String saved_lang;
    public static boolean ImageLoaded=false;

    /**
     * remove receives results from webserviceremoveFavorite and onRowClick receives results from
     * webserviceaddFavorite; in both, the Vector holds the tag string, the service number and the
     * card list, in that order.
     */
    public interface CallBackListener {
        void remove(Vector<Object> v);

        void onRowClick(Vector<Object> v);
    }

    /**
     * Receives the tapped page's index in cardList as a decimal string, for example "2" for the
     * third page.
     */
    public interface vinodIsListening{
        void vinodHadALogicToSolveFirstScreenOpening(String position);
    }

    /**
     * Ids are just adapter positions, so an item's id changes whenever items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position  ;
    }

    @Override
    public int getItemViewType(int position) {
        // every position gets its own view type
        return position ;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Holds both cell layouts; onBindViewHolder shows either the summary layout or the page-image
     * layout and hides the other.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder
            {
        protected ImageView offerImage,retailerImage;
        protected Book retailerNameText, pageCountText;
        protected Medium offerCountText, pagesText;
        protected RelativeLayout imageLayout;
        protected LinearLayout countLayout;
        public CardViewHolder(View view) {
            super(view);

            offerImage = view.findViewById(R.id.offer_image);
            retailerImage = view.findViewById(R.id.retailer_image);
            imageLayout = view.findViewById(R.id.image_rl);
            countLayout =view.findViewById(R.id.count_rl);
            offerCountText = view.findViewById(R.id.offercount);
            retailerNameText = view.findViewById(R.id.retailorname);
            pagesText = view.findViewById(R.id.pages);
            pageCountText = view.findViewById(R.id.pagecount);

        }

    }

    /**
     * Reads the user id from the "userdetails1" shared preferences and the saved language once, at
     * construction.
     */
    public RetailorPageGridAdapter(Context mContext, vinodIsListening mVinodIsListening) {
        this.context = mContext;
        this.mVinodIsListening = mVinodIsListening;
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();

    }

    /**
     * Reads the stream as UTF-8 line by line and appends "\n" after every line, so a non-empty
     * result always ends with a newline and CRLF endings become "\n". A null stream yields "". The
     * stream is closed in finally even when reading throws, and the IOException still propagates
     * to the caller.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line = null;
        if (is != null) {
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
    /**
     * Only swaps the stored references and does not notify the RecyclerView, so the caller must
     * trigger a notify call before the grid rebinds with the new data.
     */
    public void refreshview(List<FlyerDetailDataBean> mCardList, FlyerDetailBean mFlyerDetailBean, String ID, String name, String validity) {
        this.cardList = mCardList;
        this.mFlyerDetailBean =mFlyerDetailBean;
        this.flyerid =ID;
        this.namevalue=name;
        this.validityvalue =validity;

    }
    @Override
    public void onBindViewHolder(final CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // With no bean yet, nothing is bound and the holder keeps whatever it showed before.
        if (mFlyerDetailBean != null) {
            // Position 0 is the summary card, which is why the item count is one more than the
            // page count.
            if (position==0) {
                holder.imageLayout.setVisibility(View.GONE);
                holder.countLayout.setVisibility(View.VISIBLE);
                // Picks singular or plural: 3 offers gives "3 " plus the Offers string; 1 or 0
                // gives the count plus the singular Offer string; null gives just "0" with no
                // word.
                if(mFlyerDetailBean.getTotalOffers()!=null &&  mFlyerDetailBean.getTotalOffers()>1){
                    holder.offerCountText.setText(mFlyerDetailBean.getTotalOffers() + " " +context.getResources().getString(R.string.Offers));}
                else
                holder.offerCountText.setText( mFlyerDetailBean.getTotalOffers()==null ? "0" :  mFlyerDetailBean.getTotalOffers() + " "+context.getResources().getString(R.string.Offer) );
                // Same rule for pages: a count above 1 uses the Pages string, 0 or 1 uses Page,
                // and null shows a bare "0".
                if(mFlyerDetailBean.getCount() !=null && mFlyerDetailBean.getCount()>1){
                    holder.pagesText.setText( mFlyerDetailBean.getCount() + " "+ context.getResources().getString(R.string.Pages));}
                else{
                    holder.pagesText.setText( mFlyerDetailBean.getCount() !=null   ? mFlyerDetailBean.getCount() + " "+ context.getResources().getString(R.string.Page) : "0");}
                // Any language other than "ar" (compared case-insensitively) uses the English
                // retailer name; a null name shows as empty text.
                if(saved_lang.equalsIgnoreCase("ar"))
                    holder.retailerNameText.setText(mFlyerDetailBean.getRetailernameLocal()!=null ? mFlyerDetailBean.getRetailernameLocal() :"");
                else
                    holder.retailerNameText.setText(mFlyerDetailBean.getRetailernameEn()!=null ? mFlyerDetailBean.getRetailernameEn() :"");



                // Picasso loads the logo only when the URL is non-null and passes
                // Utility.isValidURL; otherwise the placeholder is set directly.
                if (mFlyerDetailBean.getRetailerlogo() != null && Utility.isValidURL(mFlyerDetailBean.getRetailerlogo())) {
                    Picasso.get().load(mFlyerDetailBean.getRetailerlogo() ).noFade()
                            .placeholder(R.drawable.placehoder_image).into(holder.retailerImage);
                } else {
                    holder.retailerImage.setImageResource(R.drawable.placehoder_image);
                }
            }
            else {
                // Page cells: hide the summary layout and show the image layout.
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.countLayout.setVisibility(View.GONE);

                // Index is position-1 because the summary occupies slot 0; for example, position 3
                // shows cardList element 2.
                if (cardList.get(position-1).getThumbnail() != null && Utility.isValidURL(cardList.get(position-1).getThumbnail())) {
                    Picasso.get().load(cardList.get(position-1).getThumbnail() ).noFade()
                            .placeholder(R.drawable.placehoder_image).into(holder.offerImage);
                } else {
                    holder.offerImage.setImageResource(R.drawable.placehoder_image);
                }

                // The page label is the adapter position, so the first page reads "1".
                holder.pageCountText.setText( ""+position);
            }
                    // Attached in both branches, but at position 0 the image layout is GONE and
                    // receives no taps. For a page cell it reports position-1; tapping the cell
                    // labelled "3" sends "2".
                    holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mVinodIsListening.vinodHadALogicToSolveFirstScreenOpening(String.valueOf(position-1));
                        }
                    });

            }

    }

    @Override
    public RetailorPageGridAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every view type inflates the same layout, so the one-type-per-position scheme only
            // stops holders from being shared between positions.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.retailor_page_grid_list, parent, false);
            return new RetailorPageGridAdapter.CardViewHolder(itemView);
    }

    /**
     * Posts the parameters to RemoveFavoriteRetailer off the UI thread. The list of name/value
     * pairs must be element 0 of requestParams.
     */
    public class webserviceremoveFavorite extends AsyncTask<String, Void, String> {

        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        Vector<Object> requestParams;
        private String loadermessage;
        private int servicenumber;

        public webserviceremoveFavorite(
                Activity activity,
                Vector<Object> requestParams, int servicenumber, String loading_please_wait, String method) {
            this.mActivity = activity;
            this.requestParams = requestParams;
            this.loadermessage=loading_please_wait;
            this.servicenumber=servicenumber;
        }

        @Override
        protected void onPreExecute() {


            super.onPreExecute();

            // The dialog is created on the UI thread before the background work starts and is
            // dismissed in onPostExecute.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();


        }

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<NameValuePair> apiparam;
            HttpClient client;
            HttpPost httpPost;
            String actionUrl = Utility.getBaseUrl() + "ClicFlyerAPI/RemoveFavoriteRetailer";
            try {
                // The cast sits inside the try block, so a wrong element type is logged and ends
                // in a null result rather than a crash.
                apiparam = (ArrayList<NameValuePair>) requestParams.get(0);
                client = new DefaultHttpClient();
                httpPost = new HttpPost(actionUrl);
            } catch (Exception ex) {
                Log.e("exception messgage",
                        "exception", ex);
                return null;
            }
            try {
                // Sends the device's unique id as a header, with the pairs URL-encoded as a form
                // body.
                httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httpPost.setEntity(new UrlEncodedFormEntity(apiparam));
                HttpResponse response = client.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status outside 200–299 returns null, which onPostExecute reports with the
                // error toast.
                if (statusCode < 200 || statusCode >= 300) {
                    return null;
                }
                HttpEntity entity = response.getEntity();
                // A response with no entity falls through to the final return null.
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    return convertStreamToString(instream);
                }
            } catch (Exception ex) {
                // request failures are reported as a null result
            } finally {
                // Runs on every path once the client exists, including the returns inside the try
                // block, so the connection manager is always shut down.
                client.getConnectionManager().shutdown();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // If the activity is already destroyed, it returns before touching the dialog or the
            // listener.
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }


            // Any non-null body counts as success; its content is not inspected. The listener gets
            // ["remove", servicenumber, cardList].
            if (result != null) {

                Vector<Object> mVretorresponce = new Vector<Object>();
                mVretorresponce.add("remove");
                mVretorresponce.add(servicenumber);
                mVretorresponce.add(cardList);
                callBackListener.remove(mVretorresponce);
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Same flow as the remove task, but posts to AddFavoriteRetailer and, on success, calls
     * onRowClick with a Vector tagged "add".
     */
    public class webserviceaddFavorite extends AsyncTask<String, Void, String> {

        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        Vector<Object> requestParams;
        private String loadermessage;
        private int servicenumber;

        public webserviceaddFavorite(
                Activity activity,
                Vector<Object> requestParams, int servicenumber, String loading_please_wait, String method) {
            this.mActivity = activity;
            this.requestParams = requestParams;
            this.loadermessage=loading_please_wait;
            this.servicenumber=servicenumber;
        }

        @Override
        protected void onPreExecute() {


            super.onPreExecute();

            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();


        }

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<NameValuePair> apiparam;
            HttpClient client;
            HttpPost httpPost;
            String actionUrl = Utility.getBaseUrl() + "ClicFlyerAPI/AddFavoriteRetailer";
            try {
                apiparam = (ArrayList<NameValuePair>) requestParams.get(0);
                client = new DefaultHttpClient();
                httpPost = new HttpPost(actionUrl);
            } catch (Exception ex) {
                Log.e("exception messgage",
                        "exception", ex);
                return null;
            }
            try {
                httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httpPost.setEntity(new UrlEncodedFormEntity(apiparam));
                HttpResponse response = client.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode < 200 || statusCode >= 300) {
                    return null;
                }
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    // Returns the whole response body as one newline-joined string via
                    // convertStreamToString.
                    return convertStreamToString(instream);
                }
            } catch (Exception ex) {
                // request failures are reported as a null result
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }


            if (result != null) {

                Vector<Object> mVretorresponce = new Vector<Object>();
                mVretorresponce.add("add");
                mVretorresponce.add(servicenumber);
                mVretorresponce.add(cardList);
                // Hands ["add", servicenumber, cardList] to the listener's onRowClick.
                callBackListener.onRowClick(mVretorresponce);
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }

        }

    }
    @Override
    public int getItemCount() {
        // A null list gives 0 items even when the bean is set; otherwise the count is pages plus
        // the summary card, so 5 pages give 6 items.
        return cardList == null ? 0 : cardList.size()+1;
    }

    /**
     * Sets the receiver for both favourite tasks' success results.
     */
    public void setCallBackListner(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

}
