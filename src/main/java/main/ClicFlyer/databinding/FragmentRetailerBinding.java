/*
 * Binds the fragment_retailer layout to typed fields. inflate builds the view tree from the layout
 * and passes its root to bind. bind looks up each required child by id, in a fixed order, and
 * either returns a binding holding all of them or throws an exception naming the first view it
 * could not find. The root must be a LinearLayout because bind casts it. The fields are written
 * only in the private constructor, so a binding comes only from bind or inflate.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_retailer. Every field is set once and is never null, because
 * bind throws rather than build an instance with a view absent.
 */
public final class FragmentRetailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final RecyclerView retailerGrid;

  @NonNull
  public final RecyclerView rvTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentRetailerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull LinearLayout dotsLayout,
      @NonNull TextView filterAll, @NonNull RecyclerView retailerGrid,
      @NonNull RecyclerView rvTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.dotsLayout = dotsLayout;
    this.filterAll = filterAll;
    this.retailerGrid = retailerGrid;
    this.rvTabLayout = rvTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, then adds the root itself when asked. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_retailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetailerBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // Labeled block: each lookup breaks out on null and skips the return, so control falls through
    // to the throw below. Reaching the return means all six views were found.
    missingId: {
      // Lookups run in this order. If both dots_layout and viewPager are absent, the message names
      // dots_layout because it is checked first.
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

      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.retailer_grid;
      RecyclerView retailerGrid = ViewBindings.findChildViewById(rootView, id);
      if (retailerGrid == null) {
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

      // The cast runs only after every lookup succeeds. It throws ClassCastException if the
      // layout's root is any other view type.
      return new FragmentRetailerBinding((LinearLayout) rootView, bannerContainer, dotsLayout,
          filterAll, retailerGrid, rvTabLayout, viewPager);
    }
    // Turns the numeric id left by the break into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
