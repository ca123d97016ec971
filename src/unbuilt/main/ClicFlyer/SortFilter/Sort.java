/*
 * Shows a single-choice list of five sort rows. Each row is a LinearLayout tagged "1" to "5" with
 * an ImageView that shows either a checkmark or a checkbox drawable. onCreateView binds the views,
 * tags the rows, reads the sort list from the Singleton instance and calls initVisibility, so the
 * row whose tag matches the list's first entry starts checked. Clicking a row calls
 * removeFromSortList and then addToSortList on the Singleton with that row's tag. It then sets
 * that row's image to the checkmark and the other four to the checkbox, so after any click exactly
 * one row shows checked.
 */
package main.ClicFlyer.SortFilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.R;

public class Sort extends Fragment {


    /**
     * Sort list taken from the Singleton in onCreateView; only its first entry is read, and only
     * when the list is not empty.
     */
    List<String> sortList;
    /**
     * Clickable rows; the tags set on them in onCreateView are the values compared against the
     * list and stored on a click.
     */
    private LinearLayout Popularity_ll, phl_image_ll, plh_image_ll, vsl_image_ll, vls_image_ll;
    /**
     * Indicator images, one per row, switched between the checkmark and checkbox drawables.
     */
    private ImageView Popularity_image, phl_image, plh_image, vsl_image, vls_image;
    Singleton singleton;

    /**
     * Runs the five row checks against the same first entry; since all tags differ, at most one
     * row gets the checkmark and the rest get the checkbox. With an empty list nothing changes and
     * each image keeps what the layout gives it.
     */
    private void initVisibility() {
        setVisibilityPopularity();
        setVisibilityVsl();
        setVisibilityVls();
        setVisibilityPhl();
        setVisibilityPlh();
    }

    /**
     * Checks this row when the list's first entry equals its tag ignoring case, and clears it
     * otherwise; the tag must already be set, because getTag().toString() throws on a null tag.
     * The other four methods repeat this for their own row.
     */
    private void setVisibilityPhl() {
        if (sortList.size() > 0) {
            // For example, a first entry of "2" matches this row's tag "2" and shows the
            // checkmark, while "3" leaves it with the checkbox.
            if (sortList.get(0).equalsIgnoreCase(phl_image_ll.getTag().toString())) {
                phl_image.setBackgroundResource(R.drawable.checkmark);
            } else {
                phl_image.setBackgroundResource(R.drawable.checkbox);
            }
        }
    }

    private void setVisibilityPlh() {
        if (sortList.size() > 0) {
            if (sortList.get(0).equalsIgnoreCase(plh_image_ll.getTag().toString())) {
                plh_image.setBackgroundResource(R.drawable.checkmark);
            } else {
                plh_image.setBackgroundResource(R.drawable.checkbox);
            }
        }
    }

    private void setVisibilityPopularity() {
        if (sortList.size() > 0) {
            if (sortList.get(0).equalsIgnoreCase(Popularity_ll.getTag().toString())) {
                Popularity_image.setBackgroundResource(R.drawable.checkmark);
            } else {
                Popularity_image.setBackgroundResource(R.drawable.checkbox);
            }
        }
    }

    private void setVisibilityVls() {
        if (sortList.size() > 0) {
            if (sortList.get(0).equalsIgnoreCase(vls_image_ll.getTag().toString())) {
                vls_image.setBackgroundResource(R.drawable.checkmark);
            } else {
                vls_image.setBackgroundResource(R.drawable.checkbox);
            }
        }
    }

    private void setVisibilityVsl() {
        if (sortList.size() > 0) {
            if (sortList.get(0).equalsIgnoreCase(vsl_image_ll.getTag().toString())) {
                vsl_image.setBackgroundResource(R.drawable.checkmark);
            } else {
                vsl_image.setBackgroundResource(R.drawable.checkbox);
            }
        }
    }


    /**
     * Order matters here: the rows and images must be found and the tags set before initVisibility
     * runs, since it reads all of them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate
                (R.layout.fragment_sort, container, false);
        vls_image_ll = v.findViewById(R.id.vls_image_ll);
        vsl_image_ll = v.findViewById(R.id.vsl_image_ll);
        plh_image_ll = v.findViewById(R.id.plh_image_ll);
        phl_image_ll = v.findViewById(R.id.phl_image_ll);
        Popularity_ll = v.findViewById(R.id.Popularity_ll);


        sortList = new ArrayList<>();
        singleton = Singleton.getInstance();
        sortList = singleton.getSortList();


        // Tags must be set before initVisibility and the click listeners read them; on a click
        // this string is what gets stored, for example "1" for the popularity row.
        Popularity_ll.setTag("1");
        phl_image_ll.setTag("2");
        plh_image_ll.setTag("3");
        vsl_image_ll.setTag("4");
        vls_image_ll.setTag("5");


        Popularity_image = v.findViewById(R.id.Popularity_image);
        phl_image = v.findViewById(R.id.phl_image);
        plh_image = v.findViewById(R.id.plh_image);
        vsl_image = v.findViewById(R.id.vsl_image);
        vls_image = v.findViewById(R.id.vls_image);

        // Applies the entry already in the Singleton list, so the matching row opens checked.
        initVisibility();

        vls_image_ll.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // removeFromSortList runs before addToSortList, so the new tag is added after the
                // removal. The images are then set directly rather than through initVisibility,
                // and each of the four listeners below does the same for its own row.
                singleton.removeFromSortList();
                singleton.addToSortList(vls_image_ll.getTag().toString());
                vls_image.setBackgroundResource(R.drawable.checkmark);
                vsl_image.setBackgroundResource(R.drawable.checkbox);
                phl_image.setBackgroundResource(R.drawable.checkbox);
                Popularity_image.setBackgroundResource(R.drawable.checkbox);
                plh_image.setBackgroundResource(R.drawable.checkbox);

            }
        });

        vsl_image_ll.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                singleton.removeFromSortList();
                singleton.addToSortList(vsl_image_ll.getTag().toString());
                vsl_image.setBackgroundResource(R.drawable.checkmark);
                vls_image.setBackgroundResource(R.drawable.checkbox);
                phl_image.setBackgroundResource(R.drawable.checkbox);
                Popularity_image.setBackgroundResource(R.drawable.checkbox);
                plh_image.setBackgroundResource(R.drawable.checkbox);

            }
        });

        phl_image_ll.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                singleton.removeFromSortList();
                singleton.addToSortList(phl_image_ll.getTag().toString());
                phl_image.setBackgroundResource(R.drawable.checkmark);
                vsl_image.setBackgroundResource(R.drawable.checkbox);
                vls_image.setBackgroundResource(R.drawable.checkbox);
                Popularity_image.setBackgroundResource(R.drawable.checkbox);

                plh_image.setBackgroundResource(R.drawable.checkbox);

            }
        });
        plh_image_ll.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                singleton.removeFromSortList();
                singleton.addToSortList(plh_image_ll.getTag().toString());
                phl_image.setBackgroundResource(R.drawable.checkbox);
                vsl_image.setBackgroundResource(R.drawable.checkbox);
                vls_image.setBackgroundResource(R.drawable.checkbox);
                Popularity_image.setBackgroundResource(R.drawable.checkbox);

                plh_image.setBackgroundResource(R.drawable.checkmark);

            }
        });

        Popularity_ll.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                singleton.removeFromSortList();
                singleton.addToSortList(Popularity_ll.getTag().toString());
                Popularity_image.setBackgroundResource(R.drawable.checkmark);
                phl_image.setBackgroundResource(R.drawable.checkbox);
                vsl_image.setBackgroundResource(R.drawable.checkbox);
                vls_image.setBackgroundResource(R.drawable.checkbox);
                plh_image.setBackgroundResource(R.drawable.checkbox);


            }
        });


        return v;

    }
}
