/*
 * Binds the saved_shopping_offer_layout views into final fields: a CheckBox, four ImageViews,
 * three TextViews and RelativeLayout, LinearLayout and ConstraintLayout containers. Either inflate
 * overload leads into bind, which resolves the eleven children in a fixed order and either returns
 * a fully populated binding or throws on the first id it cannot find. The binding keeps no state
 * beyond these references, which stay valid for as long as the inflated view does.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Built only by bind after every lookup succeeds, so no field is ever null.
 */
public final class SavedShoppingOfferLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final CheckBox checkBoxSelectorOffer;

  @NonNull
  public final ImageView countAdd;

  @NonNull
  public final ImageView countDelete;

  @NonNull
  public final TextView daysTag;

  @NonNull
  public final LinearLayout imagell;

  /**
   * Found among the root's descendants by id, never by matching the root itself, so it is a
   * different ConstraintLayout from rootView even though both have that type.
   */
  @NonNull
  public final ConstraintLayout layOfferParent;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView priceOffer;

  @NonNull
  public final TextView quantOffer;

  private SavedShoppingOfferLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomRl, @NonNull CheckBox checkBoxSelectorOffer,
      @NonNull ImageView countAdd, @NonNull ImageView countDelete, @NonNull TextView daysTag,
      @NonNull LinearLayout imagell, @NonNull ConstraintLayout layOfferParent,
      @NonNull ImageView logoImage, @NonNull ImageView offerImage, @NonNull TextView priceOffer,
      @NonNull TextView quantOffer) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.checkBoxSelectorOffer = checkBoxSelectorOffer;
    this.countAdd = countAdd;
    this.countDelete = countDelete;
    this.daysTag = daysTag;
    this.imagell = imagell;
    this.layOfferParent = layOfferParent;
    this.logoImage = logoImage;
    this.offerImage = offerImage;
    this.priceOffer = priceOffer;
    this.quantOffer = quantOffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedShoppingOfferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are dropped and the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedShoppingOfferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets parent supply layout params while leaving the
    // decision to attach to the flag below; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.saved_shopping_offer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedShoppingOfferLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only the descendants of rootView and returns null
      // for every id if rootView is not a ViewGroup, in which case bind fails on this first id.
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.checkBox_selector_offer;
      CheckBox checkBoxSelectorOffer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectorOffer == null) {
        break missingId;
      }

      id = R.id.count_add;
      ImageView countAdd = ViewBindings.findChildViewById(rootView, id);
      if (countAdd == null) {
        break missingId;
      }

      id = R.id.count_delete;
      ImageView countDelete = ViewBindings.findChildViewById(rootView, id);
      if (countDelete == null) {
        break missingId;
      }

      id = R.id.days_tag;
      TextView daysTag = ViewBindings.findChildViewById(rootView, id);
      if (daysTag == null) {
        break missingId;
      }

      id = R.id.imagell;
      LinearLayout imagell = ViewBindings.findChildViewById(rootView, id);
      if (imagell == null) {
        break missingId;
      }

      id = R.id.lay_offer_parent;
      ConstraintLayout layOfferParent = ViewBindings.findChildViewById(rootView, id);
      if (layOfferParent == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.offer_image;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.price_offer;
      TextView priceOffer = ViewBindings.findChildViewById(rootView, id);
      if (priceOffer == null) {
        break missingId;
      }

      id = R.id.quant_offer;
      TextView quantOffer = ViewBindings.findChildViewById(rootView, id);
      if (quantOffer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SavedShoppingOfferLayoutBinding((ConstraintLayout) rootView, bottomRl,
          checkBoxSelectorOffer, countAdd, countDelete, daysTag, imagell, layOfferParent, logoImage,
          offerImage, priceOffer, quantOffer);
    }
    // For example, if count_add is absent the message ends with the resource name for id
    // count_add, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
