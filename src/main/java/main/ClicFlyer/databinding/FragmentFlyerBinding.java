/*
 * Inflates or wraps the flyer list layout and gathers its category grid, dots row, banner
 * container and pager into one object. inflate builds the view tree, then bind looks up the four
 * views by id, in order, and reaches the private constructor only when all of them exist. Callers
 * use getRoot for the root LinearLayout and the public fields for the children.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_flyer. Every field is set once and is never null, because
 * bind throws rather than build an instance with a view absent.
 */
public final class FragmentFlyerBinding implements ViewBinding {
  /**
   * Private, and reached from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryGrid;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout fmBanners;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentFlyerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView categoryGrid,
      @NonNull LinearLayout dotsLayout, @NonNull RelativeLayout fmBanners,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.categoryGrid = categoryGrid;
    this.dotsLayout = dotsLayout;
    this.fmBanners = fmBanners;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays unattached.
   */
  @NonNull
  public static FragmentFlyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply only layout parameters, and addView attaches it
    // on request. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_flyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlyerBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // The first lookup that finds nothing breaks out of this block, so the constructor runs only
    // when all four views exist.
    missingId: {
      id = R.id.category_grid;
      // The result is cast to the variable's type, so a view with this id but another class throws
      // ClassCastException.
      RecyclerView categoryGrid = ViewBindings.findChildViewById(rootView, id);
      if (categoryGrid == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.fm_banners;
      RelativeLayout fmBanners = ViewBindings.findChildViewById(rootView, id);
      if (fmBanners == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentFlyerBinding((LinearLayout) rootView, categoryGrid, dotsLayout, fmBanners,
          viewpager);
    }
    // Converts the id left by the last lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
