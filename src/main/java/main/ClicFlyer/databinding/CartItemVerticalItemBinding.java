/*
 * Wraps the cart_item_vertical_item layout as a ViewBinding whose only view is the root; inflate
 * inflates it, attaches it to parent when asked, and returns the result of bind.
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

public final class CartItemVerticalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CartItemVerticalItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemVerticalItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check before the cast; the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new CartItemVerticalItemBinding((ConstraintLayout) rootView);
  }
}
