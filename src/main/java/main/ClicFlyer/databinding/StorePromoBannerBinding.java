/*
 * Wraps store_promo_banner, a ConstraintLayout root holding a second ConstraintLayout with id
 * constraint, two TextViews and an ImageView. inflate creates the tree and hands it to bind, which
 * resolves the four children in order and throws a NullPointerException naming the first one that
 * is absent. The nested constraint layout is found by id as a child, so it is a different object
 * from the root returned by getRoot().
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class StorePromoBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * constraint is a ConstraintLayout found by id in the tree, separate from the private root; code
   * that styles or resizes the banner must pick the right one of the two.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  private StorePromoBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull TextView description,
      @NonNull ImageView imageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.description = description;
    this.imageView = imageView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorePromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so the caller decides where and when to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorePromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so that attaching happens only through the addView call below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorePromoBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Unlike bindings whose container field is the root, this one searches for constraint by id.
      // A layout where that id sits on the root element rather than on a descendant therefore ends
      // in the missing-id exception.
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, after every child was found; a root of
      // another type throws ClassCastException here.
      return new StorePromoBannerBinding((ConstraintLayout) rootView, constraint, description,
          imageView, title);
    }
    // id still names the lookup that failed. For example, it is R.id.imageView if constraint and
    // description were found but imageView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
