/*
 * Binds category beans to grid cards in a RecyclerView and turns a card tap into navigation. Each
 * card shows an offer count and a name and description in Arabic or English. It also shows an
 * image loaded by Glide with a placeholder, with the text color taken from a six-color cycle by
 * position. A tap first calls the listener set through setCategoryGridAdapterInterface, then logs
 * the category to CleverTap, then starts CategoryDetail with the category's fields in a Bundle.
 * The click handler calls that listener without a check, so it must be set before cards can be
 * tapped.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.CategoryBean.CategoryBean;
import main.ClicFlyer.flyerClasses.CategoryDetail;
import main.CustomFonts.Light;
import main.CustomFonts.Medium;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.CardViewHolder> {

    private final ArrayList<CategoryBean> cardList;
    private Activity mActivity;
    /**
     * Static flag shared by every instance; each constructor resets it to false.
     */
    public static boolean ImageLoaded = false;
    private CategoryGridAdapterInterface mListener;
    /**
     * Language code read once at construction; "ar" selects the local name and description in
     * onBindViewHolder and any other value the English ones, so a later language change shows only
     * in a new adapter.
     */
    private final String saved_lang;

    /**
     * Callback that receives the tapped category's id as a string, before the detail screen is
     * opened.
     */
    public interface CategoryGridAdapterInterface {
        void onCategoryClickEvent(String id);
    }

    public CategoryGridAdapter(ArrayList<CategoryBean> matches, Activity mActivity) {
        ImageLoaded = false;
        this.cardList = matches;
        this.mActivity = mActivity;
        saved_lang = PrefKeep.getInstance().getLanguage();

    }


    @Override
    public void onBindViewHolder(final CardViewHolder holder, @SuppressLint("RecyclerView") final int i) {

            // The count, a space, then the R.string.Offers text; a count of 12 gives "12 "
            // followed by that text.
            String num = cardList.get(i).getOffers()+" "+mActivity.getResources().getString(R.string.Offers);
            holder.flyerNum.setText(num);
            if(saved_lang.equalsIgnoreCase("ar")){
                holder.description.setText(cardList.get(i).getDescriptionLocal());
                holder.categoryName.setText(cardList.get(i).getNameLocal());
            }else {
                holder.description.setText(cardList.get(i).getDescriptionEn());
                holder.categoryName.setText(cardList.get(i).getNameEn());
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placehoder_image) ;

            Glide.with(mActivity)
                    .load(cardList.get(i).getImage())
                    .apply(options)
                    .into(holder.categoryImage);


            // The lambda captures i and reads cardList when the tap happens, so it acts on
            // whatever bean sits at that index at tap time.
            holder.rootView.setOnClickListener(v -> {
                mListener.onCategoryClickEvent(cardList.get(i).getId().toString());
                CleverTapUtility.cleverTabCategoryClick(mActivity.getApplicationContext(),cardList.get(i).getId(),cardList.get(i).getNameEn(),cardList.get(i).getNameLocal(),cardList.get(i).getOffers());
                Intent intent = new Intent(mActivity, CategoryDetail.class);
                Bundle bundle = new Bundle();
                // Extras for CategoryDetail: the id as a string, the image URL, the English name,
                // the same offer-count text the card shows, the local name and the banner image.
                bundle.putString("categoryid",""+cardList.get(i).getId());
                bundle.putString("imageurl",(cardList.get(i).getImage()));
                bundle.putString("offername",cardList.get(i).getNameEn());
                bundle.putString("offercount",cardList.get(i).getOffers()+" "+mActivity.getResources().getString(R.string.Offers));
                bundle.putString("name_local",cardList.get(i).getNameLocal());
                bundle.putString("banner_image",cardList.get(i).getBannerImage());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            });

            // Converts the zero-based index to one-based so the cycle starts at catcolor1. Index 0
            // gives pos 1 and catcolor1, index 5 gives pos 6, remainder 0 and catcolor6, and index
            // 6 wraps back to catcolor1. The name and the offer count always get the same color.
            int pos = i + 1;
            if (pos % 6 == 1) {
                holder.categoryName.setTextColor(mActivity.getColor(R.color.catcolor1));
                holder.flyerNum.setTextColor(mActivity.getColor(R.color.catcolor1));
            } else if (pos % 6 == 2) {
                holder.categoryName.setTextColor(mActivity.getColor(R.color.catcolor2));
                holder.flyerNum.setTextColor(mActivity.getColor(R.color.catcolor2));

            } else if (pos % 6 == 3) {
                holder.categoryName.setTextColor(mActivity.getColor(R.color.catcolor3));
                holder.flyerNum.setTextColor(mActivity.getColor(R.color.catcolor3));

            } else if (pos % 6 == 4) {
                holder.categoryName.setTextColor(mActivity.getColor(R.color.catcolor4));
                holder.flyerNum.setTextColor(mActivity.getColor(R.color.catcolor4));

            } else if (pos % 6 == 5) {
                holder.categoryName.setTextColor(mActivity.getColor(R.color.catcolor5));
                holder.flyerNum.setTextColor(mActivity.getColor(R.color.catcolor5));

            } else if (pos % 6 == 0) {
                holder.categoryName.setTextColor(mActivity.getColor(R.color.catcolor6));
                holder.flyerNum.setTextColor(mActivity.getColor(R.color.catcolor6));

            }
        }


    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_grid_list, viewGroup, false);
        return new CardViewHolder(view);
    }


    /**
     * Holds the views of one category_grid_list row; rootView is the whole row and carries the tap
     * listener.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        protected Medium categoryName, flyerNum;
        protected Light description;
        protected ImageView categoryImage;
        protected RelativeLayout topLayout;
        protected LinearLayout imageLayout;
        protected View rootView;

        public CardViewHolder(View v) {
            super(v);
            rootView = v;
            categoryName = v.findViewById(R.id.category_name);
            description = v.findViewById(R.id.cat_desc);
            flyerNum = v.findViewById(R.id.flyer_num);
            categoryImage = v.findViewById(R.id.category_image);
            topLayout = (RelativeLayout) v.findViewById(R.id.top_rl);
            imageLayout = v.findViewById(R.id.imagell);

        }
    }


    @Override
    public int getItemCount() {
        return cardList.size();
    }

    /**
     * Ids equal positions; RecyclerView consults them only when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

    /**
     * Returning the position as the view type gives each position its own recycling pool, so a
     * holder is reused only for the row at the same index. onCreateViewHolder ignores the type and
     * always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;

    }

    public void setCategoryGridAdapterInterface (CategoryGridAdapterInterface mListener){
        this.mListener = mListener;
    }


    /**
     * Only delegates to the base class; once enabled, RecyclerView uses the position-based ids
     * from getItemId.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);

    }
}
