/*
 * Builds typed references to the views of the share-shopping dialog layout: a ConstraintLayout
 * root, a close image, a divider, three share-option TextViews and a heading TextView. The inflate
 * overloads create the layout and pass its root to bind. bind requires all six children and finds
 * them in field order. It throws naming the first absent view, or returns a binding whose fields
 * are all non-null. Callers attach click handling to the share texts and close image through these
 * fields.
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

public final class DialogShareShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossMenu;

  /**
   * Typed as plain View, so any kind of view with this ID satisfies the lookup.
   */
  @NonNull
  public final View divTop;

  @NonNull
  public final TextView shareOfferTv;

  @NonNull
  public final TextView shareRetailerTv;

  @NonNull
  public final TextView shareShopcartTv;

  @NonNull
  public final TextView textView5;

  private DialogShareShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossMenu, @NonNull View divTop, @NonNull TextView shareOfferTv,
      @NonNull TextView shareRetailerTv, @NonNull TextView shareShopcartTv,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.crossMenu = crossMenu;
    this.divTop = divTop;
    this.shareOfferTv = shareOfferTv;
    this.shareRetailerTv = shareRetailerTv;
    this.shareShopcartTv = shareShopcartTv;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below; a true value with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.dialog_share_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareShoppingBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // A view found under an ID but of the wrong class fails with ClassCastException at this
      // typed assignment, not with the missing-view exception.
      id = R.id.cross_menu;
      ImageView crossMenu = ViewBindings.findChildViewById(rootView, id);
      if (crossMenu == null) {
        break missingId;
      }

      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.share_offer_Tv;
      TextView shareOfferTv = ViewBindings.findChildViewById(rootView, id);
      if (shareOfferTv == null) {
        break missingId;
      }

      id = R.id.share_retailer_Tv;
      TextView shareRetailerTv = ViewBindings.findChildViewById(rootView, id);
      if (shareRetailerTv == null) {
        break missingId;
      }

      id = R.id.share_shopcart_Tv;
      TextView shareShopcartTv = ViewBindings.findChildViewById(rootView, id);
      if (shareShopcartTv == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new DialogShareShoppingBinding((ConstraintLayout) rootView, crossMenu, divTop,
          shareOfferTv, shareRetailerTv, shareShopcartTv, textView5);
    }
    // id identifies the lookup that failed; the full resource name makes the message point at that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
