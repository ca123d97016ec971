/*
 * Shows a retailer's stores as cards in a RecyclerView, filling each card from a StoreBean and
 * wiring its contact icons and the card tap. The host activity supplies the retailer name at
 * construction and later receives email-compose calls. refreshview swaps in the store list and
 * banner data that onBindViewHolder and the tap handlers read. Binding picks Arabic or English
 * fields by the saved language, shows only the icons that have data, and hides the bottom bar when
 * nothing in it is visible. Each tap logs an analytics event, then opens a browser, dialer,
 * WhatsApp URL, contact-list callback or StoreDetail.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import main.ClicFlyer.Bean.StoreBean;
import main.ClicFlyer.Bean.StoreDetailBannerBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.WhappListner;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.StoreDetail;

/**
 * Recycleview Adapter to show list of stores of a retailer
 */
public class StoreGridAdapter extends RecyclerView.Adapter<StoreGridAdapter.CardViewHolder> {

    /**
     * Null until refreshview runs, which is why getItemCount guards for null.
     */
    private ArrayList<StoreBean> cardList;
    /**
     * Stays empty when the host is neither RetailerDetail nor RetailerStore; it is sent with every
     * analytics event and to StoreDetail.
     */
    private String retailerName = "";
    private Context context;
    /**
     * Used for resources, starting activities, the WhatsApp package lookup and routing email to
     * the host type.
     */
    private Activity mActivity;
    private String userid;
    /**
     * Read once per adapter; "ar" in any letter case selects the _local name, address and
     * description, and any other value selects English.
     */
    private final String saved_lang;
    /**
     * Receives the whole contact list with tag "WH" or "PH" when a tapped WhatsApp or phone icon
     * does not hold exactly one number.
     */
    private WhappListner whappListner;
    /**
     * Static, so one value is shared by every instance; each constructor resets it to false.
     */
    public static boolean ImageLoaded;
    /**
     * Passed unchanged to StoreDetail on every card tap.
     */
    private StoreDetailBannerBean storeDetailBannerBean;

    /**
     * Constructor with 3 params
     *
     * @param context Set context object
     */
    public StoreGridAdapter(Context context, Activity mActivity, WhappListner whappListner) {
        ImageLoaded = false;
        this.context = context;
        this.whappListner = whappListner;
        this.mActivity = mActivity;
        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
        // The name is copied at construction, so a later change on the host is not seen here.
        if (mActivity instanceof RetailerDetail) {
            retailerName = ((RetailerDetail) mActivity).retailorname;
        } else if (mActivity instanceof RetailerStore) {
            retailerName = ((RetailerStore) mActivity).retailor_name;
        }
    }

    /**
     * Refresh view for store data
     *
     * @param cardList Store data list
     */
    public void refreshview(ArrayList<StoreBean> cardList, StoreDetailBannerBean storeDetailBannerBean) {
        // Only the references are stored; this method does not itself notify the RecyclerView of
        // the change.
        this.cardList = cardList;
        this.storeDetailBannerBean = storeDetailBannerBean;
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (saved_lang.equalsIgnoreCase("ar")) {

            if (cardList.get(position).getDistance() != null) {
                holder.kmLl.setVisibility(View.VISIBLE);
                // The distance string is parsed as a double and capped for display. For example,
                // "120.5" shows "99.9 " plus the KM string, while "3.2" shows "3.2 " plus KM. A
                // non-numeric string throws NumberFormatException here.
                if (Double.parseDouble(cardList.get(position).getDistance()) > 99.9) {
                    holder.distanceCtv.setText("99.9 " + mActivity.getResources().getString(R.string.KM));
                } else {
                    holder.distanceCtv.setText(cardList.get(position).getDistance() + " " + mActivity.getResources().getString(R.string.KM));
                }
            } else {
                holder.kmLl.setVisibility(View.GONE);

            }

            // trim is called directly on the local name and address, so both must be non-null at
            // this point.
            holder.locName.setText(cardList.get(position).getName_local().trim());
            holder.address.setText(cardList.get(position).getAddress_local().trim());
            // The pin and address row hide when the address is null or blank after trimming; for
            // example, "  " hides them.
            if (cardList.get(position).getAddress_local() == null || cardList.get(position).getAddress_local().trim().equalsIgnoreCase("")) {
                holder.ivPin.setVisibility(View.GONE);
                holder.rlAdress.setVisibility(View.GONE);
            } else {
                holder.ivPin.setVisibility(View.VISIBLE);
                holder.rlAdress.setVisibility(View.VISIBLE);
            }

        } else {
            if (cardList.get(position).getDistance() != null) {
                holder.kmLl.setVisibility(View.VISIBLE);
                if (Double.parseDouble(cardList.get(position).getDistance()) > 99.9) {
                    holder.distanceCtv.setText("99.9" + " " + mActivity.getResources().getString(R.string.KM));
                } else {
                    holder.distanceCtv.setText(cardList.get(position).getDistance() + " " + mActivity.getResources().getString(R.string.KM));
                }
            } else {
                holder.kmLl.setVisibility(View.GONE);

            }

            // The English name is trimmed directly and must be non-null. The address falls back to
            // empty text when null.
            holder.locName.setText(cardList.get(position).getName_en().trim());
            holder.address.setText(cardList.get(position).getAddress() != null ? cardList.get(position).getAddress().trim() : "");
            if (cardList.get(position).getAddress() == null || cardList.get(position).getAddress().trim().equalsIgnoreCase("")) {
                holder.ivPin.setVisibility(View.GONE);
                holder.rlAdress.setVisibility(View.GONE);
            } else {
                holder.ivPin.setVisibility(View.VISIBLE);
                holder.rlAdress.setVisibility(View.VISIBLE);
            }
        }


        // The WhatsApp and phone icons show only for a non-null, non-empty contact list.
        if (cardList.get(position).getFlyerStoresWhatsappContact() != null && cardList.get(position).getFlyerStoresWhatsappContact().size() > 0) {
            holder.imgWhapp.setVisibility(View.VISIBLE);

        } else {
            holder.imgWhapp.setVisibility(View.GONE);

        }

        if (cardList.get(position).getFlyerStoresCallContact() != null && cardList.get(position).getFlyerStoresCallContact().size() > 0) {
            holder.imgPhone.setVisibility(View.VISIBLE);

        } else {
            holder.imgPhone.setVisibility(View.GONE);

        }

        // Web and email show for any non-empty string. A whitespace-only value still shows its
        // icon, because only "" is rejected.
        if (cardList.get(position).getWebsite() != null && !cardList.get(position).getWebsite().equalsIgnoreCase("")) {
            holder.imgWeb.setVisibility(View.VISIBLE);
        } else {
            holder.imgWeb.setVisibility(View.GONE);
        }
        if (cardList.get(position).getEmail() != null && !cardList.get(position).getEmail().equalsIgnoreCase("")) {
            holder.imgEmail.setVisibility(View.VISIBLE);
        } else {
            holder.imgEmail.setVisibility(View.GONE);
        }

        // Listeners are recreated on every bind and replace those on the recycled views. Each
        // captures position and reads cardList at tap time, so a swapped list yields that
        // position's current entry.
        holder.imgEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store id and retailer id are parsed as int and the distance as float; each
                // falls back to 0 when null or "". For example, id "42" gives 42 and id "" gives
                // 0. A non-numeric id throws NumberFormatException.
                CleverTapUtility.cleverTabStoreContactIconClick(context, cardList.get(position).getId() != null && !cardList.get(position).getId().equals("") ? Integer.parseInt(cardList.get(position).getId()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRetailorId() != null && !cardList.get(position).getRetailorId().equals("") ? Integer.parseInt(cardList.get(position).getRetailorId()) : 0, retailerName, "MAIL", cardList.get(position).getDistance() != null && !cardList.get(position).getDistance().equals("") ? Float.valueOf(cardList.get(position).getDistance()) : 0, "RETAILER STORE LIST PAGE");

                String[] emailArray = {cardList.get(position).getEmail()};
                // Composing is delegated to the host activity; for any other host type, the tap
                // only logs the event.
                if (mActivity instanceof RetailerDetail) {
                    ((RetailerDetail) mActivity).composeEmail(emailArray);
                } else if (mActivity instanceof RetailerStore) {

                    ((RetailerStore) mActivity).composeEmail(emailArray);
                }
            }
        });
        holder.imgWeb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CleverTapUtility.cleverTabStoreContactIconClick(context, cardList.get(position).getId() != null && !cardList.get(position).getId().equals("") ? Integer.parseInt(cardList.get(position).getId()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRetailorId() != null && !cardList.get(position).getRetailorId().equals("") ? Integer.parseInt(cardList.get(position).getRetailorId()) : 0, retailerName, "WEBSITE", cardList.get(position).getDistance() != null && !cardList.get(position).getDistance().equals("") ? Float.valueOf(cardList.get(position).getDistance()) : 0, "RETAILER STORE LIST PAGE");
                String url = cardList.get(position).getWebsite();
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, "Invalid Url", Toast.LENGTH_SHORT).show();

                }
            }
        });
        holder.imgWhapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CleverTapUtility.cleverTabStoreContactIconClick(context, cardList.get(position).getId() != null && !cardList.get(position).getId().equals("") ? Integer.parseInt(cardList.get(position).getId()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRetailorId() != null && !cardList.get(position).getRetailorId().equals("") ? Integer.parseInt(cardList.get(position).getRetailorId()) : 0, retailerName, "WHATSAPP", cardList.get(position).getDistance() != null && !cardList.get(position).getDistance().equals("") ? Float.valueOf(cardList.get(position).getDistance()) : 0, "RETAILER STORE LIST PAGE");

                // Exactly one number opens WhatsApp directly. Several numbers go to whappListner;
                // the icon is hidden when the list is null or empty.
                if (cardList.get(position).getFlyerStoresWhatsappContact() != null && cardList.get(position).getFlyerStoresWhatsappContact().size() == 1) {

                    String url = "https://api.whatsapp.com/send?phone=" + cardList.get(position).getFlyerStoresWhatsappContact().get(0);
                    try {
                        PackageManager pm = mActivity.getPackageManager();
                        // getPackageInfo throws NameNotFoundException when the com.whatsapp
                        // package is absent, which turns this lookup into an install check before
                        // the api.whatsapp.com URL is opened.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        mActivity.startActivity(i);
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(mActivity, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                        Log.e("exception messgage", "exception", e);

                    }

                } else {
                    // The full list is handed off with tag "WH" so the listener can let the user
                    // pick a number.
                    whappListner.getContact(cardList.get(position).getFlyerStoresWhatsappContact(), "WH");
                }
            }
        });
        holder.imgPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CleverTapUtility.cleverTabStoreContactIconClick(context, cardList.get(position).getId() != null && !cardList.get(position).getId().equals("") ? Integer.parseInt(cardList.get(position).getId()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRetailorId() != null && !cardList.get(position).getRetailorId().equals("") ? Integer.parseInt(cardList.get(position).getRetailorId()) : 0, retailerName, "CALL", cardList.get(position).getDistance() != null && !cardList.get(position).getDistance().equals("") ? Float.valueOf(cardList.get(position).getDistance()) : 0, "RETAILER STORE LIST PAGE");

                if (cardList.get(position).getFlyerStoresCallContact() != null && cardList.get(position).getFlyerStoresCallContact().size() == 1) {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call. "+" is prefixed, so a stored "123" becomes tel:+123.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+" + cardList.get(position).getFlyerStoresCallContact().get(0), null));
                    mActivity.startActivity(intent);
                } else {
                    // Several numbers go to the listener with tag "PH", matching the WhatsApp
                    // path.
                    whappListner.getContact(cardList.get(position).getFlyerStoresCallContact(), "PH");
                }
            }
        });
        holder.topLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                 * clevertap event add
                 * */
                CleverTapUtility.cleverTabStoreClick(context, cardList.get(position).getId() != null && !cardList.get(position).getId().equals("") ? Integer.parseInt(cardList.get(position).getId()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRetailorId() != null && !cardList.get(position).getRetailorId().equals("") ? Integer.parseInt(cardList.get(position).getRetailorId()) : 0, retailerName, cardList.get(position).getDistance() != null && !cardList.get(position).getDistance().equals("") ? Float.valueOf(cardList.get(position).getDistance()) : 0, "RETAILER STORE LIST PAGE");

                // StoreDetail receives all store data through Bundle extras, read from the same
                // cardList entry that the analytics call used.
                Intent intent = new Intent(mActivity, StoreDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("retailerName", retailerName);
                bundle.putString("lati", cardList.get(position).getLat());
                bundle.putString("longi", cardList.get(position).getLongi());
                bundle.putString("logo", cardList.get(position).getLogo());
                bundle.putString("Idstore", cardList.get(position).getId());
                // The name, description and address follow the same language choice used when
                // binding the card.
                if (saved_lang.equalsIgnoreCase("ar")) {
                    bundle.putString("storename", cardList.get(position).getName_local());
                    bundle.putString("desc", cardList.get(position).getDescription_local());
                    bundle.putString("address", cardList.get(position).getAddress_local());

                } else {
                    bundle.putString("storename", cardList.get(position).getName_en());
                    bundle.putString("desc", cardList.get(position).getDescription_en());
                    bundle.putString("address", cardList.get(position).getAddress());

                }
                bundle.putString("monday", cardList.get(position).getMondayOpen());
                bundle.putString("tuesday", cardList.get(position).getTuesdayOpen());
                bundle.putString("wednesday", cardList.get(position).getWednesdayOpen());
                bundle.putString("thursday", cardList.get(position).getThursdayOpen());
                bundle.putString("friday", cardList.get(position).getFridayOpen());
                bundle.putString("saturday", cardList.get(position).getSaturdayOpen());
                bundle.putString("sunday", cardList.get(position).getSundayOpen());
                bundle.putString("retailorid", cardList.get(position).getRetailorId());
                // "latitude" and "longitude" carry getCurrentLat and getCurrentLong, while "lati"
                // and "longi" above carry getLat and getLongi; the receiver tells them apart only
                // by key.
                bundle.putString("latitude", cardList.get(position).getCurrentLat());
                bundle.putString("distance",cardList.get(position).getDistance());

                bundle.putString("longitude", cardList.get(position).getCurrentLong());
                // The email and website keys are left out entirely when their values are null.
                if (cardList.get(position).getEmail() != null) {
                    bundle.putString("email", cardList.get(position).getEmail());
                }
                if (cardList.get(position).getWebsite() != null) {
                    bundle.putString("website", cardList.get(position).getWebsite());
                }
                bundle.putString("storeid", cardList.get(position).getId());
                // The same banner object is attached for every card, regardless of which store was
                // tapped.
                bundle.putSerializable("bannerData", storeDetailBannerBean);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        // This check must run after every visibility change above, since it reads their final
        // state. The bottom bar hides only when the distance row and all four icons are gone.
        if (holder.kmLl.getVisibility() == View.GONE && holder.imgPhone.getVisibility() == View.GONE && holder.imgWhapp.getVisibility() == View.GONE && holder.imgEmail.getVisibility() == View.GONE && holder.imgWeb.getVisibility() == View.GONE) {
            holder.bottomLl.setVisibility(View.GONE);
        } else {
            holder.bottomLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_grid_list, parent, false);
        return new CardViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position and every position inflates its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The position serves as the id; it matters only if stable ids are turned on through
     * setHasStableIds, which simply delegates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * Nine fields are filled by ButterKnife.bind, and four more are looked up directly by
     * findViewById in the constructor.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_phone)
        ImageView imgPhone;

        @BindView(R.id.img_whapp)
        ImageView imgWhapp;

        @BindView(R.id.img_email)
        ImageView imgEmail;

        @BindView(R.id.img_web)
        ImageView imgWeb;
        @BindView(R.id.km_ll)
        LinearLayout kmLl;


        @BindView(R.id.distance)
        CustomTextView distanceCtv;
        @BindView(R.id.ll_bottom)
        LinearLayout bottomLl;
        @BindView(R.id.pin)
        ImageView ivPin;

        @BindView(R.id.rl_adress)
        RelativeLayout rlAdress;

        protected CustomTextView locName;
        protected CustomTextView distanceLabel;
        protected CustomTextView address;
        protected LinearLayout topLl;


        public CardViewHolder(View view) {
            super(view);

            // This fills the @BindView fields, throwing if any of those ids is missing from the
            // row layout.
            ButterKnife.bind(this, view);
            this.locName = (CustomTextView) view.findViewById(R.id.loc_name);
            // R.id.distance is the same id bound to distanceCtv, so both fields refer to one view.
            this.distanceLabel = (CustomTextView) view.findViewById(R.id.distance);
            this.address = (CustomTextView) view.findViewById(R.id.address);
            // Used only as the tap target that opens StoreDetail.
            this.topLl = (LinearLayout) view.findViewById(R.id.top_ll);

        }
    }

}
