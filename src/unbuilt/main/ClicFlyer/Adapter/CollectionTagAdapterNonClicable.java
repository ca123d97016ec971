/*
 * Displays only the "info" tags of an offer, as read-only chips inside a CardView, with no click
 * handling. For an info tag the text comes from the English field when the saved language is "en"
 * and from the local field otherwise. When that text is null or empty, the card is hidden and the
 * root RelativeLayout gets 0×0 layout params, so the row collapses. Every tag of another type has
 * its text cleared and both the text and the card hidden.
 */
package main.ClicFlyer.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;

public class CollectionTagAdapterNonClicable extends RecyclerView.Adapter<CollectionTagAdapterNonClicable.MyView> {

    private List<OfferDetailTagBean> list;
    private Context context;

    public CollectionTagAdapterNonClicable(List<OfferDetailTagBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_offer_detail, viewGroup, false);
        return new MyView(view);
    }


    @Override
    public void onBindViewHolder(CollectionTagAdapterNonClicable.MyView holder, final int position) {



        // The type is compared ignoring case; a null type throws here.
        if(list.get(position).getTagType().equalsIgnoreCase("info")){
            if(PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")){
                // TextUtils.isEmpty is true for both null and "", so either value counts as empty
                // and collapses the row.
                if(!TextUtils.isEmpty(list.get(position).getTagDisplayEn()) && !list.get(position).getTagDisplayEn().equalsIgnoreCase("")){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(2,2,1,2);
                    // The card is made visible again here, because an empty tag may have hidden
                    // it.
                    holder.mCards.setVisibility(View.VISIBLE);

                    holder.textView.setText(list.get(position).getTagDisplayEn());
                }
                else {
                    holder.textView.setText("");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
                    params.setMargins(0,0,0,0);
                    // The 0×0 params replace the row's own params, so the row takes no space, not
                    // just an invisible card.
                    holder.rlMain.setLayoutParams(params);
                    holder.mCards.setVisibility(View.GONE);
                }
            }
            else {
                if(!TextUtils.isEmpty(list.get(position).getTagDisplayLocal()) && !list.get(position).getTagDisplayLocal().equalsIgnoreCase("")){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(2,2,1,2);
                    holder.mCards.setVisibility(View.VISIBLE);
                    holder.textView.setText(list.get(position).getTagDisplayLocal());

                }
                else {
                    holder.textView.setText("");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
                    params.setMargins(0,0,0,0);
                    holder.rlMain.setLayoutParams(params);
                    holder.mCards.setVisibility(View.GONE);
                }

            }




        }
        else {
            // Non-info tags hide the text and the card, but rlMain keeps its inflated layout
            // params, unlike the empty-text case above.
            holder.textView.setVisibility(View.GONE);
            holder.textView.setText("");
            holder.mCards.setVisibility(View.GONE);
        }

    }


    /**
     * Holds the item_new_offer_detail views: rlMain is the row root that can be shrunk to 0×0, and
     * mCards is the card wrapping the tag text.
     */
    public class MyView extends RecyclerView.ViewHolder {
        private TextView textView;
        private RelativeLayout rlMain;
        private CardView mCards;

        public MyView(View view) {
            super(view);
            rlMain = (RelativeLayout) view.findViewById(R.id.rl_main);
            textView = (TextView) view.findViewById(R.id.greyTv);
            mCards = (CardView)  view.findViewById(R.id.cardview);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ids equal positions; RecyclerView consults them only when stable ids are turned on.
     */
    public long getItemId(int position) {
        return position;

    }

    /**
     * Returning the position as the view type gives each position its own recycling pool, so a
     * holder is reused only for the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;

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
