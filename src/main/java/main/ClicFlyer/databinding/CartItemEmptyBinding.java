/*
 * Wraps the cart_item_empty layout, which has no child views with ids, so the binding holds only
 * its ConstraintLayout root. inflate leads to bind, which checks for null and casts.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import main.ClicFlyer.R;

public final class CartItemEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CartItemEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemEmptyBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced when the code runs, so a null root is rejected here
    // with the parameter name as the message, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here. No child views are
    // looked up.
    return new CartItemEmptyBinding((ConstraintLayout) rootView);
  }
}
