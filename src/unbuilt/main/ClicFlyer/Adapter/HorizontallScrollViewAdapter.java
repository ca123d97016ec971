/*
 * Shows up to six similar offers in a horizontal list, loading each retailer logo with Picasso and
 * each offer image with Glide. The list is swapped in through setmList and starts empty, so the
 * count is zero until then. Tapping an offer image logs an offer click and notifies the listener
 * set through setHorizontalScrollViewAdapterInterface. It then opens CouponDetails for image type
 * 2 or TrendingDetail for any other type, passing the offer id, its shopping cart id and the
 * tapped position.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import main.ClicFlyer.Bean.SimilarOffersBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.R;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.TrendingDetail;

public class HorizontallScrollViewAdapter extends RecyclerView.Adapter<HorizontallScrollViewAdapter.HorizontalScrollViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<SimilarOffersBean> offers;
    private HorizontalScrollViewAdapterInterface mListener;


    public HorizontallScrollViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starting with an empty list keeps getItemCount at zero before setmList supplies data.
        this.offers = new ArrayList<SimilarOffersBean>();
    }


    @Override
    public int getItemCount() {

        // Caps the count at six: a list of 9 offers reports 6 and a list of 4 reports 4, so only
        // the first six are ever bound.
        if (offers.size() < 6) {
            return (offers.size());
        } else
            return (offers.subList(0, 6).size());
    }

    @Override
    public void onBindViewHolder(final HorizontalScrollViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The retailer logo loads with no fade and no placeholder, while the offer image below
        // uses the shared placeholder drawable.
        Picasso.get().load(offers.get(position).getRetailorimage()).noFade().into(holder.retailorImage);

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placehoder_image);
        Glide.with(context).load(offers.get(position).getImage()).apply(requestOptions).into(holder.itemImage);


        holder.itemImage.setOnClickListener(view -> {
            // The id is parsed to an int for the analytics event, with null or empty mapped to 0.
            // A non-numeric id throws NumberFormatException here, before any navigation.
            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, offers.get(position).getId() != null && !offers.get(position).getId().equals("") ? Integer.parseInt(offers.get(position).getId()) : 0, "NA", 0.0, 0.0, 0.0, "", "NA", "NA", "FLYER OFFER DETAIL PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
            // Image type 2 routes to the coupon screen; every other type goes to the offer detail
            // screen.
            if (offers.get(position).getOfferImageTypeId() == 2) {
                // The listener gets "0" for a null or empty id, but the bundle below still carries
                // the raw id. mListener must be set beforehand, because it is called without a
                // null check.
                mListener.onCouponClickEvent(offers.get(position).getId() != null && !offers.get(position).getId().equals("") ? offers.get(position).getId() : "0");
                Intent intent = new Intent(context, CouponDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("offerid", offers.get(position).getId());
                bundle.putString("favorite", offers.get(position).getShoppingCartId());
                // This is the position captured at bind time, sent as a string.
                bundle.putString("Positionclicked", String.valueOf(position));
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else {
                mListener.onOfferClickEvent(offers.get(position).getId() != null && !offers.get(position).getId().equals("") ? offers.get(position).getId() : "0");
                Intent intent = new Intent(context, TrendingDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("offerid", offers.get(position).getId());
                bundle.putString("favorite", offers.get(position).getShoppingCartId());
                bundle.putString("Positionclicked", String.valueOf(position));
                intent.putExtras(bundle);

                context.startActivity(intent);
            }


        });

    }


    @NonNull
    @Override
    public HorizontalScrollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_layout, parent, false);
        return new HorizontalScrollViewHolder(view);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are recycled only for the same position.
        return (position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public void setHorizontalScrollViewAdapterInterface(HorizontalScrollViewAdapterInterface listener) {
        mListener = listener;

    }

    public void setmList(ArrayList<SimilarOffersBean> list, String offerId) {
        // Replaces the list reference without notifying the RecyclerView.
        offers = list;
    }

    public interface HorizontalScrollViewAdapterInterface {

        void onCouponClickEvent(String couponId);
        void onOfferClickEvent(String offerId);
    }

    public static class HorizontalScrollViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        ImageView retailorImage;
        RelativeLayout imageLayout;


        public HorizontalScrollViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.item_image);
            retailorImage = (ImageView) itemView.findViewById(R.id.retailor_image);
            imageLayout = itemView.findViewById(R.id.imageview_rl);

        }
    }
}
