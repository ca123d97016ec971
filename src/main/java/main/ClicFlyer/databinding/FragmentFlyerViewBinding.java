/*
 * Inflates or wraps the single flyer page layout and pairs its zoomable image view with its
 * progress bar. inflate builds the view tree, then bind looks up both views by id and calls the
 * private constructor only when both exist. Callers use getRoot for the root FrameLayout.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;
import main.ClicFlyer.presentation.util.TouchImageView;

/**
 * Holds the views of R.layout.fragment_flyer_view. Every field is set once and is never null,
 * because bind throws rather than build an instance with a view absent.
 */
public final class FragmentFlyerViewBinding implements ViewBinding {
  /**
   * Private, and reached from outside only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentFlyerViewBinding(@NonNull FrameLayout rootView, @NonNull TouchImageView imageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays unattached.
   */
  @NonNull
  public static FragmentFlyerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlyerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply only layout parameters, and addView attaches it
    // on request. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_flyer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlyerViewBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      // The view with this id must be a TouchImageView, or the cast to the variable's type throws
      // ClassCastException.
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when both views exist. The root must be a FrameLayout, or the cast throws.
      return new FragmentFlyerViewBinding((FrameLayout) rootView, imageView, progressBar);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
