/*
 * Hosts a two-tab sort and filter screen whose second tab depends on the "screen_type" intent
 * extra: "categorydetail" pairs Sort with Retailer, and "alloffer" pairs Sort with Categories.
 * onCreate builds the pager first, links the TabLayout to it, and only then sets tab icons, which
 * needs the tabs to exist. This activity and Sort both use Singleton.getInstance(). The cross
 * button calls resetdata on it and finishes with result code 900, while the tick button finishes
 * with RESULT_OK.
 */
package main.ClicFlyer.SortFilter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.R;
import main.ClicFlyer.Utility.RtlViewPager;
import main.ClicFlyer.base.BaseActivity;

public class SortFilterScreen extends BaseActivity {
    Toolbar toolbar;
    RtlViewPager viewPager;
    TabLayout tabLayout;
    private TextView cross;
    private ImageView tick;
    private Context mContext;
    private String screen_type;
    private Singleton mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_flter);

        mContext = SortFilterScreen.this;
        // The launching intent must carry extras with a "screen_type" string. A null getExtras()
        // throws here, and a missing key leaves screen_type null, which throws at the equals call
        // in setupViewPager.
        screen_type = getIntent().getExtras().getString("screen_type");
        toolbar = (Toolbar) findViewById(R.id.mToolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (RtlViewPager)findViewById(R.id.viewPager);
        tick = (ImageView) findViewById(R.id.tick);
        cross = (TextView) findViewById(R.id.cross);
        mInstance = Singleton.getInstance();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // setupViewPager must run before setupWithViewPager so the tabs are built from the
        // adapter's page titles; setupTabIcons at the end then finds tabs at positions 0 and 1.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the Singleton's data when the instance is present, then returns code 900
                // with an empty intent, which lets the caller tell this apart from the RESULT_OK
                // sent by the tick.
                if(mInstance != null){
                    mInstance.resetdata();
                }
                Intent intent = new Intent();
                setResult(900, intent);
                SortFilterScreen.this.finish();
            }
        });
        tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> brandlist = (ArrayList<String>) mInstance.getBrandList();
                ArrayList<String> sortList = (ArrayList<String>) mInstance.getSortList();
                mInstance.getCategoryMap();
                ArrayList<String> retailList = (ArrayList<String>) mInstance.getRetailList();

                // No data is put in the result intent; only the result code reaches the caller.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                SortFilterScreen.this.finish();
            }
        });
        setupTabIcons();
    }


    /**
     * Sets icons on the first two tabs for the two known screen types; any other value matches
     * neither branch and the tabs get no icons. Tabs 0 and 1 exist only because setupViewPager
     * added two fragments for the same type.
     */
    private void setupTabIcons() {
        if (screen_type.equals("categorydetail")) {

            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabLayout.getTabAt(0).setIcon(R.drawable.selector_sort);

            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabLayout.getTabAt(1).setIcon(R.drawable.selector_retailer);
            
        }

        if (screen_type.equals("alloffer")) {

            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabLayout.getTabAt(0).setIcon(R.drawable.selector_sort);

            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabLayout.getTabAt(1).setIcon(R.drawable.selector_category);
            
        }


    }


    /**
     * Chooses the adapter from screen_type. The order of the fragments added here is what the
     * adapters' getItem casts rely on: Sort at 0 and the filter tab at 1.
     */
    private void setupViewPager(ViewPager viewPager) {

        if (screen_type.equals("categorydetail")) {
            MyPagercategoryAdapter adapter = new MyPagercategoryAdapter(getSupportFragmentManager());
            adapter.addFragment(new Sort(), mContext.getResources().getString(R.string.Sort));
            adapter.addFragment(new Retailer(), mContext.getResources().getString(R.string.Retailers));

            viewPager.setAdapter(adapter);
            // An offscreen limit equal to the page count, which is 2 here, keeps both fragments'
            // views alive while the user swipes between the tabs.
            viewPager.setOffscreenPageLimit(adapter.getCount());

        }
        
        if (screen_type.equals("alloffer")) {

            MyPagerAdapter adapter1 = new MyPagerAdapter(getSupportFragmentManager());
            adapter1.addFragment(new Sort(), mContext.getResources().getString(R.string.Sort));
            adapter1.addFragment(new Categories(), mContext.getResources().getString(R.string.Categories));

            viewPager.setAdapter(adapter1);
            viewPager.setOffscreenPageLimit(adapter1.getCount());
        }

    }



    /**
     * Pager adapter for the alloffer screen, holding fragments and titles in two parallel lists
     * that addFragment keeps the same length.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
        private final List<String> mFragmentTitleList = new ArrayList<String>();

        public MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {


            // Positions 0 and 1 are cast to Sort and Categories, so adding the fragments in
            // another order throws ClassCastException; any other position returns the stored
            // fragment as it is.
            switch (position) {
                case 0:
                  Sort  sort = (Sort) mFragmentList.get(position);
                    return sort;
                case 1:
                    Categories categories = (Categories) mFragmentList.get(position);
                    return categories;

                default:
                    return mFragmentList.get(position);
            }
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }



    /**
     * Same structure as MyPagerAdapter, used for the categorydetail screen with a Retailer
     * expected at position 1.
     */
    public class MyPagercategoryAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
        private final List<String> mFragmentTitleList = new ArrayList<String>();

        public MyPagercategoryAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {


            // The cast at position 1 needs a Retailer there, which matches the order used in
            // setupViewPager.
            switch (position) {
                case 0:
                  Sort  sort = (Sort) mFragmentList.get(position);
                    return sort;
                case 1:
                   Retailer retailer = (Retailer) mFragmentList.get(position);
                    return retailer;

                default:
                    return mFragmentList.get(position);
            }
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Adds the fragment and its title together so that getCount and getPageTitle index the
         * same entries.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }

}
