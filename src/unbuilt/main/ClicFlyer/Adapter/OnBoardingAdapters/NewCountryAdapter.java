/*
 * Supplies list rows for countries, one row per CityCountryDatum, in the item_country layout. Each
 * row loads the country's flag image with Picasso and shows the local or English name depending on
 * the language code. Tapping a row passes that country to the Activity given to the constructor,
 * which must implement updateCountryDataListener. The city and language adapters use the same row
 * layout but hide the flag.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import main.ClicFlyer.Bean.countrycityBeans.CityCountryDatum;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;

public class NewCountryAdapter extends BaseAdapter {
    private String country_name;
    private updateCountryDataListener uListener;
    private final LayoutInflater layoutInflater;
    private final ArrayList<CityCountryDatum> mChooseItems;
    private Context mContext;
    private String languageCode;
    private String baseUrl;

    public NewCountryAdapter(Context context, Activity activity, ArrayList<CityCountryDatum> arrayList, String languageCode) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mChooseItems = arrayList;
        this.languageCode = languageCode;
        this.mContext = context;
        // The cast throws ClassCastException at construction if the Activity does not implement
        // updateCountryDataListener.
        this.uListener = (updateCountryDataListener) activity;
        this.baseUrl = Utility.getBaseUrl();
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
        // country.
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        View inflate;
        ViewHolder viewHolder;
        // Child views are inflated and cached only when no recycled row is passed in. Otherwise
        // the ViewHolder stored in the tag is reused. With a null parent, the root's layout_
        // attributes are not applied.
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
        // Picasso shows the placeholder until the flag loads. A new load into a recycled ImageView
        // replaces any pending request for it, so an earlier country's flag does not land in the
        // reused row. noFade skips the fade-in.
        Picasso.get().load(this.mChooseItems.get(i).getFlagImage()).noFade().placeholder(R.drawable.placehoder_image).into(viewHolder.flagImage);
        // languageCode must not be null. Any letter case of "ar" selects the local name, and every
        // other code selects the English name.
        if (this.languageCode.equalsIgnoreCase("ar")) {
            viewHolder.countryName.setText(this.mChooseItems.get(i).getNameLocal());
        } else {
            viewHolder.countryName.setText(this.mChooseItems.get(i).getNameEn());
        }
        // A listener is set on each bind so a recycled row reports its current position. Example:
        // a row reused for i=3 sends mChooseItems.get(3).
        viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CityCountryDatum country = mChooseItems.get(i);
                // The second argument is the adapter's country_name field, not a value read from
                // the country.
                uListener.updateSelection(country, country_name);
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

    public interface updateCountryDataListener {
        void updateSelection(CityCountryDatum cityCountryDatum, String str);
    }
}
