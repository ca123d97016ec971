/*
 * Supplies list rows for available cities, one row per AvailableCity, using the item_country row
 * layout with its flag image hidden. The label is the local name when the language code equals
 * "ar" in any letter case, and the English name otherwise. Tapping a row passes that city to the
 * Activity given to the constructor, which must implement updateCityDataListener.
 */
package main.ClicFlyer.Adapter.OnBoardingAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import main.ClicFlyer.Bean.countrycityBeans.AvailableCity;
import main.ClicFlyer.R;

public class NewCityAdapter extends BaseAdapter {
    private String city_name;
    private updateCityDataListener ucListener;
    private final LayoutInflater layoutInflater;
    private final List<AvailableCity> mChooseItems;
    private String langauageCode;
    private Context mContext;

    public NewCityAdapter(Context context, Activity activity, List<AvailableCity> list, String languageCode) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mChooseItems = list;
        this.mContext = context;
        this.langauageCode = languageCode;
        // The cast throws ClassCastException at construction if the Activity does not implement
        // updateCityDataListener.
        this.ucListener = (updateCityDataListener) activity;
    }

    public int getCount() {
        // The list is kept by reference, so a caller's later changes show here after
        // notifyDataSetChanged.
        return this.mChooseItems.size();
    }

    public Object getItem(int i) {
        return this.mChooseItems.get(i);
    }

    public long getItemId(int i) {
        // The position serves as the id, so an id follows the row position and not a particular
        // city.
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        View inflate;
        ViewHolder viewHolder;
        // Child views are inflated and cached only when no recycled row is passed in. Otherwise
        // the ViewHolder stored in the row's tag is reused. With a null parent, the root's layout_
        // attributes from the XML are not applied.
        if (view == null) {
            inflate = this.layoutInflater.inflate(R.layout.item_country, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.countryName = inflate.findViewById(R.id.country_name);
            viewHolder.topLayout = inflate.findViewById(R.id.top_ll);
            viewHolder.flagImage = inflate.findViewById(R.id.country_flag);
            inflate.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            inflate = view;
        }
        // Hidden on every bind because this row layout also carries a flag image, which the
        // country list shows.
        viewHolder.flagImage.setVisibility(View.GONE);
        // languageCode must not be null. Example: "AR" or "ar" both select getNameLocal.
        if (this.langauageCode.equalsIgnoreCase("ar")) {
            viewHolder.countryName.setText(this.mChooseItems.get(i).getNameLocal());
        } else {
            viewHolder.countryName.setText(this.mChooseItems.get(i).getNameEn());
        }
        // A new listener is set on each bind, so a recycled row reports the position it now shows.
        // Example: a row first bound at i=0 and reused for i=7 sends mChooseItems.get(7).
        viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AvailableCity city = mChooseItems.get(i);
                // The second argument is the adapter's city_name field, not a value read from the
                // city.
                ucListener.updateCitySelection(city, city_name);
            }
        });
        return inflate;
    }

    class ViewHolder {
        TextView countryName;
        ImageView flagImage;
        RelativeLayout topLayout;

        ViewHolder() {
        }
    }

    public interface updateCityDataListener {
        void updateCitySelection(AvailableCity availableCity, String str);
    }
}
