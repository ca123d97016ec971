/*
 * Shows search suggestions as rows with an image and a text. In each text it bolds the query held
 * in the static SearchScreen.searchText, using the local text when the saved language is Arabic
 * and the English text otherwise. Binding trims that shared static and writes it back, so the
 * query it reads is always the trimmed one. Each holder registers itself as the row's click
 * listener once, and a tap passes the row's bean to MyClickListener, after the position is checked
 * against the current list.
 */
package main.ClicFlyer.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.CustomViewHolder> {

    private MyClickListener myClickListener;
    private Context context;
    private List<ItemSuggestionBean> mDataList;
    private String saved_lang;

    public SuggestionAdapter(Context context, List<ItemSuggestionBean> mDataList, MyClickListener myClickListener) {
        this.context = context;
        this.mDataList = mDataList;
        this.myClickListener = myClickListener;
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives every row its own view type; onCreateViewHolder ignores the
        // value and always inflates recent_search_item.
        return i;
    }

    @Override
    public int getItemCount() {
        if (mDataList != null)
            return this.mDataList.size();
        else return 0;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_search_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        String searchText = "";
        // A null entry binds nothing, so its recycled holder keeps the text and image it already
        // showed.
        ItemSuggestionBean objItem = mDataList.get(position);

        if (objItem != null) {
            if (saved_lang.equalsIgnoreCase("ar")) {
                if (!TextUtils.isEmpty(objItem.getImage())) {
                    // Both branches call Glide so a reused view is always given a new load; with
                    // no image URL the load is of an empty string, and search_gray is the error
                    // drawable.
                    Glide.with(context).load(objItem.getImage()).error(R.drawable.search_gray).into(holder.imgItem);
                } else {
                    Glide.with(context).load("").error(R.drawable.search_gray).into(holder.imgItem);
                }
                SearchScreen.searchText = SearchScreen.searchText.trim();

                // The match is case-sensitive. An empty query matches every text, and replace then
                // inserts empty bold tags that render nothing.
                if (objItem.getSearchTextLocal().contains(SearchScreen.searchText)) {
                    String newText = objItem.getSearchTextLocal();
                    if(newText.contains(" في ")){
                        // The limit of 2 splits only at the first separator, and only the part
                        // before it is bolded, so a match after the separator stays plain. The
                        // English branch below uses " in " the same way.
                        String[] partSearch = newText.split(" في ", 2);
                        String concatTextBold = "<b><font color='#000000'>" + SearchScreen.searchText + "</font></b>";
                        String nw1 = partSearch[0].replace(SearchScreen.searchText, concatTextBold);
                        holder.tvRecentSearch.setText(Html.fromHtml(nw1+ " في " +partSearch[1]));
                    }else {
                        String concatTextBold = "<b><font color='#000000'>" + SearchScreen.searchText + "</font></b>";
                        String newText1 = newText.replace(SearchScreen.searchText, concatTextBold);
                        holder.tvRecentSearch.setText(Html.fromHtml(newText1));
                    }
                } else {
                    holder.tvRecentSearch.setText(Html.fromHtml(objItem.getSearchTextLocal()));
                }
            } else {
                SearchScreen.searchText = SearchScreen.searchText.trim();

                // Title-cases each space-separated word of the query. For example, "fresh  milk"
                // splits into "fresh", "" and "milk"; the empty piece is skipped, giving "Fresh
                // Milk". Trimming above means the first piece is never empty.
                if (SearchScreen.searchText.contains(" ") && SearchScreen.searchText.split(" ").length > 0) {
                    String[] strArray = SearchScreen.searchText.split(" ");
                    for (int iPos = 0; iPos < strArray.length; iPos++) {
                        if (strArray[iPos].length() > 0) {
                            if (iPos == 0)
                                searchText = strArray[iPos].substring(0, 1).toUpperCase() + strArray[iPos].substring(1);
                            else
                                searchText = searchText + " " + strArray[iPos].substring(0, 1).toUpperCase() + strArray[iPos].substring(1);
                        }
                    }
                } else if (!TextUtils.isEmpty(SearchScreen.searchText)) {
                    // A single word only has its first letter raised, so "milk" becomes "Milk".
                    searchText = SearchScreen.searchText.substring(0, 1).toUpperCase() + SearchScreen.searchText.substring(1);
                }

                if (!TextUtils.isEmpty(objItem.getImage())) {
                    Glide.with(context).load(objItem.getImage()).error(R.drawable.search_gray).into(holder.imgItem);
                } else {
                    Glide.with(context).load("").error(R.drawable.search_gray).into(holder.imgItem);
                }
                // Tries the title-cased query first and falls back to the raw trimmed query. For
                // example, with the query "milk", "Milk in Dairy" matches the first branch and
                // becomes "<b>Milk</b> in Dairy", while "skimmed milk" matches only the second
                // branch.
                if (objItem.getSearchTextEn().contains(searchText)) {
                    String newText = objItem.getSearchTextEn();
                    if(newText.contains(" in ")){
                        // For example, "Rice in Rice Shop" with "Rice" becomes "<b>Rice</b> in
                        // Rice Shop"; the store part is left as it is.
                        String[] partSearch = newText.split(" in ", 2);
                        String concatTextBold = "<b><font color='#000000'>" + searchText + "</font></b>";
                        String nw1 = partSearch[0].replace(searchText, concatTextBold);
                        holder.tvRecentSearch.setText(Html.fromHtml(nw1+ " in " +partSearch[1]));
                    }else {
                        String concatTextBold = "<b><font color='#000000'>" + searchText + "</font></b>";
                        String newText1 = newText.replace(searchText, concatTextBold);
                        holder.tvRecentSearch.setText(Html.fromHtml(newText1));
                    }
                } else if (objItem.getSearchTextEn().contains(SearchScreen.searchText)) {
                    String newText = objItem.getSearchTextEn();
                    if(newText.contains(" in ")){
                        String[] partSearch = newText.split(" in ", 2);
                        String concatTextBold = "<b><font color='#000000'>" + SearchScreen.searchText + "</font></b>";
                        String nw1 = partSearch[0].replace(SearchScreen.searchText, concatTextBold);
                        holder.tvRecentSearch.setText(Html.fromHtml(nw1+ " in " +partSearch[1]));
                    }else {
                        String concatTextBold = "<b><font color='#000000'>" + SearchScreen.searchText + "</font></b>";
                        String newText1 = newText.replace(SearchScreen.searchText, concatTextBold);
                        holder.tvRecentSearch.setText(Html.fromHtml(newText1));
                    }
                }
                 else {
                    // Neither form of the query occurs, so the English text is shown unchanged,
                    // still passed through the HTML parser.
                    holder.tvRecentSearch.setText(Html.fromHtml(objItem.getSearchTextEn()));
                }
            }
        }
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvRecentSearch;
        private ImageView imgItem;

        public CustomViewHolder(View itemView) {
            super(itemView);
            // The listener is set once per holder, not on every bind, so it must read the position
            // when the click happens.
            itemView.setOnClickListener(this);
            tvRecentSearch = (TextView) itemView.findViewById(R.id.tv_details);
            imgItem = (ImageView) itemView.findViewById(R.id.img);
        }

        @Override
        public void onClick(View v) {
            // getAbsoluteAdapterPosition returns NO_POSITION while the row is being removed or
            // rebound, and the size check covers a list that shrank after binding; in either case
            // the tap is ignored.
            if (mDataList != null && mDataList.size() > getAbsoluteAdapterPosition() && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                myClickListener.onSuggestionItemClick(mDataList.get(getAbsoluteAdapterPosition()));
        }
    }

    public interface MyClickListener {
        void onSuggestionItemClick(ItemSuggestionBean recentSearchBean);
    }

}
