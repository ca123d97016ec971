/*
 * Binds the all-offers screen: a LinearLayout root holding three relative layouts, two text views,
 * a linear layout, a progress bar, an image view, a RecyclerView and a ViewPager2. inflate builds
 * the fragment_all_offer tree and hands it to bind; bind can also be called directly on a view
 * inflated elsewhere. The ten child lookups run in field declaration order, and the first null one
 * ends the search with a NullPointerException naming that id. Callers keep the returned binding
 * and reach the widgets through its public final fields, which never change after construction.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import main.ClicFlyer.R;

public final class FragmentAllOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final TextView ctvAllOffers;

  @NonNull
  public final TextView ctvBuyOnline;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout rlToggle;

  @NonNull
  public final ImageView toggleButton;

  /**
   * The found view is cast to RelativeLayout on assignment in bind, so if the view with this id
   * were of another class bind would throw a ClassCastException instead of returning.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RecyclerView trendingGrid;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAllOfferBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull TextView ctvAllOffers,
      @NonNull TextView ctvBuyOnline, @NonNull LinearLayout dotsLayout,
      @NonNull ProgressBar progressbar, @NonNull RelativeLayout rlToggle,
      @NonNull ImageView toggleButton, @NonNull RelativeLayout toolbar,
      @NonNull RecyclerView trendingGrid, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.ctvAllOffers = ctvAllOffers;
    this.ctvBuyOnline = ctvBuyOnline;
    this.dotsLayout = dotsLayout;
    this.progressbar = progressbar;
    this.rlToggle = rlToggle;
    this.toggleButton = toggleButton;
    this.toolbar = toolbar;
    this.trendingGrid = trendingGrid;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching is done by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_all_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps to the shared error path below with id naming the lookup that just failed.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ctv_all_offers;
      TextView ctvAllOffers = ViewBindings.findChildViewById(rootView, id);
      if (ctvAllOffers == null) {
        break missingId;
      }

      id = R.id.ctv_buy_Online;
      TextView ctvBuyOnline = ViewBindings.findChildViewById(rootView, id);
      if (ctvBuyOnline == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_toggle;
      RelativeLayout rlToggle = ViewBindings.findChildViewById(rootView, id);
      if (rlToggle == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trending_grid;
      RecyclerView trendingGrid = ViewBindings.findChildViewById(rootView, id);
      if (trendingGrid == null) {
        break missingId;
      }

      // Even if only viewPager is missing, nine successful lookups are discarded and the whole
      // bind fails.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten children are found, so a missing child
      // is reported before a wrong root class would be.
      return new FragmentAllOfferBinding((LinearLayout) rootView, bannerContainer, ctvAllOffers,
          ctvBuyOnline, dotsLayout, progressbar, rlToggle, toggleButton, toolbar, trendingGrid,
          viewPager);
    }
    // Only the first missing id is reported, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
