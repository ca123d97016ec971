/*
 * Shows a shopping list in a RecyclerView, one layout per row: rows tagged "0" show only a
 * category header, and other rows show an item with a check box, an offer count, an arrow and a
 * delete cross. Tapping an item's name or check box updates ShoopingFragment.mcheckArrayList and
 * calls the CallBackListener before posting the new checked state in a WebCheckUncheck task.
 * Tapping the delete cross posts a removal through WebdelallList, which calls deleteoffer only
 * when the server's JSON code is 0. Tapping the offer count or arrow opens one of two offer
 * screens with request code 1100. refreshview supplies the rows, and setCallBackListner must run
 * before any check tap or successful delete, since both call the listener without a null check.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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

import main.ClicFlyer.Bean.ShoopingListBean;
import main.ClicFlyer.Fragment.ShoopingFragment;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.AvailableOfferShoppingList;
import main.ClicFlyer.flyerClasses.SavedOfferShoopingList;
import main.CustomFonts.Bold;
import main.CustomFonts.Medium;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoopinglistAdapter extends RecyclerView.Adapter<ShoopinglistAdapter.CardViewHolder> {
	/**
	 * Used for the arrow drawables and as the Intent context, while mActivity supplies the check
	 * box drawables, starts the offer screens and hosts the tasks' toasts and dialog.
	 */
	private Context context;
	private Activity mActivity;
	/**
	 * Null until setCallBackListner is called; the click handlers and WebdelallList.onPostExecute
	 * dereference it directly.
	 */
	private CallBackListener callBackListener;
	/**
	 * Set only by refreshview, which stores the caller's reference, so positions sent to the
	 * listener index the caller's own list.
	 */
	private ArrayList<ShoopingListBean> cardList;
	/**
	 * Read once from the "userdetails1" preferences at construction and sent as "userid" in every
	 * request this adapter builds.
	 */
	private String userid;
	/**
	 * Static, so one value is shared by every instance; each new adapter resets it to false.
	 */
	public static boolean ImageLoaded=false;
	/**
	 * Read once at construction; "ar" (any case) selects the local names and the left-pointing
	 * arrows until a new adapter is built.
	 */
	private final String saved_lang;
	/**
	 * Each call gets a Vector of three entries: an action string ("check", "uncheck" or "remove"),
	 * the Integer row position, and cardList itself.
	 */
	public interface CallBackListener{
		void checkoffer(Vector<Object> mRequestData);
		void deleteoffer(Vector<Object> mRequestData);
	}
	public ShoopinglistAdapter(Context context,Activity mActivity)
	{
		ImageLoaded=false;
		this.context=context;
		this.mActivity=mActivity;
		userid= Utility.getSharedPreferenceData(context,"userdetails1", "userid");
		saved_lang = PrefKeep.getInstance().getLanguage();
	}

	/**
	 * Delegates to the default, so every row shares one view type and one layout; header and item
	 * rows differ only by which views onBindViewHolder makes visible.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can be attached before refreshview is
		// first called.
		return cardList == null ? 0 : cardList.size();
	}
	@Override
	public void onBindViewHolder(CardViewHolder card, @SuppressLint("RecyclerView") final int position) {

		// Tag "0" marks a category header: the item area is hidden and the category title is shown
		// in the current language.
		if(cardList.get(position).getTag().equalsIgnoreCase("0")){
			card.topView.setVisibility(View.GONE);
			card.categoryName.setVisibility(View.VISIBLE);
			if (saved_lang.equalsIgnoreCase("ar")){
				card.categoryName.setText(cardList.get(position).getCategory_local());
			}else {
				card.categoryName.setText(cardList.get(position).getCategory_en());
			}

		}else{
			// Any other tag is an item row; every view is set explicitly because the holder may
			// have shown a header or another item before.
			card.rightArrow.setVisibility(View.VISIBLE);
			card.topView.setVisibility(View.VISIBLE);
			card.categoryName.setVisibility(View.GONE);
			if (saved_lang.equalsIgnoreCase("ar")){
				card.itemName.setText(cardList.get(position).getItem_local());
			}else {
				card.itemName.setText(cardList.get(position).getItem_name());
			}



			// Checked status "1" strikes the item name through. The else branch clears only the
			// strike-through flag because holders are recycled and would otherwise keep the strike
			// from an earlier row.
			if(cardList.get(position).getCheckedstatus().equalsIgnoreCase("1"))
			{
				card.checkbox.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shooping_checked));
				card.itemName.setPaintFlags(card.itemName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else
			{
				card.checkbox.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.inactiveshoping));
				card.itemName.setPaintFlags(card.itemName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// Delete status "0" is normal mode; any other value swaps the count and arrow for the
			// delete cross.
			if(cardList.get(position).getDeletestatus().equalsIgnoreCase("0"))
			{
				card.deleteCross.setVisibility(View.GONE);
				card.rightArrow.setVisibility(View.VISIBLE);
				card.offerCount.setVisibility(View.VISIBLE);
			}else
			{
				card.deleteCross.setVisibility(View.VISIBLE);
				card.offerCount.setVisibility(View.GONE);
				card.rightArrow.setVisibility(View.GONE);
			}
			// Runs after the delete-mode check, so a zero count stays hidden in both modes, while
			// a count such as "3" only gets its text and stays hidden if delete mode already hid
			// it.
			if(cardList.get(position).getOffercount().trim().equals("0"))
			{
				card.offerCount.setVisibility(View.GONE);
			}else
			{
				card.offerCount.setText(cardList.get(position).getOffercount());
			}

			// The arrow is blue when getActiveOffersCount() is above zero and grey otherwise,
			// pointing left for Arabic and right for other languages.
			if(cardList.get(position).getActiveOffersCount()>0){
				if (saved_lang.equalsIgnoreCase("ar")){
					card.rightArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.leftarrowblue));
				}else {
					card.rightArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rightarrowblue));
				}
			}else {
				if (saved_lang.equalsIgnoreCase("ar")){
					card.rightArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_arrow));
				}else {
					card.rightArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.right_arrow));
				}
			}

			// Sends a single id as "itemids" with subcategoryid "0"; the row position is passed as
			// servicenumber so the task can report which row the server removed.
			card.deleteCross.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("userid",userid));						
					param.add(new BasicNameValuePair("itemids", cardList.get(position).getItemId()));
					param.add(new BasicNameValuePair("subcategoryid","0"));	
					Vector<Object> mrequestData = new Vector<>();
					mrequestData.add(param);
					WebdelallList webDeleteShoopingListItems=new WebdelallList(mActivity,mrequestData,position,"Loading","delete");
					webDeleteShoopingListItems.execute();
				}
			});

		}
		// Item name taps do the same as check box taps and are ignored in delete mode; the local
		// list state and mcheckArrayList change before the request, and a failed request only
		// shows a toast.
		card.itemName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				
				if(cardList.get(position).getDeletestatus().equalsIgnoreCase("0"))
				{
					// Checked status "0" becomes checked: the id is added, the listener gets
					// "check", and the server gets ischecked "1"; any other status takes the
					// reverse path with "uncheck" and "0".
					if(cardList.get(position).getCheckedstatus().equalsIgnoreCase("0"))
					{
						ShoopingFragment.mcheckArrayList.add(cardList.get(position).getItemId());
						Vector<Object> mcheckItem=new Vector<>();
						mcheckItem.add("check");
						mcheckItem.add(position);
						mcheckItem.add(cardList);
						callBackListener.checkoffer(mcheckItem);
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("userid",userid));
						param.add(new BasicNameValuePair("itemid",cardList.get(position).getItemId()));
						param.add(new BasicNameValuePair("ischecked","1"));
						Vector<Object> mCheckUncheckrequestData = new Vector<>();
						mCheckUncheckrequestData.add(param);
						WebCheckUncheck webCheckUncheck=new WebCheckUncheck(mActivity,mCheckUncheckrequestData,position,"Loading","delete");
						webCheckUncheck.execute();
					}else
					{
						ShoopingFragment.mcheckArrayList.remove(cardList.get(position).getItemId());
						Vector<Object> mUncheckitem=new Vector<>();
						mUncheckitem.add("uncheck");
						mUncheckitem.add(position);
						mUncheckitem.add(cardList);
						callBackListener.checkoffer(mUncheckitem);
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("userid",userid));
						param.add(new BasicNameValuePair("itemid",cardList.get(position).getItemId()));
						param.add(new BasicNameValuePair("ischecked","0"));
						Vector<Object> mCheckUncheckrequestData = new Vector<>();
						mCheckUncheckrequestData.add(param);
						WebCheckUncheck webCheckUncheck=new WebCheckUncheck(mActivity,mCheckUncheckrequestData,position,"Loading","delete");
						webCheckUncheck.execute();
					}
				}
			}
		});
		// Same behaviour as the item name tap, so either view toggles the row.
		card.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(cardList.get(position).getDeletestatus().equalsIgnoreCase("0"))
				{
					if(cardList.get(position).getCheckedstatus().equalsIgnoreCase("0"))
					{
						ShoopingFragment.mcheckArrayList.add(cardList.get(position).getItemId());
						Vector<Object> mcheckItem=new Vector<>();
						mcheckItem.add("check");
						mcheckItem.add(position);
						mcheckItem.add(cardList);
						callBackListener.checkoffer(mcheckItem);
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("userid",userid));							
						param.add(new BasicNameValuePair("itemid",cardList.get(position).getItemId()));
						param.add(new BasicNameValuePair("ischecked","1"));
						Vector<Object> mCheckUncheckrequestData = new Vector<>();
						mCheckUncheckrequestData.add(param);
						WebCheckUncheck webCheckUncheck=new WebCheckUncheck(mActivity,mCheckUncheckrequestData,position,"Loading","delete");
						webCheckUncheck.execute();
					}else
					{
						ShoopingFragment.mcheckArrayList.remove(cardList.get(position).getItemId());
						Vector<Object> mUncheckitem=new Vector<>();
						mUncheckitem.add("uncheck");
						mUncheckitem.add(position);
						mUncheckitem.add(cardList);
						callBackListener.checkoffer(mUncheckitem);
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("userid",userid));							
						param.add(new BasicNameValuePair("itemid",cardList.get(position).getItemId()));
						param.add(new BasicNameValuePair("ischecked","0"));
						Vector<Object> mCheckUncheckrequestData = new Vector<>();
						mCheckUncheckrequestData.add(param);
						WebCheckUncheck webCheckUncheck=new WebCheckUncheck(mActivity,mCheckUncheckrequestData,position,"Loading","delete");
						webCheckUncheck.execute();
					}
				}
			}
		});
		// In normal mode, a count of "0" opens AvailableOfferShoppingList and any other count
		// opens SavedOfferShoopingList; both receive the item id as "offerid" and the name in the
		// current language as "itemname".
		card.offerCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				if(cardList.get(position).getDeletestatus().equalsIgnoreCase("0"))
				{					
					if(cardList.get(position).getOffercount().trim().equals("0"))
					{
						Intent mOffers=new Intent(context, AvailableOfferShoppingList.class);
						Bundle mOfferbundle=new Bundle();
						mOfferbundle.putString("offerid",cardList.get(position).getItemId());
						if (saved_lang.equalsIgnoreCase("ar")){
							mOfferbundle.putString("itemname",cardList.get(position).getItem_local());
						}else {
							mOfferbundle.putString("itemname",cardList.get(position).getItem_name());
						}

						mOffers.putExtras(mOfferbundle);
						mActivity.startActivityForResult(mOffers, 1100);
					}else
					{
						Intent savedOffers=new Intent(context, SavedOfferShoopingList.class);
						Bundle mOfferbundle=new Bundle();
						mOfferbundle.putString("offerid",cardList.get(position).getItemId());
						if (saved_lang.equalsIgnoreCase("ar")){
							mOfferbundle.putString("itemname",cardList.get(position).getItem_local());
						}else {
							mOfferbundle.putString("itemname",cardList.get(position).getItem_name());
						}
						savedOffers.putExtras(mOfferbundle);
						mActivity.startActivityForResult(savedOffers, 1100);
					}
				}
			}
		});
		// Same navigation as the offer count tap, so both views lead to the same offer screen for
		// a row.
		card.rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					
					if(cardList.get(position).getDeletestatus().equalsIgnoreCase("0"))
					{
						if(cardList.get(position).getOffercount().trim().equals("0"))
						{
							Intent mOffers=new Intent(context, AvailableOfferShoppingList.class);
							Bundle mOfferbundle=new Bundle();
							mOfferbundle.putString("offerid",cardList.get(position).getItemId());
							if (saved_lang.equalsIgnoreCase("ar")){
								mOfferbundle.putString("itemname",cardList.get(position).getItem_local());
							}else {
								mOfferbundle.putString("itemname",cardList.get(position).getItem_name());
							}
							mOffers.putExtras(mOfferbundle);
							mActivity.startActivityForResult(mOffers, 1100);
						}else
						{
							Intent savedOffers=new Intent(context, SavedOfferShoopingList.class);
							Bundle mOfferbundle=new Bundle();
							mOfferbundle.putString("offerid",cardList.get(position).getItemId());
							if (saved_lang.equalsIgnoreCase("ar")){
								mOfferbundle.putString("itemname",cardList.get(position).getItem_local());
							}else {
								mOfferbundle.putString("itemname",cardList.get(position).getItem_name());
							}
							savedOffers.putExtras(mOfferbundle);
							mActivity.startActivityForResult(savedOffers, 1100);
						}
					}
			}
		});

	}
	@Override
	public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflates with attachToRoot false because the RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shooping_grid_list, viewGroup, false);
		return new CardViewHolder(itemView);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's views once per holder; the casts require item_name to be a Medium and
	 * category_name a Bold in the layout.
	 */
	public class CardViewHolder extends RecyclerView.ViewHolder{
		protected Medium itemName;		
		protected ImageView checkbox;
		protected RelativeLayout topView;
		protected Bold categoryName;
		protected TextView offerCount;
		protected ImageView rightArrow;
		protected ImageView deleteCross;

		public CardViewHolder(View view) {
			super(view);
			itemName=(Medium)view.findViewById(R.id.item_name);	
			checkbox=(ImageView)view.findViewById(R.id.checkbox);
			topView=(RelativeLayout)view.findViewById(R.id.top_view);
			categoryName=(Bold)view.findViewById(R.id.category_name);
			offerCount=(TextView)view.findViewById(R.id.offer_count);
			deleteCross=(ImageView)view.findViewById(R.id.delete_Cross);
			rightArrow=(ImageView)view.findViewById(R.id.right_arrow);


		}
	}
	// convert InputStream to String
	@SuppressWarnings("resource")
    private String convertStreamToString(InputStream is) throws IOException {
		StringBuilder sb2 = new StringBuilder();
		if (is != null) {
			BufferedReader reader = null;
			try {

				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb2.append(line).append("\n");
				}
			} finally {
				is.close();
			}
		}

	    return sb2.toString();
	    
	}

	/**
	 * Only replaces the reference; the caller must notify the adapter for the RecyclerView to
	 * redraw.
	 */
	public void refreshview(ArrayList<ShoopingListBean> mCardList){
		this.cardList=mCardList;
	}
	public void setCallBackListner(CallBackListener callBackListner) {
		callBackListener=callBackListner;
		
	}

	@Override
	public void setHasStableIds(boolean hasStableIds) {

		super.setHasStableIds(hasStableIds);
	}

	/**
	 * Posts a check or uncheck for one item and returns the raw response body, or null on any
	 * failure; servicenumber and loadermessage are stored but this task shows no dialog.
	 */
	public class WebCheckUncheck extends AsyncTask<String, Void, String>
    {	
		Vector<Object> requestData;
		private int servicenumber;
		private Activity mActivity;
		private String loadermessage;
		public WebCheckUncheck(Activity mActivity, Vector<Object> mrequestData, int servicenumber, String loadermessage,String tag)
		{		
			this.mActivity=mActivity;
			this.requestData=mrequestData;
			this.servicenumber=servicenumber;
		    this.loadermessage=loadermessage;
		}
		private ProgressDialog mProgressDialog;
		protected String doInBackground(String... arg0)
		{
			String mUrl = null;
			
				 mUrl=Utility.getBaseUrl()+"ClicFlyerAPI/CheckUncheckItemInShoppingList";
				// make Call to the url
		        try {
		        	// Both the connect and the read timeout are 15000 ms, so a stalled server
		        	// fails the call after 15 seconds at each stage.
		        	HttpParams httpParameters = new BasicHttpParams();
	    			// Set the timeout in milliseconds until a connection is established.
	    			int timeoutConnection = 15000;
	    			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	    			// Set the default socket timeout (SO_TIMEOUT) 
	    			// in milliseconds which is the timeout for waiting for data.
	    			int timeoutSocket = 15000;
	    			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		        	// The first entry of requestData must be an ArrayList of NameValuePair, as the
		        	// click handlers build it; any other type throws and is caught, giving null.
		        	ArrayList<NameValuePair> requestData1=(ArrayList<NameValuePair>) requestData.get(0);
					HttpClient client = new DefaultHttpClient(httpParameters);
					HttpPost post = new HttpPost(mUrl);
					try {
						// The headers identify the device, language, app version and city, and
						// each call to the preferences reads them at request time.
						post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
						post.addHeader("language", PrefKeep.getInstance().getLanguage());
						post.addHeader("devicetype","android");
						post.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
						post.addHeader("cityid", PrefKeep.getInstance().getCityID());
						post.setEntity(new UrlEncodedFormEntity(requestData1));
						HttpResponse response = client.execute(post);
						HttpEntity resEntity = response.getEntity();
						// A response with no entity falls through to the final return null.
						if (resEntity != null) {
							InputStream in_s = resEntity.getContent();
							return convertStreamToString(in_s);
						}
					} catch (Exception e) {
						return null;
					} finally {
						// Shuts the client down in finally so the connection is released whether
						// the call returned a body or threw.
						client.getConnectionManager().shutdown();
					}					
		         
		        } catch (Exception e) {   
		            Log.e("exception messgage", "exception", e);		            
		            return null;
		        }
			return null;
		}
		/**
		 * Only a null result is reported; a returned body is not parsed, so a server-side error
		 * code shows no message.
		 */
		protected void onPostExecute(String result)
		{	
				if (result == null)
				{
					Toast.makeText(mActivity,mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();					
				}
		}			
		
		protected void onPreExecute()
		{			
			super.onPreExecute();	
			}
			
    }
	/**
	 * Posts the removal of one item and, on a success code, tells the listener which row to
	 * remove; it shows a blocking progress dialog while running.
	 */
	public class WebdelallList extends AsyncTask<String, Void, String>
    {	
		Vector<Object> requestData;
		private int servicenumber;
		private Activity mActivity;
		private String loadermessage;
		public WebdelallList(Activity mActivity, Vector<Object> mrequestData, int servicenumber, String loadermessage,String tag)
		{		
			this.mActivity=mActivity;
			this.requestData=mrequestData;
			this.servicenumber=servicenumber;
		    this.loadermessage=loadermessage;
		}
		private ProgressDialog mProgressDialog;
		protected String doInBackground(String... arg0)
		{
			String mUrl = null;	
				 mUrl=Utility.getBaseUrl()+"ClicFlyerAPI/RemoveItemsFromShoppingList";
				// make Call to the url
		        try {
		        	HttpParams httpParameters = new BasicHttpParams();
	    			// Set the timeout in milliseconds until a connection is established.
	    			int timeoutConnection = 15000;
	    			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	    			// Set the default socket timeout (SO_TIMEOUT) 
	    			// in milliseconds which is the timeout for waiting for data.
	    			int timeoutSocket = 15000;
	    			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		        	ArrayList<NameValuePair> requestData1=(ArrayList<NameValuePair>) requestData.get(0);
					HttpClient client = new DefaultHttpClient(httpParameters);
					HttpPost post = new HttpPost(mUrl);
					try {
						post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
						post.addHeader("language", PrefKeep.getInstance().getLanguage());
						post.addHeader("devicetype","android");
						post.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
						post.addHeader("cityid",PrefKeep.getInstance().getCityID());
						post.setEntity(new UrlEncodedFormEntity(requestData1));
						HttpResponse response = client.execute(post);
						HttpEntity resEntity = response.getEntity();
						if (resEntity != null) {
							InputStream in_s = resEntity.getContent();
							return convertStreamToString(in_s);
						}
					} catch (Exception e) {
						Log.e("exception messgage", "exception", e);
						return null;
					} finally {
						client.getConnectionManager().shutdown();
					}
					
		         
		        } catch (Exception e) {   
		            Log.e("exception messgage", "exception", e);		            
		            return null;
		        }
			return null;
		}
		protected void onPostExecute(String result)
		{	
			// Skips all UI work once the activity is destroyed, since neither the dialog nor the
			// toast can use it then.
			if(mActivity.isDestroyed()){
				return;
			}
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(mActivity,mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
			}
				if (result != null)
				{				
					try {
						// A body missing "message" or "code", or one that is not JSON, throws
						// JSONException, which is only logged, so no callback and no toast follow.
						JSONObject bookmarkAdd = new JSONObject(result);
						String message = bookmarkAdd.getString("message");
						int responseCode = bookmarkAdd.getInt("code");
						// The code is compared as text, so 0 gives "0" and matches, while 10 gives
						// "10" and does not.
						if(String.valueOf(responseCode).equalsIgnoreCase("0"))
						{
							// servicenumber holds the row position passed by the delete cross, so
							// the listener learns which entry of cardList to drop.
							Vector<Object> mDeleteitem=new Vector<>();
							mDeleteitem.add("remove");
							mDeleteitem.add(servicenumber);
							mDeleteitem.add(cardList);
							callBackListener.deleteoffer(mDeleteitem);
						}
					} catch (JSONException e) {
						
						Log.e("exception messgage", "exception", e);
					
					}
				}
		}			
		
		protected void onPreExecute()
		{			
			super.onPreExecute();	
			// The dialog shows loadermessage, "Loading" from the delete cross, and is dismissed in
			// onPostExecute unless the activity was destroyed first.
			mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
			mProgressDialog.show();		
			}
			
    }

}
