/*
 * A filter screen with three tabs (sort, retailer, category) in a view pager. The selections are
 * held in a shared Singleton rather than in the activity. onCreate builds the pager and its
 * adapter, binds the tab layout to it, and only then sets the tab icons, because the tabs exist
 * only after setupWithViewPager. The cross button clears the singleton's data and finishes with
 * result code 900. The tick button finishes with RESULT_OK and leaves the selections in the
 * singleton.
 */
package main.ClicFlyer.SortFilter;

import android.app.Activity;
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

public class AllSortFilterScreen extends BaseActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    private Context mContext;
    RtlViewPager viewPager;
    private ImageView tick;
    private TextView cross;
    private Singleton mInstance;

    /**
     * Needs the tab layout to already hold at least three tabs, which it does only after
     * setupWithViewPager; getTabAt returns null otherwise and setIcon would throw.
     */
    private void setupTabIcons() {
        // Tab Icons
        TextView tab1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabLayout.getTabAt(0).setIcon(R.drawable.selector_sort);
        TextView tab2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabLayout.getTabAt(1).setIcon(R.drawable.selector_retailer);
        TextView tab3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabLayout.getTabAt(2).setIcon(R.drawable.selector_category);
    }

    /**
     * The order of addFragment calls fixes the page order: Sort at 0, Retailer at 1, Categories at
     * 2. getItem's casts and the icon indexes in setupTabIcons both depend on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        MyPagercategoryAdapter adapter = new MyPagercategoryAdapter(getSupportFragmentManager());
        adapter.addFragment(new Sort(), mContext.getResources().getString(R.string.Sort));
        adapter.addFragment(new Retailer(), mContext.getResources().getString(R.string.retailor));
        adapter.addFragment(new Categories(), mContext.getResources().getString(R.string.Categories));
        // A limit of 2 keeps both neighbours of the current page alive, so all three fragments
        // stay in memory and are not recreated when tabs change.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so index i
     * of each list refers to the same page.
     */
    public class MyPagercategoryAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public MyPagercategoryAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            // Each case casts to the type expected at that position, so adding fragments in a
            // different order would throw ClassCastException; positions past 2 fall through to a
            // plain lookup.
            switch (position){

                case 0: Sort popularfragment = (Sort) mFragmentList.get(position);
                    return popularfragment;

                case 1: Retailer recentfragment = (Retailer) mFragmentList.get(position);
                    return recentfragment;

                case 2: Categories favoritefragment = (Categories) mFragmentList.get(position);
                    return favoritefragment;
            }

            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager reads these titles to label the tabs.
            return mFragmentTitleList.get(position);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_flter);

        // mContext has to be set before setupViewPager runs, because setupViewPager reads the tab
        // titles through it.
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.mToolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (RtlViewPager) findViewById(R.id.viewPager);
        tick = (ImageView) findViewById(R.id.tick);
        cross = (TextView) findViewById(R.id.cross);
        mInstance = Singleton.getInstance();


        setSupportActionBar(toolbar);
        // An empty title keeps the toolbar from showing the default activity label.
        getSupportActionBar().setTitle("");

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared selections before finishing, and 900 is a result code distinct
                // from RESULT_OK.
                mInstance.resetdata();
                Intent returnIntent = new Intent();
                setResult(900, returnIntent);
                finish();
            }
        });


        tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result intent carries no extras; the chosen brands, sorts, categories and
                // retailers stay only in the singleton.
                ArrayList<String> brands = (ArrayList) mInstance.getBrandList();
                ArrayList<String> sort = (ArrayList) mInstance.getSortList();
                mInstance.getCategoryMap();
                ArrayList<String> retail = (ArrayList) mInstance.getRetailList();


                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });




        // Must run after tabLayout.setupWithViewPager, which creates the tabs this method indexes.
        setupTabIcons();
    }


}
