/*
 * Shows a read-only list of offer tags as cards, choosing English or local tag text by the saved
 * language and hiding any card whose text is empty; no click handling is attached to the items.
 */
package main.ClicFlyer.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;

public class NonClicableAdapter extends RecyclerView.Adapter<NonClicableAdapter.MyView> {
    private List<OfferDetailTagBean> list = new ArrayList<>();
    private Context context;


    /**
     * The given list replaces the initial empty one, so it must be non-null or getItemCount will
     * throw.
     */
    public NonClicableAdapter(List<OfferDetailTagBean> horizontalList, Context context) {
        list = horizontalList;
        this.context = context;


    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {


        // The language is read on every bind. Unlike the adapters that test for "ar", only "en"
        // selects English here, and any other saved language uses the local text.
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
            if (!TextUtils.isEmpty(list.get(position).getTagDisplayEn())) {
                // Visibility is set in both branches, so a recycled card hidden for an empty tag
                // is shown again when it gets text.
                holder.cardView.setVisibility(View.VISIBLE);
                holder.tagText.setText(list.get(position).getTagDisplayEn());
            } else {
                holder.cardView.setVisibility(View.GONE);
            }

        } else {
            if (!TextUtils.isEmpty(list.get(position).getTagDisplayLocal())) {
                holder.cardView.setVisibility(View.VISIBLE);
                holder.tagText.setText(list.get(position).getTagDisplayLocal());
            } else {
                holder.cardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_offer_detail, parent, false);

        return new MyView(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no holder is reused across positions.
        return (position);
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    // View Holder Class to handle Recycler View.
    public class MyView extends RecyclerView.ViewHolder {
        TextView tagText;
        CardView cardView;

        public MyView(View view) {
            super(view);

            tagText = view.findViewById(R.id.greyTv);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
