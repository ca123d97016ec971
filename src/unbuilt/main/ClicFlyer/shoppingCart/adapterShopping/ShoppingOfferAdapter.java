/*
 * Shows a list of saved shopping-list offers as rows with a quantity counter, price, days-left
 * tag, retailer logo and offer image, and turns row taps into quantity changes, deletions,
 * selection changes and detail-screen launches. The constructor copies the offers into offer_data,
 * and every handler reads and mutates that list by adapter position. Quantity changes go through
 * updateOfferQty, which calls the server when a connection is available and otherwise edits the
 * row locally and reports the change to the OnShoppingListUpdate listener. Dropping below one asks
 * for confirmation through showOkcancelDialog, and the host activity does the actual removal.
 */
package main.ClicFlyer.shoppingCart.adapterShopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.TrendingDetail;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;

public class ShoppingOfferAdapter extends RecyclerView.Adapter<ShoppingOfferAdapter.OfferHolder> {

    private final Context mContext;
    private ShoppingOfferAdapterInterface mListener;

    /**
     * The adapter's own list, filled by addAll in the constructor, so adding or removing entries
     * in the caller's list does not affect it; the offer objects themselves are shared.
     */
    private final ArrayList<SavedOfferShopping> offer_data = new ArrayList<>();
    private final ArrayList<Boolean> selection = new ArrayList<>();

    private int OfferUpdateingPos = -1;
    /**
     * Scratch value reused by every bind, holding the displayed quantity of the row currently
     * being bound.
     */
    private int quantity;
    String userId;
    String groupId;
    private boolean isValidForMinute = false;
    OnShoppingListUpdate listener;
    Activity activity;
    private final int groupPosition;
    private String itemName;
    private String currentFilter;

    private int getMySavedOffer(Integer offerId) {

        return 0;
    }

    /**
     * Callbacks fired when a non-editable offer's image is tapped, chosen by coupon type; it must
     * be set through the setter before such a tap, or the call through mListener fails.
     */
    public interface ShoppingOfferAdapterInterface {
        void onCouponClickEvent(String offerId);
        void onOfferClickEvent(String offerId);
    }

    public void setShoppingOfferAdapterInterface(ShoppingOfferAdapterInterface listener) {
        this.mListener = listener;
    }

    /**
     * groupId is stored as text, so a null Integer becomes the string "null"; currentFilter must
     * be non-null because getSortByOptionForCleverTap compares it directly.
     */
    public ShoppingOfferAdapter(Context context, Integer groupId, Activity activity, ArrayList<SavedOfferShopping> arrayList, OnShoppingListUpdate listener, int groupPosition, String itemName, String currentFilter) {
        this.mContext = context;
        this.offer_data.addAll(arrayList);
        userId = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        this.groupId = groupId + "";
        this.listener = listener;
        this.activity = activity;
        this.groupPosition = groupPosition;
        this.itemName = itemName;
        this.currentFilter = currentFilter;

    }


    //function for offine adding

    private void addQtyOffline(String offid, int qty, int posi) {
        // Offline path: the quantity, a fresh UTC modified time and action 1 are written to the
        // row, then the listener receives the new quantity and offer id so it can record the
        // change itself.
        offer_data.get(posi).setOfferQty(qty);
        offer_data.get(posi).setModifiedOn(Utility.getCurrentTimeinUTC());
        offer_data.get(posi).setAction(1);
        listener.updateRetailersJson(qty, offer_data.get(posi).getOfferId() + "");
        // Refreshing the whole list rebinds this row, and its new modified time normally puts it
        // inside the highlight window in onBindViewHolder.
        notifyDataSetChanged();
    }


    @androidx.annotation.NonNull
    @Override
    public OfferHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_offer_item_row, parent, false);
        return new OfferHolder(view);
    }

    public class OfferHolder extends RecyclerView.ViewHolder {
        TextView quantityText, priceText, daysTag;
        ImageView deleteButton, addButton, offerImage, logoImage;
        ConstraintLayout parentLayout;
        CheckBox selectorCheckBox;

        /**
         * Click listeners are attached once per holder and look up the current row with
         * getAbsoluteAdapterPosition at click time, so they keep working after the holder is
         * recycled for another offer.
         */
        public OfferHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.count_add);
            deleteButton = itemView.findViewById(R.id.count_delete);
            offerImage = itemView.findViewById(R.id.offer_image);
            quantityText = itemView.findViewById(R.id.quant_offer);
            priceText = itemView.findViewById(R.id.price_offer);
            parentLayout = itemView.findViewById(R.id.lay_offer_parent);
            selectorCheckBox = itemView.findViewById(R.id.checkBox_selector_offer);
            daysTag = itemView.findViewById(R.id.days_tag);
            logoImage = itemView.findViewById(R.id.logo_image);

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A stored quantity of 0 is displayed as 1, so adding from 0 jumps straight to
                    // 2; from 3 the next value is 4.
                    int qty = 1;
                    if (offer_data.get(getAbsoluteAdapterPosition()).getOfferQty() == 0) {
                        qty = 2;
                    } else {
                        qty = offer_data.get(getAbsoluteAdapterPosition()).getOfferQty() + 1;
                    }
                    // CleverTapUtility receives the new quantity together with the promo and
                    // regular unit prices and those prices multiplied by the new quantity, plus
                    // the mapped sort option.
                    CleverTapUtility.cleverTabShoppingListOfferIntents(mContext,qty,offer_data.get(getAbsoluteAdapterPosition()).getOfferId(),offer_data.get(getAbsoluteAdapterPosition()).getNameEn(),itemName,offer_data.get(getAbsoluteAdapterPosition()).getPromoPrice(),offer_data.get(getAbsoluteAdapterPosition()).getRegularPrice(),offer_data.get(getAbsoluteAdapterPosition()).getPromoPrice()*qty,offer_data.get(getAbsoluteAdapterPosition()).getRegularPrice()*qty,getSortByOptionForCleverTap(),"SHOPPING LIST PAGE");

                    updateOfferQty(getAbsoluteAdapterPosition(), qty);


                }


            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At stored quantity 0 or 1 the row already shows 1, so minus means removal:
                    // the event is sent with quantity 0 and zero totals, and a confirmation dialog
                    // with action 2 is shown.
                    if (offer_data.get(getAbsoluteAdapterPosition()).getOfferQty() == 0 || offer_data.get(getAbsoluteAdapterPosition()).getOfferQty() == 1) {
                        CleverTapUtility.cleverTabShoppingListOfferIntents(mContext,0,offer_data.get(getAbsoluteAdapterPosition()).getOfferId(),offer_data.get(getAbsoluteAdapterPosition()).getNameEn(),itemName,offer_data.get(getAbsoluteAdapterPosition()).getPromoPrice(),offer_data.get(getAbsoluteAdapterPosition()).getRegularPrice(),offer_data.get(getAbsoluteAdapterPosition()).getPromoPrice()*0,offer_data.get(getAbsoluteAdapterPosition()).getRegularPrice()*0,getSortByOptionForCleverTap(),"SHOPPING LIST PAGE");

                        showOkcancelDialog(activity, mContext.getResources().getString(R.string.deleting_save_single), 2, offer_data.get(getAbsoluteAdapterPosition()).getOfferId() + "", getAbsoluteAdapterPosition());
                    } else {
                        // Above 1 the quantity simply decreases, for example from 3 to 2, through
                        // the same online or offline path used by the plus button.
                        int qy = offer_data.get(getAbsoluteAdapterPosition()).getOfferQty() - 1;
                        CleverTapUtility.cleverTabShoppingListOfferIntents(mContext,qy,offer_data.get(getAbsoluteAdapterPosition()).getOfferId(),offer_data.get(getAbsoluteAdapterPosition()).getNameEn(),itemName,offer_data.get(getAbsoluteAdapterPosition()).getPromoPrice(),offer_data.get(getAbsoluteAdapterPosition()).getRegularPrice(),offer_data.get(getAbsoluteAdapterPosition()).getPromoPrice()*qy,offer_data.get(getAbsoluteAdapterPosition()).getRegularPrice()*qy,getSortByOptionForCleverTap(),"SHOPPING LIST PAGE");

                        updateOfferQty(getAbsoluteAdapterPosition(), qy);
                    }


                }
            });


        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull OfferHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Only editable offers show the selection checkbox.
        if (offer_data.get(position).isEditable()) {
            holder.selectorCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectorCheckBox.setVisibility(View.GONE);
        }
        // Custom tag text uses the local string when the app language is "ar" and the English
        // string otherwise; without custom text the tag comes from the offer's days left.
        if (offer_data.get(position).getIsCustomText()) {
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                holder.daysTag.setText(offer_data.get(position).getCustomLocal());
            else
                holder.daysTag.setText(offer_data.get(position).getCustomEn());

        } else {
            holder.daysTag.setText(Utility.DaysLeftOffer(offer_data.get(position).getDaysLeft(), activity));
        }
        Glide.with(mContext).load(offer_data.get(position).getLogo()).into(holder.logoImage);


        holder.selectorCheckBox.setChecked(offer_data.get(position).isSelected());
        holder.selectorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!buttonView.isPressed()) {
                    return;
                }

            }
        });
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.placehoder_image);
        Glide.with(mContext)
                .load(offer_data.get(holder.getAbsoluteAdapterPosition()).getImage())
                .apply(requestOptions)
                .into(holder.offerImage);

        // The stored quantity 0 is treated as 1 for display and pricing, so an offer with promo
        // price 5.5 and quantity 0 shows "1" and a total of 5.5.
        if (offer_data.get(position).getOfferQty() == 0) {
            quantity = 1;
        } else {
            quantity = offer_data.get(position).getOfferQty();
        }
        // When the configured base URL matches this literal, the price is the currency plus
        // formatTheDouble output; with any other base URL it goes through setupPriceForSEA, which
        // swaps the separators.
        if (Utility.getBaseUrl().equalsIgnoreCase("https://shop.example/api/")) {
            holder.priceText.setText( offer_data.get(position).getCurrency() + " " + Utility.formatTheDouble(offer_data.get(position).getPromoPrice() * quantity));
        } else {
            holder.priceText.setText(setupPriceForSEA(String.valueOf(offer_data.get(position).getPromoPrice() * quantity),offer_data.get(position).getCurrency()));
        }
        holder.quantityText.setText(quantity + "");
        // Highlight offers modified very recently
        long diffInMinutes = Long.MAX_VALUE;
        // Below Android O the difference is not computed and stays outside the window below, so
        // no row gets the highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            diffInMinutes = Utility.calculateTimeModifiedDiff(offer_data.get(position).getModifiedOn());
        }
        // Rows whose difference falls between -60 and 60 inclusive get the highlight colour, and
        // all other rows are reset to white so a recycled view does not keep an old highlight.
        if (diffInMinutes >= -60 && diffInMinutes <= 60) {
            holder.parentLayout.setBackgroundColor(Color.parseColor("#FFEDDC"));

        } else {

            holder.parentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }

        holder.offerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only non-editable offers open a detail screen; in edit mode an image tap does
                // nothing.
                if (!offer_data.get(position).isEditable()) {
                    // Stores this adapter's group position in the static
                    // ShoppingCartHome.groupIndex before handing control elsewhere, so that shared
                    // value names the group last acted on.
                    ShoppingCartHome.groupIndex = groupPosition;
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, offer_data.get(position).getOfferId(), offer_data.get(position).getNameEn(), offer_data.get(position).getRegularPrice(), offer_data.get(position).getPromoPrice(), offer_data.get(position).getOfferDiscount(), offer_data.get(position).getCouponType(), offer_data.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(offer_data.get(position).getBuyNowUrl(), offer_data.get(position).getBuyNowUrlLocal()), "SHOPPING LIST PAGE",0,"NA",0,"NA",0,"NA", "OFFER_CLICK");
                    Intent i;
                    // Coupon type "2" opens CouponDetails and fires onCouponClickEvent; any other
                    // type opens TrendingDetail and fires onOfferClickEvent.
                    if (offer_data.get(position).getCouponType().equalsIgnoreCase("2")) {
                        mListener.onCouponClickEvent(offer_data.get(position).getOfferId().toString());
                        i = new Intent(mContext, CouponDetails.class);
                    } else {
                        mListener.onOfferClickEvent(offer_data.get(position).getOfferId().toString());
                        i = new Intent(mContext, TrendingDetail.class);
                    }

                    // The detail screen receives the offer id, the shopping cart id under
                    // "favorite" and the bound position, all as strings.
                    Bundle b = new Bundle();
                    b.putString("offerid", offer_data.get(position).getOfferId() + "");
                    b.putString("favorite", offer_data.get(position).getShoppingCartId() + "");
                    b.putString("Positionclicked", String.valueOf(position));
                    i.putExtras(b);
                    activity.startActivity(i);
                }


            }
        });

        holder.selectorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

                // setChecked during binding fires this listener too, so the isPressed check lets
                // only real user taps reach the OnShoppingListUpdate listener.
                if (!buttonView.isPressed()) {
                    return;
                }
                ShoppingCartHome.groupIndex = groupPosition;
                if (isChecked) {
                    // The listener gets the new checked state, the row position, this group's id,
                    // the share URL and the retailer id.
                    listener.checkUncheckOffer(isChecked, holder.getAbsoluteAdapterPosition(), groupId, offer_data.get(position).getShareUrl(),offer_data.get(holder.getAbsoluteAdapterPosition()).getRetailerId()+"");

                } else {
                    listener.checkUncheckOffer(isChecked, holder.getAbsoluteAdapterPosition(), groupId, offer_data.get(position).getShareUrl(),offer_data.get(holder.getAbsoluteAdapterPosition()).getRetailerId()+"");
                }

            }

        });


    }


    private String getSortByOptionForCleverTap() {
        // Maps the filter name, ignoring case, to the label sent with quantity events; any other
        // filter value maps to an empty string.
        return currentFilter.equalsIgnoreCase("Retailers") ? "RETAILER" : currentFilter.equalsIgnoreCase("Categories") ? "CATEGORY" : currentFilter.equalsIgnoreCase("Items") ? "ITEMS" : "";
    }

    private String setupPriceForSEA(String priceToDisplay, String currency) {
        String actualPrice = "";
        // The price text is parsed back to a double and reformatted through formatTheDouble before
        // its separators are rewritten.
        actualPrice = Utility.formatTheDouble(Double.parseDouble(priceToDisplay));
        // With both separators present the string is split on the dot and the grouping commas
        // become dots, so "1,234.50" becomes "1.234,50"; with only a dot, "12.50" becomes "12,50";
        // with only a comma, "1,234" becomes "1.234".
        if (actualPrice.contains(".") && actualPrice.contains(",")) {
            String[] arr = actualPrice.split("[.]", 0);
            String first = arr[0].replace(",", ".");
            actualPrice = first + "," + arr[1];
        } else {
            if (actualPrice.contains(".")) {
                actualPrice = actualPrice.replace(".", ",");
            } else {
                if (actualPrice.contains(",")) {
                    actualPrice = actualPrice.replace(",", ".");
                }
            }
        }
        return currency + " " + actualPrice;
    }


    private void updateOfferQty(int pos, int newQty) {
        // The online check decides between a server update and a purely local change reported
        // through updateRetailersJson.
        if (Utility.isInternetAvailable(mContext)) {
            updateQty(offer_data.get(pos).getOfferId() + "", newQty, pos);

        } else {
            addQtyOffline(offer_data.get(pos).getOfferId() + "", newQty, pos);
        }
    }


    private void updateQty(String offid, Integer qty, int posi) {
        // The progress indicator is shown before the request and hidden in both onNext and
        // onError.
        listener.showProgressUpdate(true);
        // The request runs on a new thread and results are observed on the Android main thread, so
        // the list mutation and notifyDataSetChanged below happen on the UI thread.
        RetrofitClient.getClient().updateQtyOffers("YOUR_API_KEY", userId, offid, qty + "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SuccessModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(SuccessModel successModel) {
                listener.showProgressUpdate(false);

                if (successModel != null) {
                    // The local row changes only when the response has code 0; a null response,
                    // another code or an error leaves offer_data untouched, so the screen keeps
                    // the old quantity.
                    if (successModel.getCode() == 0) {
                        listener.showToast(2);
                        offer_data.get(posi).setOfferQty(qty);
                        offer_data.get(posi).setModifiedOn(Utility.getCurrentTimeinUTC());
                        notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                listener.showProgressUpdate(false);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return offer_data.size();
    }

    public void showOkcancelDialog(Activity context, String message, int action, String objectId, int pos) {
        // The Activity passed in must implement OnShoppingListUpdate; otherwise this cast throws
        // before the dialog is built.
        final OnShoppingListUpdate updater = (OnShoppingListUpdate) context;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(context.getResources().getString(R.string.app_name));
        // set dialog message
        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Action 1 removes the checked items, and action 2 marks the offer with action 2
                // and then asks the host to remove that saved offer; within this adapter only the
                // delete button calls this, always with action 2.
                if (action == 1) {
                    updater.removeCheckedItems(objectId);

                } else if (action == 2) {
                    offer_data.get(pos).setAction(2);
                    updater.removeSavedOffers(objectId);
                }
            }
        });
        alertDialogBuilder.create().show();
    }
}
