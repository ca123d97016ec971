/*
 * Shows search results as rows of an image, an elapsed-time text and a name, and opens a detail
 * screen when a row is tapped. The owner hands in the data through refreshview. RecyclerView then
 * inflates each row in onCreateViewHolder and fills it in onBindViewHolder, which picks the Arabic
 * or English name from the language read once in the constructor. A tap builds an Intent whose
 * target depends on the item's offer image type and starts it from the Activity given at
 * construction.
 */
package main.ClicFlyer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.TrendingDetail;
import main.CustomFonts.Book;

public class SearchLinearAdapter extends RecyclerView.Adapter<SearchLinearAdapter.CardViewHolder> {

    private Context context;
    private ArrayList<TrendingBean> cardList;
    public static boolean ImageLoaded = false;
    private Activity mActivity;
    private String userid;
    private final String saved_lang;

    public SearchLinearAdapter(Context context, Activity activity) {
        ImageLoaded = false;
        this.context = context;
        mActivity=activity;
        userid= Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        // The language is read only once, so a later language change shows up only in an adapter
        // created after it.
        saved_lang            =         PrefKeep.getInstance().getLanguage();
    }

    @Override
    public void onBindViewHolder(final CardViewHolder recyclerviewholder, final int position) {
        // Glide shows the placeholder drawable in the row until the image at the item's address
        // has loaded.
        Glide.with(context)
                .load(cardList.get(position).getImage())
                .placeholder(R.drawable.placehoder_image)
                .into(recyclerviewholder.offerImage);
        recyclerviewholder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=null;
                // Type id 2 opens CouponDetails and any other value, for example 1, opens
                // TrendingDetail; both screens receive the item's trending id as offerid and its
                // shopping cart id as favorite.
                if(cardList.get(position).getOfferImageTypeId()==2) {
                    i=new Intent(context,CouponDetails.class);
                }else {
                    i=new Intent(context,TrendingDetail.class);
                }
                Bundle bd=new Bundle();
                bd.putString("offerid",cardList.get(position).getTrendingid());
                bd.putString("favorite",cardList.get(position).getShoppingCartId());
                i.putExtras(bd);
                mActivity.startActivity(i);
            }
        });
        recyclerviewholder.timeAgo.setText(cardList.get(position).getTimeago());
        // Only the code ar, in any letter case, selects the local name; every other language, en
        // included, shows the English name.
        if (saved_lang.equalsIgnoreCase("ar")) {
            recyclerviewholder.offerName.setText(cardList.get(position).getName_local());
        } else {
            recyclerviewholder.offerName.setText(cardList.get(position).getName_en());
        }

    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_grid_list, viewGroup, false);
        return new CardViewHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        // Before refreshview has run the list is null, and the adapter reports zero rows instead
        // of failing.
        return (null != cardList ? cardList.size() : 0);
    }

    public void refreshview(ArrayList<TrendingBean> cardList) {
        // Only the reference is replaced; RecyclerView redraws the rows once a notify method is
        // called on the adapter.
        this.cardList = cardList;
    }

    /**
     * View holder to display each RecylerView item
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        protected Book timeAgo;
        protected RelativeLayout topLayout;
        protected ImageView offerImage;
        protected Book offerName;

        public CardViewHolder(View view) {
            super(view);
            this.timeAgo = (Book) view.findViewById(R.id.days_tag);
            this.topLayout = (RelativeLayout) view.findViewById(R.id.top_rl);

            this.offerImage = (ImageView) view.findViewById(R.id.offerimage);
            this.offerName = (Book) view.findViewById(R.id.offername);

        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // With stable ids turned on, the id is the position, so it follows the slot and not the
        // item in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is reused only for the same
        // position.
        return position;
    }
}
