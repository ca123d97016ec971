/*
 * Shows the tags of one item in a collection as chips and reports taps on actionable tags to an
 * AdapterClick listener. Tags of type "info" get a non-clickable background and grey text, and
 * taps on them are ignored. A tap on any other tag passes the tag together with the parent index
 * given at construction, not the tag's own index. The text is the English field when the saved
 * language is "en" and the local field otherwise. A tag with no text in that language is hidden.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Interface.AdapterClick;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;

public class CollectionTagAdapter extends RecyclerView.Adapter<CollectionTagAdapter.MyView> {

    private List<OfferDetailTagBean> list;
    private Context context;
    private AdapterClick mListner;
    /**
     * Index of the parent row that owns this tag list. Every tap reports it in place of the tag's
     * index, so a tap on any tag of the third collection row reports 2.
     */
    private int mainPosition;

    public CollectionTagAdapter( AdapterClick mListner ,List<OfferDetailTagBean> list, Context context,int mainPosition) {
        this.list = list;
        this.context = context;
        this.mListner = mListner;
        this.mainPosition = mainPosition;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_item_new, viewGroup, false);
        return new MyView(view);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(CollectionTagAdapter.MyView holder, @SuppressLint("RecyclerView") final int position) {

        // The type is compared ignoring case; a null type throws here.
        if(list.get(position).getTagType().equalsIgnoreCase("info")){
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.non_clicable_card_background));
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_777777));
        }
        // The language is read from PrefKeep on every bind, so a change shows on the next bind of
        // each row.
        if(PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")){
            // TextUtils.isEmpty is true for both null and "", so either value hides the chip.
            if(!TextUtils.isEmpty(list.get(position).getTagDisplayEn()) && !list.get(position).getTagDisplayEn().equalsIgnoreCase("")){
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(list.get(position).getTagDisplayEn());
            }
            else {
                holder.textView.setText("");
                // GONE takes the chip out of layout, so a tag without text in this language leaves
                // no gap.
                holder.textView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
                params.setMargins(0,0,0,0);
            }
        }
        else {
            if(!TextUtils.isEmpty(list.get(position).getTagDisplayLocal()) && !list.get(position).getTagDisplayLocal().equalsIgnoreCase("")){
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(list.get(position).getTagDisplayLocal());

            }
            else {
                holder.textView.setText("");
                holder.textView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
                params.setMargins(0,0,0,0);
            }


        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is checked again at tap time against the current list entry; info tags
                // never reach the listener.
                if(!list.get(position).getTagType().equalsIgnoreCase("info")){
                    mListner.clicked(list.get(position),mainPosition);
                }
            }
        });

    }


    public class MyView extends RecyclerView.ViewHolder {
        private TextView textView;

        public MyView(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.greyTv);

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
