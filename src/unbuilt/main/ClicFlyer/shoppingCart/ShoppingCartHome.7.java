/*
 * Runs a shopping-cart screen that shows either a grouped, expandable list of shopping items or a
 * saved-offers fragment, depending on the current filter. onCreate reads notification extras and
 * preferences and builds the views. onResume reloads the local list, hides the delete and share
 * bars, refreshes from the server when online and no share was canceled, and then picks which view
 * to show. Items and offers are removed through remote calls when online. When offline, they are
 * marked deleted in the locally stored cart copy and pruned from the grouped map the adapter
 * displays. The public static mcheckArrayList holds the checked ids that the removal methods read
 * and then clear.
 */
package main.ClicFlyer.shoppingCart;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.database.room.DataBaseHelper;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.adapterShopping.MyExpandableListAdapter;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingHeaderPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate, SaveOfferFragment.SavedOfferCheckboxListner {
	ArrayList<ShoppingListItem> allShoppingItems;
	public ShoppingCartPojo mshoppingCartPojo;
	private FrameLayout myOffersFrame;
	/**
	 * Checked ids are stored as strings. Because the list is static it outlives any one activity
	 * instance, so each removal path clears it once it has used it.
	 */
	public static ArrayList<String> mcheckArrayList = new ArrayList();
	public static ArrayList<ShoppingHeaderPojo> header_selection = new ArrayList<>();
	private AlarmManager alarmMgr;
	public static boolean isRefreshOk = true;
	/**
	 * When true, onResume skips the server refresh.
	 */
	public static boolean shareCanceled = false;
	private String userid, language, currentFilter, isAlarmon;
	private RelativeLayout toolbar_head, select_toolbar;
	/**
	 * Cleared after an offline offer removal.
	 */
	private boolean isOfferEditingOn = false;
	private FrameLayout adContainerView;
	private AdView adView;
	private int notificationId = 0;
	private boolean isNotificationClick = false;
	private LinearLayout bottom_viewGroup;
	private DataBaseHelper dataBaseHelper;
	private ExpandableListView listView;
	private ProgressDialog mProgressDialog;
	private boolean offersRetailerModeOn;
	private View overlay_Collapse_Btn;
	private LinearLayout view_delete;
	private LinearLayout view_share;
	private MyExpandableListAdapter xAdapter;
	/**
	 * Maps each group title to the items the adapter shows. LinkedHashMap keeps groups in
	 * insertion order, and groupTitle must hold the same keys because offline removal deletes from
	 * both together.
	 */
	private final LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail = new LinkedHashMap<>();
	private final ArrayList<String> groupTitle = new ArrayList<>();
	/**
	 * Cleared after an item removal, both on the offline path and on server success.
	 */
	private final ArrayList<String> unListed_Ids = new ArrayList<>();
	private final ArrayList<String> shareUrlMultiple = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart_home);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Extras may be missing entirely. notificationId defaults to 0, and analytics are saved
		// only for a notification click, with the id sent as text, for example 7 becomes "7".
		if(bundle != null && !bundle.isEmpty()){
			notificationId = bundle.getInt("notificationId",0);
			isNotificationClick = bundle.getBoolean("notificationclick",false);
			if(isNotificationClick){
				saveAnalytics(ShoppingCartHome.this, ""+ notificationId, "NOTIFICATION_CLICK");
			}
		}
		dataBaseHelper = DataBaseHelper.getDB(ShoppingCartHome.this);
		alarmMgr = (AlarmManager) baseContext.getSystemService(Context.ALARM_SERVICE);
		isAlarmon = Utility.getSharedPreferenceData(baseContext, "userdetails1", "alarm_shop");
		language = PrefKeep.getInstance().getLanguage();
		// After an app update the filter resets to "My Offers" in both the field and the stored
		// preferences.
		if(isAppUpdated()){
			currentFilter = "My Offers";
			Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "current_filter", "My Offers");
		}
		initzviews();
		checkAlarm();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setLocaleForcalender();
		// Dismissing a dialog that is still showing keeps it from outliving the activity's window.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	@Override
	protected void onPause() {
		super.onPause();
		setLocaleForcalender();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored list loads first, so the screen has data even when offline or when the server
		// refresh is skipped.
		getLocalShoppingList();
		if (view_delete.getVisibility() == View.VISIBLE) {
			view_delete.setVisibility(View.GONE);
		}
		if (view_share.getVisibility() == View.VISIBLE) {
			view_share.setVisibility(View.GONE);
			shareUrlMultiple.clear();
		}
		offersRetailerModeOn = false;
		// A canceled share suppresses the refresh. Otherwise a refresh happens only with internet,
		// and isRefreshOk is re-armed before it.
		if (!shareCanceled) {
			if (Utility.isInternetAvailable(baseContext)) {
				isRefreshOk = true;
				getShoppingList();
			}
		}
		// The comparison ignores case. Any filter other than "My Offers" shows the item list,
		// while "My Offers" swaps a fresh SaveOfferFragment into flContent on every resume.
		if (!currentFilter.equalsIgnoreCase("My Offers")) {
			listView.setVisibility(View.VISIBLE);
			bottom_viewGroup.setVisibility(View.VISIBLE);
			myOffersFrame.setVisibility(View.GONE);
			overlay_Collapse_Btn.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			overlay_Collapse_Btn.setVisibility(View.VISIBLE);
			bottom_viewGroup.setVisibility(View.GONE);
			myOffersFrame.setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new SaveOfferFragment()).commit();
		}
	}

	@Override
	public void oncheckboxlistner(String chk) {
		try {
			if (chk.equalsIgnoreCase("removeAll")) {
				showToast(1);
			} else {
				toolbar_head.setVisibility(View.VISIBLE);
				select_toolbar.setVisibility(View.GONE);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	/**
	 * itemIds is sent as-is only on the online path. The offline path works from mcheckArrayList
	 * instead.
	 */
	public void removeItems(String itemIds) {
		// Offline: mark the checked items as deleted in the local copy and update the list
		if(!Utility.isInternetAvailable(baseContext)){
			header_selection.clear();
			unListed_Ids.clear();
			List<ShoppingListItem> shoppingListItems = mshoppingCartPojo.getShoppingListItems();
			for (ShoppingListItem shoppingListItem : shoppingListItems) {
				// Ids are compared as text, so a shopping list id of 42 matches a checked "42".
				// Matches are flagged with action 2 rather than deleted, so the stored copy keeps
				// them.
				if(mcheckArrayList.contains(""+shoppingListItem.getShoppingListId())){
					shoppingListItem.setAction(2);
				}
			}
			mshoppingCartPojo.setShoppingListItems(new ArrayList<>(shoppingListItems));
			insertIntoDB(mshoppingCartPojo,1);

			for(String gTitle : grouplistDetail.keySet()){
				ArrayList<ShoppingListItem> shoppingItemWithHeader = grouplistDetail.get(gTitle);
				// Runs removeIf once per checked position. p is copied into index because a lambda
				// can only capture an effectively final variable.
				for(int p=0; p<mcheckArrayList.size();p++){
					int index = p;
					shoppingItemWithHeader.removeIf(s -> isRemovedItem(index, s));
				}
			}
			// Drop empty groups; restart the scan after each removal
			for(int o=0; o<groupTitle.size(); o++){
				if(grouplistDetail.get(groupTitle.get(o)).size() == 0){
					grouplistDetail.remove(groupTitle.get(o));
					groupTitle.remove(o);
					// Setting o to -1 restarts the scan at 0 after the increment. For example,
					// with titles A, B and C where B is empty, B is removed at o=1 and the scan
					// then rechecks A and C.
					o = -1;
				}
			}
			mcheckArrayList.clear();
			// If no groups remain, the empty-cart view replaces the list and the header selection
			// is cleared. Otherwise the header edit list is rebuilt.
			if (grouplistDetail.size() == 0) {
				showEmptyCart();
				header_selection.clear();
			}else{
				setHeaderEditList();
			}
			xAdapter.refreshList(grouplistDetail);
			xAdapter.notifyDataSetChanged();
			return;
		}
		// The progress indicator is hidden again in both onError and onNext.
		showProgressUpdate(true);
		RetrofitClient.getClient().removeItems("YOUR_API_KEY", userid, itemIds)
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<SuccessModel>() {
					@Override
					public void onError(Throwable throwable) {
						// This returns early when the activity was destroyed while the request was
						// in flight, so destroyed views are never touched.
						if (isDestroyed())
							return;
						showProgressUpdate(false);
						try {
							Log.e("Error happend", "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
					}
					@Override
					public void onNext(SuccessModel successModel) {
						if (isDestroyed())
							return;
						showProgressUpdate(false);
						// The label is taken before the checked list is cleared. One id gives
						// "single"; zero or several give "multiple".
						String eventLabel = mcheckArrayList.size() == 1 ? "single" : "multiple";
						mcheckArrayList.clear();
						// Only code 0 updates the list. On other codes the checked ids are still
						// cleared but nothing is removed from the screen.
						if (successModel != null && successModel.getCode() == 0) {
							unListed_Ids.clear();
							try {
								EventBus.getDefault().post(new HelloWorldEvent("ShoppingScreen", "Offids", "Remove", eventLabel));
							} catch (Exception e) {
								e.printStackTrace();
							}
							runRemoveItemsFromList(itemIds);
						}
					}

					@Override
					public void onComplete() {
					}
				});
	}

	public void removeOffers(String offerIds) {
		if(Utility.isInternetAvailable(baseContext)){
			// The split is used only to count offers for analytics; for example, "12,15" counts 2.
			List<String> list = Arrays.asList(offerIds.split(","));
			showProgressUpdate(true);
			RetrofitClient.getClient().removeOffers("YOUR_API_KEY", userid, offerIds)
					.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<SuccessModel>() {
						@Override
						public void onError(Throwable throwable) {
							if (isDestroyed())
								return;
							showProgressUpdate(false);
							try {
								Log.e("Error happend", "");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
						}

						@Override
						public void onNext(SuccessModel successModel) {
							if (isDestroyed())
								return;
							showProgressUpdate(false);
							// The count is reported before the success check, so it is sent even
							// when the server returns a nonzero code.
							CleverTapManager.cleverTabRemoveCart(getApplicationContext(),"SAVEOFFERCOUNT",list.size());
							if (successModel != null && successModel.getCode() == 0) {
								if (offersRetailerModeOn) {
									offersRetailerModeOn = false;
								}
								runDeleteFromCurrentList(offerIds, 0);
								try {
									EventBus.getDefault().post(new HelloWorldEvent("ShoppingScreen", offerIds, "Remove", "single"));
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}

						@Override
						public void onComplete() {
						}
					});
		}else{
			// Offline: mark the checked offers as deleted in the local copy and update the list
			List<ShoppingListItem> shoppingListItems = mshoppingCartPojo.getShoppingListItems();
			for (ShoppingListItem shoppingListItem : shoppingListItems) {
				// Every offer loses its editable and selected state, not just the checked ones.
				// Only checked offers are flagged with action 2 in the stored copy.
				for (SavedOfferShopping savedOfferShop : shoppingListItem.getSavedOffersList()) {
					String offerId = String.valueOf(savedOfferShop.getOfferId());
					if (mcheckArrayList.contains(offerId)) {
						savedOfferShop.setAction(2);
					}
					savedOfferShop.setEditable(false);
					savedOfferShop.setSelected(false);
				}
				shoppingListItem.setSavedOffersList(new ArrayList<>(shoppingListItem.getSavedOffersList()));
			}
			mshoppingCartPojo.setShoppingListItems(new ArrayList<>(shoppingListItems));
			insertIntoDB(mshoppingCartPojo,1);

			if (offersRetailerModeOn) {
				offersRetailerModeOn = false;
			}
			isOfferEditingOn = false;
			for(String gTitle : grouplistDetail.keySet()){
				ArrayList<ShoppingListItem> shoppingItemWithHeader = grouplistDetail.get(gTitle);
				for(ShoppingListItem shoppingItem : shoppingItemWithHeader){
					List<SavedOfferShopping> savedOfferList = shoppingItem.getSavedOffersList();
					for (String ids : mcheckArrayList) {
						// removeIf runs once per checked id. The size guard skips items that have
						// no offers left.
						if(savedOfferList.size() > 0){
							savedOfferList.removeIf(s -> isRemovedOffer(ids, s));
						}
					}
					for (SavedOfferShopping savedOfferShop : savedOfferList) {
						savedOfferShop.setEditable(false);
						savedOfferShop.setSelected(false);
					}
					shoppingItem.setSavedOffersList(new ArrayList<>(savedOfferList));
				}
				// Each group is replaced with a copied list so the adapter receives fresh list
				// instances.
				grouplistDetail.put(gTitle, new ArrayList<>(shoppingItemWithHeader));
			}
			mcheckArrayList.clear();
			setHeaderEditList();
			xAdapter.refreshList(grouplistDetail);
			xAdapter.notifyDataSetChanged();
		}
	}

	public void setAdSize() {
		adView.setAdUnitId(getString(R.string.search_shopping_result));
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		AdRequest adRequest;
		// When the stored flag is "1", the request carries the "npa" extra so the AdMob adapter
		// asks for non-personalized ads. Otherwise a plain request is built.
		if (Objects.equals(PrefKeep.getInstance().getnPA_Ads(), "1")) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().
					addNetworkExtrasBundle(AdMobAdapter.class, extras).
					build();
		} else {
			adRequest = new AdRequest.Builder().build();
		}
		adView.loadAd(adRequest);
		adContainerView.setVisibility(View.VISIBLE);
	}

	public void setNotification(Calendar calendar) {
		// From Android 12 (S) an exact alarm is set only when the app may schedule one; otherwise
		// nothing is scheduled and no notice is given. Older versions always schedule.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			if (alarmMgr.canScheduleExactAlarms()) {
				setAlarm(calendar);
			}
		} else {
			setAlarm(calendar);
		}
	}
}
