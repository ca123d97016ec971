/*
 * Binds the sort screen: a ConstraintLayout root with two text views, an image view, a TabLayout,
 * an androidx Toolbar and a ViewPager2. inflate builds fragment_all_sort and passes the root to
 * bind, which looks up the six children in order and throws a NullPointerException naming the
 * first id it cannot find. Only a fully populated instance is ever returned, and its public fields
 * are final.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import main.ClicFlyer.R;

public final class FragmentAllSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cross;

  @NonNull
  public final TextView sortFilter;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView tick;

  /**
   * Here R.id.toolbar is cast to the appcompat Toolbar, while FragmentAllOfferBinding casts the
   * same id constant to a RelativeLayout; R.id values are shared across layouts, so each binding
   * relies on its own layout's widget class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAllSortBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cross,
      @NonNull TextView sortFilter, @NonNull TabLayout tabLayout, @NonNull ImageView tick,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cross = cross;
    this.sortFilter = sortFilter;
    this.tabLayout = tabLayout;
    this.tick = tick;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent; attachToParent true with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.fragment_all_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id still set to the view that was not found.
    missingId: {
      id = R.id.cross;
      TextView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.sortFilter;
      TextView sortFilter = ViewBindings.findChildViewById(rootView, id);
      if (sortFilter == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      // toolbar is checked after tick, so with both missing only tick is named in the error.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all six children are found; any other root
      // class throws a ClassCastException here.
      return new FragmentAllSortBinding((ConstraintLayout) rootView, cross, sortFilter, tabLayout,
          tick, toolbar, viewPager);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
