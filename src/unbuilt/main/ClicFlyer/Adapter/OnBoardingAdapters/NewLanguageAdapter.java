/*
 * Supplies list rows for available languages, one row per AvailableLanguage, in the item_country
 * layout with the flag hidden. Each label is the local name when the current language code equals
 * "ar" in any letter case, and the English name otherwise. Tapping a row passes that language to
 * the Activity given to the constructor, which must implement updateLanguageDataListener.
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

import main.ClicFlyer.Bean.countrycityBeans.AvailableLanguage;
import main.ClicFlyer.R;

public class NewLanguageAdapter extends BaseAdapter {
    private String lang_name;
    private updateLanguageDataListener ulListener;
    private final LayoutInflater layoutInflater;
    private final List<AvailableLanguage> mChooseItems;
    private String languageCode;

    /**
     * In this constructor the language code comes before the list, the reverse of the city and
     * country adapters. The Activity cast throws ClassCastException if the interface is not
     * implemented.
     */
    public NewLanguageAdapter(Context context, Activity activity, String languageCode, List<AvailableLanguage> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mChooseItems = list;
        this.languageCode = languageCode;
        this.ulListener = (updateLanguageDataListener) activity;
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
        // language.
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        View inflate;
        ViewHolder viewHolder;
        // Child views are inflated and cached only when no recycled row is passed in. Otherwise
        // the ViewHolder from the tag is reused. With a null parent, the root's layout_ attributes
        // are not applied.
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
        // Hidden on every bind because the shared row layout carries a flag image that this list
        // does not use.
        viewHolder.flagImage.setVisibility(View.GONE);
        // languageCode must not be null. Any letter case of "ar" selects getNameLocal.
        if (this.languageCode.equalsIgnoreCase("ar")) {
            viewHolder.countryName.setText(this.mChooseItems.get(i).getNameLocal());
        } else {
            viewHolder.countryName.setText(this.mChooseItems.get(i).getNameEn());
        }
        // A new listener is set on each bind, so a recycled row reports the position it now shows.
        // Example: a row first made for i=1 and reused for i=4 sends mChooseItems.get(4).
        viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AvailableLanguage lang = mChooseItems.get(i);
                // The second argument is the adapter's lang_name field, not a value read from the
                // language.
                ulListener.updateLanguageSelection(lang, lang_name);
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

    public interface updateLanguageDataListener {
        void updateLanguageSelection(AvailableLanguage availableLanguage, String str);
    }
}
