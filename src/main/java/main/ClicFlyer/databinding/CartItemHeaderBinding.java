/*
 * Binds the cart_item_header layout's seven named child views to typed fields. inflate inflates
 * the layout, adds it to a parent only when asked, and passes the root to bind. bind looks each id
 * up in a fixed order and either builds the binding or throws, naming the first id it could not
 * find.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Fields are final references into one tree, taken once at bind time; none is looked up again
 * later.
 */
public final class CartItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxSelectorHeader;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerQuantityView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgHeaderDrop;

  @NonNull
  public final LinearLayout sectionPrice;

  @NonNull
  public final ImageView shareHeader;

  /**
   * Reached only from bind, after all seven lookups have succeeded.
   */
  private CartItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBoxSelectorHeader, @NonNull RelativeLayout headerLayout,
      @NonNull TextView headerQuantityView, @NonNull TextView headerTitle,
      @NonNull ImageView imgHeaderDrop, @NonNull LinearLayout sectionPrice,
      @NonNull ImageView shareHeader) {
    this.rootView = rootView;
    this.checkBoxSelectorHeader = checkBoxSelectorHeader;
    this.headerLayout = headerLayout;
    this.headerQuantityView = headerQuantityView;
    this.headerTitle = headerTitle;
    this.imgHeaderDrop = imgHeaderDrop;
    this.sectionPrice = sectionPrice;
    this.shareHeader = shareHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately lets the root get LayoutParams from parent
    // without the inflater attaching it.
    View root = inflater.inflate(R.layout.cart_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if imgHeaderDrop is absent, the four lookups before it succeed, id is left at
   * R.id.imgHeaderDrop and the message ends in id/imgHeaderDrop; sectionPrice and shareHeader are
   * never looked up.
   */
  @NonNull
  public static CartItemHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.checkBoxSelectorHeader;
      AppCompatCheckBox checkBoxSelectorHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectorHeader == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerQuantityView;
      TextView headerQuantityView = ViewBindings.findChildViewById(rootView, id);
      if (headerQuantityView == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imgHeaderDrop;
      ImageView imgHeaderDrop = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderDrop == null) {
        break missingId;
      }

      id = R.id.sectionPrice;
      LinearLayout sectionPrice = ViewBindings.findChildViewById(rootView, id);
      if (sectionPrice == null) {
        break missingId;
      }

      id = R.id.shareHeader;
      ImageView shareHeader = ViewBindings.findChildViewById(rootView, id);
      if (shareHeader == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ConstraintLayout raises
      // ClassCastException only when every child exists.
      return new CartItemHeaderBinding((ConstraintLayout) rootView, checkBoxSelectorHeader,
          headerLayout, headerQuantityView, headerTitle, imgHeaderDrop, sectionPrice, shareHeader);
    }
    // Turns the numeric id left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
