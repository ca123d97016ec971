/*
 * Gives typed access to the views of the tutorial_trending_layout layout: a skip Button, a hand
 * pointer ImageView, a TransparentRectangleView and a top LinearLayout container. Both inflate
 * overloads build the tree and hand it to bind, which resolves the children by ID in a fixed order
 * and then constructs the instance. The root must be a RelativeLayout; it is exposed both through
 * getRoot() and as tutorialRl.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;
import main.ClicFlyer.presentation.util.customeView.TransparentRectangleView;

public final class TutorialTrendingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSkip;

  @NonNull
  public final ImageView handPointerIv;

  @NonNull
  public final TransparentRectangleView transparentRecView;

  @NonNull
  public final RelativeLayout tutorialRl;

  @NonNull
  public final LinearLayout tutorialTopContainer;

  private TutorialTrendingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSkip, @NonNull ImageView handPointerIv,
      @NonNull TransparentRectangleView transparentRecView,
      @NonNull RelativeLayout tutorialRl, @NonNull LinearLayout tutorialTopContainer) {
    this.rootView = rootView;
    this.btSkip = btSkip;
    this.handPointerIv = handPointerIv;
    this.transparentRecView = transparentRecView;
    this.tutorialRl = tutorialRl;
    this.tutorialTopContainer = tutorialTopContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialTrendingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialTrendingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done on the next line, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_trending_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialTrendingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in order bt_skip, hand_pointer_iv, transparent_rec_view, tutorialTopContainer;
    // if transparent_rec_view is absent, id still holds its ID at the break, the exception names
    // it, and tutorialTopContainer is never searched.
    missingId: {
      id = R.id.bt_skip;
      Button btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.hand_pointer_iv;
      ImageView handPointerIv = ViewBindings.findChildViewById(rootView, id);
      if (handPointerIv == null) {
        break missingId;
      }

      id = R.id.transparent_rec_view;
      // The generic result is cast on assignment, so a view of another type under this ID raises
      // ClassCastException here rather than the missing-view error.
      TransparentRectangleView transparentRecView = ViewBindings.findChildViewById(rootView, id);
      if (transparentRecView == null) {
        break missingId;
      }

      // tutorialRl is the root itself, so it needs no lookup and cannot be reported missing; the
      // tutorialTopContainer check after it still runs.
      RelativeLayout tutorialRl = (RelativeLayout) rootView;

      id = R.id.tutorialTopContainer;
      LinearLayout tutorialTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTopContainer == null) {
        break missingId;
      }

      return new TutorialTrendingLayoutBinding((RelativeLayout) rootView, btSkip, handPointerIv,
          transparentRecView, tutorialRl, tutorialTopContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
