/*
 * Wraps the loader_category_filter layout, whose root is a single ShimmerFrameLayout, in a typed
 * binding. Both inflate overloads end in bind, which casts the root once and stores it twice: as
 * the private root returned by getRoot and as the public loadingView, so both fields point to one
 * view.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import main.ClicFlyer.R;

public final class LoaderCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  private LoaderCategoryFilterBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false so inflate returns the layout's own root, which bind casts;
    // attaching, when asked, happens through addView instead.
    View root = inflater.inflate(R.layout.loader_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderCategoryFilterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ShimmerFrameLayout.
    ShimmerFrameLayout loadingView = (ShimmerFrameLayout) rootView;

    return new LoaderCategoryFilterBinding((ShimmerFrameLayout) rootView, loadingView);
  }
}
