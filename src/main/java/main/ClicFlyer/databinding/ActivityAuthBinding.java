/*
 * Gives typed access to the views of the activity_auth layout. inflate builds the view tree and
 * hands it to bind. bind looks up nine required child views by ID and wraps them, with the root,
 * in one holder whose fields cannot be reassigned. The root must be a ConstraintLayout because
 * bind casts it. Every listed child must exist, or binding fails with a NullPointerException
 * naming the first missing ID. Callers then read views through the public fields and getRoot.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class ActivityAuthBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContainer;

  public final TextView loading;

  public final ProgressBar progress;

  public final ProgressBar progressBar;

  public final RelativeLayout rlProgressBar;

  public final ImageView splashBottomImg;

  public final ImageView splashLogo;

  public final TextView tvThree;

  public final TextView tvTwo;

  private ActivityAuthBinding(ConstraintLayout rootView,
      FrameLayout fragmentContainer, TextView loading,
      ProgressBar progress, ProgressBar progressBar,
      RelativeLayout rlProgressBar, ImageView splashBottomImg,
      ImageView splashLogo, TextView tvThree, TextView tvTwo) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loading = loading;
    this.progress = progress;
    this.progressBar = progressBar;
    this.rlProgressBar = rlProgressBar;
    this.splashBottomImg = splashBottomImg;
    this.splashLogo = splashLogo;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  public ConstraintLayout getRoot() {
    // The root is kept private and reached only through this ViewBinding method.
    return rootView;
  }

  public static ActivityAuthBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Layout params on the root element are therefore
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static ActivityAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which bind needs. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAuthBinding bind(View rootView) {
    // Each lookup sets id first so the failure message names the missing view.
    int id;
    // Labeled block: a failed lookup breaks out to the error path below, with id still holding the
    // ID that was not found. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.fragment_container;
      // Returns null when no descendant of rootView has this ID, which sends control to the throw.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlProgressBar;
      RelativeLayout rlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressBar == null) {
        break missingId;
      }

      id = R.id.splash_bottom_img;
      ImageView splashBottomImg = ViewBindings.findChildViewById(rootView, id);
      if (splashBottomImg == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityAuthBinding((ConstraintLayout) rootView, fragmentContainer, loading,
          progress, progressBar, rlProgressBar, splashBottomImg, splashLogo, tvThree, tvTwo);
    }
    // Converts the numeric ID into its resource name. If tv_two were absent, the message would end
    // with a name in the form package:id/tv_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
