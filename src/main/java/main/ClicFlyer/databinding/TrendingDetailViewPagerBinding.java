/*
 * Binds the trending_detail_view_pager layout to a holder of a pager, two image views and the
 * root. inflate creates the tree and delegates to bind, which looks up backImage, nextImage and
 * viewPager in that order and throws on the first one absent; relative is the root itself, so it
 * is never missing.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import main.ClicFlyer.R;

public final class TrendingDetailViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView nextImage;

  /**
   * Same object as rootView, obtained by casting in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final ViewPager2 viewPager;

  private TrendingDetailViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView nextImage, @NonNull RelativeLayout relative,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.nextImage = nextImage;
    this.relative = relative;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendingDetailViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendingDetailViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to parent after inflating keeps inflate's result the layout root, which bind needs; a
    // null parent combined with attachToParent true throws.
    View root = inflater.inflate(R.layout.trending_detail_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendingDetailViewPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.nextImage;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      // This cast runs before the viewPager lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing viewPager could be reported.
      RelativeLayout relative = (RelativeLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TrendingDetailViewPagerBinding((RelativeLayout) rootView, backImage, nextImage,
          relative, viewPager);
    }
    // id holds whichever of the three lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
