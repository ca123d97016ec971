/*
 * Binds the loader_popular_items layout, a ShimmerFrameLayout root plus four RelativeLayout
 * children found by ID, to typed fields. inflate builds the view tree without attaching it, adds
 * it to the parent only when asked, then hands the root to bind. bind looks the children up in a
 * fixed order and builds the binding only when every one is found; otherwise it throws, naming the
 * first absent ID by its resource name.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import main.ClicFlyer.R;

public final class LoaderPopularItemsBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The same object as rootView, cast once in bind.
   */
  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final RelativeLayout relImgTop;

  @NonNull
  public final RelativeLayout relImgTop2;

  @NonNull
  public final RelativeLayout relImgTop5;

  @NonNull
  public final RelativeLayout relImgTop9;

  private LoaderPopularItemsBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout loadingView, @NonNull RelativeLayout relImgTop,
      @NonNull RelativeLayout relImgTop2, @NonNull RelativeLayout relImgTop5,
      @NonNull RelativeLayout relImgTop9) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.relImgTop = relImgTop;
    this.relImgTop2 = relImgTop2;
    this.relImgTop5 = relImgTop5;
    this.relImgTop9 = relImgTop9;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderPopularItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderPopularItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than the parent, which the cast
    // in bind depends on.
    View root = inflater.inflate(R.layout.loader_popular_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderPopularItemsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null the break leaves id naming the view
    // that failed.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it; the only
    // normal exit is the return at its end.
    missingId: {
      ShimmerFrameLayout loadingView = (ShimmerFrameLayout) rootView;

      id = R.id.rel_img_top;
      // Lookups run in declaration order, so with both rel_img_top2 and rel_img_top9 absent, the
      // exception names rel_img_top2.
      RelativeLayout relImgTop = ViewBindings.findChildViewById(rootView, id);
      if (relImgTop == null) {
        break missingId;
      }

      id = R.id.rel_img_top2;
      RelativeLayout relImgTop2 = ViewBindings.findChildViewById(rootView, id);
      if (relImgTop2 == null) {
        break missingId;
      }

      id = R.id.rel_img_top5;
      RelativeLayout relImgTop5 = ViewBindings.findChildViewById(rootView, id);
      if (relImgTop5 == null) {
        break missingId;
      }

      id = R.id.rel_img_top9;
      RelativeLayout relImgTop9 = ViewBindings.findChildViewById(rootView, id);
      if (relImgTop9 == null) {
        break missingId;
      }

      return new LoaderPopularItemsBinding((ShimmerFrameLayout) rootView, loadingView, relImgTop,
          relImgTop2, relImgTop5, relImgTop9);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
