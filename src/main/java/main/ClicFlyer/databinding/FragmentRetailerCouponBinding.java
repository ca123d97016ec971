/*
 * Binds the fragment_retailer_coupon layout to typed fields. inflate builds the view tree from the
 * layout and passes its root to bind. bind looks up seven child views by id and hands them, with
 * the root, to the private constructor. bind is the only way to get an instance, so every field is
 * non-null once an object exists.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import main.ClicFlyer.R;

public final class FragmentRetailerCouponBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout homeLayoutTop2Recycler;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentRetailerCouponBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RelativeLayout bannerContainer,
      @NonNull LinearLayout dotsLayout, @NonNull RelativeLayout homeLayoutTop2Recycler,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerContainer = bannerContainer;
    this.dotsLayout = dotsLayout;
    this.homeLayoutTop2Recycler = homeLayoutTop2Recycler;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetailerCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetailerCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params and
    // the attaching is done by hand below. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_retailer_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetailerCouponBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this block on a miss, so falling through to the return means all
    // seven views were found. The first missing id in this order is the one reported: if both
    // pager and tab_layout are absent, the message names pager.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.home_layout_top_2_recycler;
      RelativeLayout homeLayoutTop2Recycler = ViewBindings.findChildViewById(rootView, id);
      if (homeLayoutTop2Recycler == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when every child
      // was found.
      return new FragmentRetailerCouponBinding((FrameLayout) rootView, appbar, bannerContainer,
          dotsLayout, homeLayoutTop2Recycler, pager, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException itself if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
