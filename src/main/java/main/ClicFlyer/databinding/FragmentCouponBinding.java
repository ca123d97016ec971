/*
 * Binds the eight identified child views of the fragment_coupon layout, under a CoordinatorLayout
 * root, to typed public fields. Either inflate overload builds the tree from that layout and
 * passes its root to bind, and bind can also be given a tree built elsewhere. bind searches for
 * each id in turn and throws a NullPointerException naming the first view it cannot find.
 * Otherwise it passes all eight views and the cast root to the private constructor.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import main.ClicFlyer.R;

public final class FragmentCouponBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts it to CoordinatorLayout after all eight lookups
   * succeed, so a different root type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final RecyclerView couponGrid;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final LinearLayout filterLayoutTop;

  @NonNull
  public final RecyclerView rvTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * couponGrid and rvTabLayout are both RecyclerViews, and dotsLayout and filterLayoutTop are both
   * LinearLayouts, so the compiler would not flag either pair swapped. The argument order in bind
   * must match this list.
   */
  private FragmentCouponBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout bannerContainer, @NonNull RecyclerView couponGrid,
      @NonNull LinearLayout dotsLayout, @NonNull TextView filterAll,
      @NonNull LinearLayout filterLayoutTop, @NonNull RecyclerView rvTabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.couponGrid = couponGrid;
    this.dotsLayout = dotsLayout;
    this.filterAll = filterAll;
    this.filterLayoutTop = filterLayoutTop;
    this.rvTabLayout = rvTabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching happens through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break leaves it naming the failed lookup. For
    // example, if filter_all is missing, the four lookups before it have succeeded, the three
    // after it never run, and the message names filter_all.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.coupon_grid;
      RecyclerView couponGrid = ViewBindings.findChildViewById(rootView, id);
      if (couponGrid == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.filter_all;
      // findChildViewById returns the variable's declared type, so a view of another class under
      // filter_all fails here with ClassCastException rather than at the null check.
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_layout_top;
      LinearLayout filterLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutTop == null) {
        break missingId;
      }

      id = R.id.rv_tab_layout;
      RecyclerView rvTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCouponBinding((CoordinatorLayout) rootView, appBar, bannerContainer,
          couponGrid, dotsLayout, filterAll, filterLayoutTop, rvTabLayout, viewPager);
    }
    // The numeric id is turned into its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
