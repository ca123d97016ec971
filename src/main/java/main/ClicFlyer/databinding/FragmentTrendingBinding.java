/*
 * Holds typed references to the twelve views of the fragment_trending layout under a
 * CoordinatorLayout root, so callers read fields instead of looking views up by id. Either inflate
 * overload builds the view tree and hands it to bind. Bind finds each child by id in a fixed order
 * and builds the holder only once every lookup has succeeded. Otherwise it throws, naming the
 * first id that was absent. All fields are final and set once.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import main.ClicFlyer.R;

public final class FragmentTrendingBinding implements ViewBinding {
  /**
   * Private, and getRoot is its only accessor; the CoordinatorLayout type is enforced by the cast
   * at the end of bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final TextView ctvAllOffers;

  @NonNull
  public final TextView ctvBuyOnline;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout rlToggle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final TextView trendView;

  @NonNull
  public final RecyclerView trendingGrid;

  @NonNull
  public final RelativeLayout viewMore;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already shown every argument to be
   * non-null.
   */
  private FragmentTrendingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout bannerContainer, @NonNull TextView ctvAllOffers,
      @NonNull TextView ctvBuyOnline, @NonNull LinearLayout dotsLayout,
      @NonNull RelativeLayout rlToggle, @NonNull NestedScrollView scrollView,
      @NonNull ImageView toggleButton, @NonNull TextView trendView,
      @NonNull RecyclerView trendingGrid, @NonNull RelativeLayout viewMore,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.ctvAllOffers = ctvAllOffers;
    this.ctvBuyOnline = ctvBuyOnline;
    this.dotsLayout = dotsLayout;
    this.rlToggle = rlToggle;
    this.scrollView = scrollView;
    this.toggleButton = toggleButton;
    this.trendView = trendView;
    this.trendingGrid = trendingGrid;
    this.viewMore = viewMore;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater read layout params from parent
    // without adding root. A true attachToParent then needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any addView, so if it throws, root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block works as a forward jump: a break skips the return and falls through to
    // the throw below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.appBar;
      // If a view with this id exists but has another class, assigning the generic result throws
      // ClassCastException instead of taking the null path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      id = R.id.rl_toggle;
      RelativeLayout rlToggle = ViewBindings.findChildViewById(rootView, id);
      if (rlToggle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.trendView;
      TextView trendView = ViewBindings.findChildViewById(rootView, id);
      if (trendView == null) {
        break missingId;
      }

      id = R.id.trending_grid;
      RecyclerView trendingGrid = ViewBindings.findChildViewById(rootView, id);
      if (trendingGrid == null) {
        break missingId;
      }

      id = R.id.view_more;
      RelativeLayout viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This lookup is checked last, so its id is reported only when every earlier id was found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Presence checks never test the root itself, so a layout whose root is not a
      // CoordinatorLayout fails here with ClassCastException.
      return new FragmentTrendingBinding((CoordinatorLayout) rootView, appBar, bannerContainer,
          ctvAllOffers, ctvBuyOnline, dotsLayout, rlToggle, scrollView, toggleButton, trendView,
          trendingGrid, viewMore, viewPager);
    }
    // Reached only through a break. For example, if both ctv_all_offers and dots_layout are
    // absent, the break at ctv_all_offers happens first, so only that name is reported. It appears
    // in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
