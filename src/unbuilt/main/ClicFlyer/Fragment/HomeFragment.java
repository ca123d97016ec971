/*
 * Builds the home screen's tabbed pager. It reads a tab setting stored as JSON in preferences,
 * picks which of four child screens (trending, retailers, categories, coupons) to show, and binds
 * a ViewPager2 to a TabLayout. initialize runs on every view creation. If the setting has tab
 * entries, setViewPagerAdapter adds only the entries marked for display through addTabView;
 * otherwise setDefaultViewPagerAdapter shows all four. Both paths then select the retailers tab if
 * present, else the first of trending, categories or coupons. tabNames keeps English names in page
 * order so setTabFromDeepLink can turn a name into a page index.
 */
package main.ClicFlyer.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import main.ClicFlyer.Bean.customerSetting.Data;
import main.ClicFlyer.Bean.customerSetting.Tabdatum;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;

public class HomeFragment extends Fragment {

    /**
     * Outer reference to the current adapter; createFragment reads its pages through this field,
     * so it must be the same instance that is set on the pager.
     */
    private ViewPagerAdapterFragment adapter;
    /**
     * Screen ids kept as strings to match the adapter's id list; setViewPagerAdapter parses them
     * to int to compare with each Tabdatum's screen id.
     */
    private final String retailersId = "1";
    private final String trendingId = "6";
    private final String categoryId = "7";
    private final String couponId = "8";
    private ViewPager2 viewPagerP;
    private Data tabData;
    /**
     * English tab names in the same order as the adapter's pages, whatever the display language.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Static, so shared by all instances and overwritten each time a view is created.
     */
    public static TabLayout tabLayout;
    public static int tabCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        getWidgetReference(view);
        initialize();
        return view;
    }

    private void getWidgetReference(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPagerP = view.findViewById(R.id.pager);
    }

    private void initialize() {
        // The banner is shown only when the home banner flag is on, the user is not premium and
        // the host activity is HomeScreen.
        if (PrefKeep.getInstance().isBannerHomePageVisible()) {
            if (!PrefKeep.getInstance().isUserPremium()) {
                try {
                    if (getActivity() instanceof HomeScreen) {
                        ((HomeScreen) getActivity()).makeViewVisible();
                    }
                } catch (Exception e) {
                    Log.e("exception messgage", "exception", e);
                }
            }
        }

        // A null result or an empty entry list sends control to the default four-tab layout below.
        tabData = new Gson().fromJson(PrefKeep.getInstance().getHomeTabData(), Data.class);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        if (tabData != null && tabData.getTabdata() != null && tabData.getTabdata().size() > 0) {
            // Counts entries marked for display. For example, flags true, true, false give
            // tabCount 2, so the tab strip stays visible.
            tabCount = 0;
            for (Tabdatum tabdatum : tabData.getTabdata()) {
                if (tabdatum.getIsTabDisplay()) {
                    tabCount++;
                }
            }

            // Keeps every displayed page alive. The floor of 1 is needed because ViewPager2
            // rejects limits below 1 other than its default constant.
            viewPagerP.setOffscreenPageLimit(Math.max(tabCount, 1));

            if (tabCount == 0 || tabCount == 1) {

                tabLayout.setVisibility(View.GONE);
                if (tabCount == 0) {
                    viewPagerP.setOffscreenPageLimit(1);
                }
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
            // Still runs when tabCount is 0; addTabView then adds nothing and the pager has no
            // pages.
            setViewPagerAdapter();
        } else {
            setDefaultViewPagerAdapter();
        }

    }

    /**
     * Fallback with a fixed order (trending, retailers, categories, coupons), titles taken from
     * string resources, and an offscreen limit of 4 that keeps all pages alive.
     */
    private void setDefaultViewPagerAdapter() {
        tabLayout.setVisibility(View.VISIBLE);
        viewPagerP.setOffscreenPageLimit(4);
        adapter = new ViewPagerAdapterFragment(getActivity());
        adapter.add(new TrendingFragment(), getResources().getString(R.string.Trending), trendingId);
        tabNames.add("Trending");
        adapter.add(new RetailerFragment(), getResources().getString(R.string.retailor), retailersId);
        tabNames.add("Retailers");
        adapter.add(new CategoryFragment(), getResources().getString(R.string.Categories), categoryId);
        tabNames.add("Categories");
        adapter.add(new CouponFragment(), getResources().getString(R.string.coupons), couponId);
        tabNames.add("Coupons");


        viewPagerP.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPagerP.setAdapter(adapter);
        // Labels each tab from the adapter's title at the same position; attach must come after
        // setAdapter, since the mediator needs an adapter on the pager.
        new TabLayoutMediator(tabLayout, viewPagerP, (tab, position) -> {
            if (adapter != null && adapter.getFragmentTitle().size() > 0) {
                tab.setText(adapter.getFragmentTitle().get(position));
            }
        }).attach();

        if (adapter != null && adapter.getFragmentTitle().size() > 0) {
            // Retailers wins the initial selection. In this fixed order it sits at index 1, so tab
            // 1 is selected; requireNonNull throws if the index has no tab.
            if (adapter.getFragmentScreenId().contains(retailersId)) {
                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(retailersId))).select();
            } else if (adapter.getFragmentScreenId().contains(trendingId)) {
                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(trendingId))).select();

            } else if (adapter.getFragmentScreenId().contains(categoryId)) {
                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(categoryId))).select();

            } else if (adapter.getFragmentScreenId().contains(couponId)) {
                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(couponId))).select();

            }

        }

    }

    /**
     * The order of the addTabView calls fixes the page order, whatever order the stored entries
     * come in.
     */
    private void setViewPagerAdapter() {

        adapter = new ViewPagerAdapterFragment(getActivity());
        addTabView(tabData.getTabdata(), Integer.parseInt(trendingId), new TrendingFragment());
        addTabView(tabData.getTabdata(), Integer.parseInt(retailersId), new RetailerFragment());
        addTabView(tabData.getTabdata(), Integer.parseInt(categoryId), new CategoryFragment());
        addTabView(tabData.getTabdata(), Integer.parseInt(couponId), new CouponFragment());


        viewPagerP.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPagerP.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPagerP, (tab, position) -> {
            if (adapter != null && adapter.getFragmentTitle().size() > 0) {
                tab.setText(adapter.getFragmentTitle().get(position));
            }
        }).attach();

        // Example: if only trending and coupons are displayed, the ids are ["6","8"]; retailers is
        // absent, so trending at index 0 is selected.
        if (adapter != null && adapter.getFragmentTitle().size() > 0) {
            if (adapter.getFragmentScreenId().contains(retailersId)) {
                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(retailersId))).select();
            } else if (adapter.getFragmentScreenId().contains(trendingId)) {

                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(trendingId))).select();


            } else if (adapter.getFragmentScreenId().contains(categoryId)) {

                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(categoryId))).select();

            } else if (adapter.getFragmentScreenId().contains(couponId)) {

                Objects.requireNonNull(tabLayout.getTabAt(adapter.getFragmentScreenId().indexOf(couponId))).select();

            }

        }

    }


    /**
     * Only the first entry whose screen id matches is used, and the page is added only if that
     * entry is marked for display. The title is the local name when the language is "ar" in any
     * case, else the English name. The fragment passed in is built by the caller even when it is
     * not added.
     */
    private void addTabView(List<Tabdatum> data, int id, Fragment fragment) {

        List<Tabdatum> result = data.stream().filter(o -> o.getScreenId() == id).collect(Collectors.toList());
        if (result.size() > 0 && result.get(0).getIsTabDisplay()) {

            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                adapter.add(fragment, result.get(0).getTabNameLocal(), String.valueOf(result.get(0).getScreenId()));
            } else {
                adapter.add(fragment, result.get(0).getTabNameEn(), String.valueOf(result.get(0).getScreenId()));

            }
            // The English name is stored in both branches, so deep-link names match in either
            // language.
            tabNames.add(result.get(0).getTabNameEn());
        }
    }


    /**
     * Shows a non-cancelable dialog. Its button starts HomeScreen again and finishes this activity
     * and those below it in the task with the same affinity; if the fragment has no activity, it
     * shows an error dialog instead. Exceptions while building the dialog are only printed.
     */
    private void showAlertDialog(String title, String message, String btn) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(btn, (dialog, which) -> {
                dialog.dismiss();
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), HomeScreen.class));
                    getActivity().finishAffinity();
                } else {
                    showAlertDialog(getString(R.string.error_title),
                            getString(R.string.error_message), getString(R.string.btn_title));
                }

            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabFromDeepLink(String deepLinkTitle) {
        if (tabNames.size() > 0) {
            // An unknown title gives indexOf -1, which ViewPager2 clamps to the first page.
            viewPagerP.setCurrentItem(tabNames.indexOf(deepLinkTitle));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds three parallel lists indexed by page position. add appends to all three, so they
     * always have the same length.
     */
    public class ViewPagerAdapterFragment extends FragmentStateAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitle = new ArrayList<>();
        private final List<String> fragmentScreenId = new ArrayList<>();


        public ViewPagerAdapterFragment(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public void add(Fragment fragment, String _title, String _screenId) {
            fragments.add(fragment);
            fragmentTitle.add(_title);
            fragmentScreenId.add(_screenId);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance instead of creating one, reading it through the outer
            // adapter field.
            return adapter.fragments.get(position);
        }


        public List<String> getFragmentScreenId() {
            return fragmentScreenId;
        }

        public List<String> getFragmentTitle() {
            return fragmentTitle;
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

}
