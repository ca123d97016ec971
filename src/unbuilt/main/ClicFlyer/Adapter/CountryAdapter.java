/*
 * Lists countries by name inside a picker activity and returns the tapped country to the caller.
 * The list starts null, so getItemCount reports 0 until refreshview supplies data. The name shown
 * is the local one when the language saved at construction is "ar", and the English one otherwise.
 * A tap sets result code 1000 with the country's names, its id and type "country", then finishes
 * the hosting activity.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import main.ClicFlyer.Bean.CountryBean;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CardViewHolder> {

    private ArrayList<CountryBean> cardList;
    private Activity mActivity;

    private Context context;

    private String userid;
    public static boolean ImageLoaded = false;

    private final String saved_lang;

    public CountryAdapter(Context context, Activity mActivity) {
        ImageLoaded = false;
        this.context = context;
        this.mActivity = mActivity;
        // Read once at construction from the "userdetails1" preferences under the "userid" key.
        userid= Utility.getSharedPreferenceData(context,"userdetails1","userid");
    saved_lang= PrefKeep.getInstance().getLanguage();

    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(saved_lang.equalsIgnoreCase("ar")){
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            holder.countryName.setText(""+cardList.get(position).getName_local());
        }else {
            holder.countryName.setText(""+cardList.get(position).getName_en());
        }
        // The lambda captures position and reads cardList when tapped, so it returns the bean at
        // that index at tap time.
        holder.topLayout.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("countrynamearabic",cardList.get(position).getName_local());
            intent.putExtra("countryname",cardList.get(position).getName_en());
            intent.putExtra("countryid",cardList.get(position).getId());
            // The "type" extra tells the caller which picker answered, because CityAdapter returns
            // the same result code 1000 with type "city".
            intent.putExtra("type","country");
            mActivity.setResult(1000,intent);
            mActivity.finish();
        });
    }


    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_country, viewGroup, false);
        return new CardViewHolder(view);
    }


    public class CardViewHolder extends RecyclerView.ViewHolder {

        protected TextView countryName;
        protected RelativeLayout topLayout;
        public CardViewHolder(View v) {
            super(v);

            countryName = v.findViewById(R.id.country_name);
            topLayout = (RelativeLayout) v.findViewById(R.id.top_ll);
        }
    }

    @Override
    public int getItemCount() {
        return (null != cardList ? cardList.size() : 0);
    }

    /**
     * Only swaps the list reference; the rows redraw once the caller notifies the adapter of the
     * change.
     */
    public void refreshview(ArrayList<CountryBean> Arraylist){

        cardList = Arraylist;
    }

    /**
     * Only delegates to the base class. No getItemId override is shown here, so enabling stable
     * ids relies on the base implementation.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);

    }
}
