/*
 * Lists popular search items in a RecyclerView, showing each one's localized name and Glide-loaded
 * image. Tapping an item logs analytics and a CleverTap event, then opens
 * AvailableOfferShoppingList with the item's id, link id, type and name as extras. The list is
 * held as passed, not copied, so the caller's later changes show up once the adapter is notified.
 */
package main.ClicFlyer.shoppingCart.adapterShopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.AvailableOfferShoppingList;
import main.ClicFlyer.shoppingCart.popBean.PopdataBean;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopHolder>{

    private final Context mContext;
    private final ArrayList<PopdataBean> popular_list;
    /**
     * Language captured once at construction for the click extras. The bound title rereads the
     * language on each bind instead, so the two can differ after a language change.
     */
    private final String saved_lang;

    public PopularAdapter(Context mContext, ArrayList<PopdataBean> popular_list) {
        this.mContext = mContext;
        this.popular_list = popular_list;
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    @Override
    public void onBindViewHolder(@NonNull PopHolder holder, int position) {
        // ar in any letter case selects the local name; any other value shows the English name.
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
            holder.title.setText(popular_list.get(position).getNameLocal());
        else
            holder.title.setText(popular_list.get(position).getNameEn());
        Glide.with(mContext).load(popular_list.get(position).getImage()).into(holder.image);
    }

    @NonNull
    @Override
    public PopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popular_item_view, parent, false);
        return new PopHolder(view);
    }

    @Override
    public int getItemCount() {
        return popular_list.size();
    }

    class PopHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView image;
        public PopHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.image_pop);

            // The position is looked up at click time rather than captured at bind, so the item
            // matches the row's current place in the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.saveAnalyticsdata(mContext,popular_list.get(getAbsoluteAdapterPosition()).getId(),"SHOPPINGLIST_SEARCHOFFERS_POPULARITEMS");
                    // Integer.parseInt needs the id to be a decimal integer string; 0 is passed as
                    // a fixed argument.
                    CleverTapUtility.cleverTabShoppingListSearchClick(mContext, popular_list.get(getAbsoluteAdapterPosition()).getNameEn(),0,
                            Integer.parseInt(popular_list.get(getAbsoluteAdapterPosition()).getId()),"SHOPPINGLIST_SEARCHOFFERS_PAGE");
                    Intent i = new Intent(mContext, AvailableOfferShoppingList.class);
                    Bundle b = new Bundle();
                    b.putString("offerid",popular_list.get(getAbsoluteAdapterPosition()).getId());
                    // Marks the source as searchPopular, with an empty retailerId and freeText
                    // false, for the receiving screen to read.
                    b.putString("screen", "searchPopular");
                    b.putString("retailerId", "");
                    b.putString("linkId", popular_list.get(getAbsoluteAdapterPosition()).getLinkId());
                    b.putString("type",popular_list.get(getAbsoluteAdapterPosition()).getType());
                    b.putBoolean("freeText", false);
                    // itemname follows the same ar rule as the title, using the language captured
                    // in the constructor.
                    if (saved_lang.equalsIgnoreCase("ar"))
                        b.putString("itemname",popular_list.get(getAbsoluteAdapterPosition()).getNameLocal());
                    else
                        b.putString("itemname",popular_list.get(getAbsoluteAdapterPosition()).getNameEn());
                    i.putExtras(b);
                    mContext.startActivity(i);
                }
            });

        }
    }
}
