/*
 * Lists up to ten recent search suggestions, each with an image and HTML-rendered text in the
 * saved language. Taps go to a MyClickListener given at construction. A row tap sends the bean,
 * and a tap on the cross icon sends only the adapter position. The adapter itself never changes
 * its list.
 */
package main.ClicFlyer.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.SearchScreen.ItemSuggestionBean;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.CustomViewHolder> {

    private Context context;

    private List<ItemSuggestionBean> mDataList;

    private MyClickListener myClickListener;
    private String saved_lang;

    public RecentSearchAdapter(Context context, List<ItemSuggestionBean> mDataList,MyClickListener myClickListener) {
        // The cast requires the context to be a SearchScreen; any other Context throws
        // ClassCastException here.
        this.context = (SearchScreen)context;
        this.mDataList = mDataList;
        this.myClickListener = myClickListener;
        saved_lang = PrefKeep.getInstance().getLanguage();

    }

    @Override
    public int getItemCount() {
        // A null list counts as 0, and longer lists are capped at ten, so 14 suggestions report
        // 10.
        if (mDataList != null) {
            if (mDataList.size() < 10) {
                return (mDataList.size());
            } else
                return (mDataList.subList(0, 10).size());
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        ItemSuggestionBean itemDataItem = mDataList.get(i);
        // An empty or null image path still goes through Glide as "", so the search_gray error
        // drawable replaces any image left on a recycled row.
        if(!TextUtils.isEmpty(itemDataItem.getImage())){
            Glide.with(context).load(itemDataItem.getImage()).error(R.drawable.search_gray).into(customViewHolder.imgItem);
        }else {
            Glide.with(context).load("").error(R.drawable.search_gray).into(customViewHolder.imgItem);
        }

        if (saved_lang.equalsIgnoreCase("ar")) {
            // Null text is mapped to "" before Html.fromHtml, and any markup in the suggestion is
            // rendered as styled text instead of shown literally.
            customViewHolder.tvRecentSearch.setText(Html.fromHtml(itemDataItem.getSearchTextLocal()!=null?itemDataItem.getSearchTextLocal():""));

        }else {
            customViewHolder.tvRecentSearch.setText(Html.fromHtml(itemDataItem.getSearchTextEn()!=null?itemDataItem.getSearchTextEn():""));
        }



    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_srch_new, viewGroup, false);
        CustomViewHolder cvh = new CustomViewHolder(view);
        return cvh;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        return (position);
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public interface MyClickListener {
         void onItemClick(ItemSuggestionBean listModel);
        void onDeletehistory(int position);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvRecentSearch;
        private ImageView imgItem;
        private ImageView delete;

        public CustomViewHolder(View view) {
            super(view);
            // The whole row forwards to onClick below, while the cross icon gets its own listener.
            view.setOnClickListener(this);
            tvRecentSearch = (TextView) view.findViewById(R.id.tv_details);
            imgItem = (ImageView) view.findViewById(R.id.img);
            delete = (ImageView) view.findViewById(R.id.cross_history);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the absolute adapter position as is, which is
                    // RecyclerView.NO_POSITION (-1) while the row is not bound.
                    myClickListener.onDeletehistory(getAbsoluteAdapterPosition());

                }
            });

        }

        @Override
        public void onClick(View view) {
            // The size check skips positions past the end of the list. Any exception from the
            // lookup or the listener is caught and logged, not rethrown.
            if (mDataList != null&&mDataList.size()>getAbsoluteAdapterPosition()) {
                try {
                    myClickListener.onItemClick(mDataList.get(getAbsoluteAdapterPosition()));
                }catch (ArrayIndexOutOfBoundsException outOfBoundsException){
                    Log.e("exception messgage","exception",outOfBoundsException);
                }catch (Exception e){
                    Log.e("exception messgage","exception",e);
                }
            }


        }

    }
}
