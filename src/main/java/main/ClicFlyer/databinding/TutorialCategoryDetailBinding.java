/*
 * Binds the tutorial_category_detail layout, including the app's TransparentRectangleView, to a
 * holder of five typed views plus the root. inflate builds the tree and hands its root to bind,
 * which looks up four children in a fixed order and throws on the first one absent; tutorialRl is
 * the root itself.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;
import main.ClicFlyer.presentation.util.customeView.TransparentRectangleView;

public final class TutorialCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSkip;

  @NonNull
  public final ImageView handPointerIv;

  @NonNull
  public final TextView swipe;

  /**
   * Typed as the app's own view class, so the layout must declare this id with that class or a
   * subclass.
   */
  @NonNull
  public final TransparentRectangleView transparentRecView;

  @NonNull
  public final RelativeLayout tutorialRl;

  private TutorialCategoryDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btSkip,
      @NonNull ImageView handPointerIv, @NonNull TextView swipe,
      @NonNull TransparentRectangleView transparentRecView,
      @NonNull RelativeLayout tutorialRl) {
    this.rootView = rootView;
    this.btSkip = btSkip;
    this.handPointerIv = handPointerIv;
    this.swipe = swipe;
    this.transparentRecView = transparentRecView;
    this.tutorialRl = tutorialRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller must add getRoot() to a container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root that bind expects; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.tutorial_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialCategoryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.swipe;
      TextView swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.transparent_rec_view;
      // A view with this id of another class fails the cast at this assignment with
      // ClassCastException, not at the null check.
      TransparentRectangleView transparentRecView = ViewBindings.findChildViewById(rootView, id);
      if (transparentRecView == null) {
        break missingId;
      }

      // Cast instead of looked up, since the root is tutorialRl; no lookup follows, so no
      // missing-id exception can arise after this step.
      RelativeLayout tutorialRl = (RelativeLayout) rootView;

      return new TutorialCategoryDetailBinding((RelativeLayout) rootView, btSkip, handPointerIv,
          swipe, transparentRecView, tutorialRl);
    }
    // Reached only when a lookup breaks out, with id naming it, e.g. the swipe id if that text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
