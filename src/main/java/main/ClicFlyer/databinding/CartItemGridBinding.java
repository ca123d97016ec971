/*
 * Wraps the cart_item_grid layout, whose root is itself a RecyclerView. The binding's only named
 * view is therefore the root, and no child lookup takes place. inflate leads to bind, which checks
 * for null and casts.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import main.ClicFlyer.R;

public final class CartItemGridBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * This is the same RecyclerView instance that getRoot returns, because bind assigns the root to
   * both fields.
   */
  @NonNull
  public final RecyclerView listOffer;

  private CartItemGridBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView listOffer) {
    this.rootView = rootView;
    this.listOffer = listOffer;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemGridBinding bind(@NonNull View rootView) {
    // This explicit check is needed because the @NonNull annotation does not stop a null argument
    // from reaching bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root view itself, so this cast replaces a lookup by id. A root of any other
    // type throws ClassCastException.
    RecyclerView listOffer = (RecyclerView) rootView;

    return new CartItemGridBinding((RecyclerView) rootView, listOffer);
  }
}
