/*
 * Binds a card layout for a single flyer entry, exposing eighteen child views plus the CardView
 * root. The inflate overloads create the tree from the layout resource and pass its root to bind.
 * bind looks up each child by id in a fixed order and throws at the first missing one. It fills
 * topRl from the root itself, since a child lookup cannot return the root. Only a complete set
 * reaches the private constructor, so every field of a returned binding is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FlyerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * availableStore is a TextView, while availableStores, one letter longer, is a RelativeLayout
   * with a separate id. Mixing them up in bind would raise ClassCastException.
   */
  @NonNull
  public final TextView availableStore;

  @NonNull
  public final RelativeLayout availableStores;

  @NonNull
  public final RelativeLayout bottomLl;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView flyerImage;

  @NonNull
  public final TextView flyerName;

  @NonNull
  public final TextView flyerSegment;

  @NonNull
  public final TextView imageSize;

  @NonNull
  public final LinearLayout llNewBottom;

  @NonNull
  public final LinearLayout llValidations;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final RelativeLayout rlSegment;

  @NonNull
  public final ImageView shareIcon;

  /**
   * topRl holds the same CardView as rootView, so getRoot and topRl return one object.
   */
  @NonNull
  public final CardView topRl;

  @NonNull
  public final RelativeLayout topRlInside;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView validation;

  /**
   * validation and validation1 are two separate TextViews with distinct ids, both required.
   */
  @NonNull
  public final TextView validation1;

  /**
   * The order of arguments here must match the call at the end of bind. Many of the parameters
   * share a type, so a swap would compile and bind views to the wrong fields.
   */
  private FlyerItemLayoutBinding(@NonNull CardView rootView, @NonNull TextView availableStore,
      @NonNull RelativeLayout availableStores, @NonNull RelativeLayout bottomLl,
      @NonNull RelativeLayout bottomRl, @NonNull ImageView flyerImage,
      @NonNull TextView flyerName, @NonNull TextView flyerSegment, @NonNull TextView imageSize,
      @NonNull LinearLayout llNewBottom, @NonNull LinearLayout llValidations,
      @NonNull ImageView newIcon, @NonNull RelativeLayout rlSegment, @NonNull ImageView shareIcon,
      @NonNull CardView topRl, @NonNull RelativeLayout topRlInside, @NonNull TextView totalView,
      @NonNull TextView tvBuy, @NonNull TextView validation, @NonNull TextView validation1) {
    this.rootView = rootView;
    this.availableStore = availableStore;
    this.availableStores = availableStores;
    this.bottomLl = bottomLl;
    this.bottomRl = bottomRl;
    this.flyerImage = flyerImage;
    this.flyerName = flyerName;
    this.flyerSegment = flyerSegment;
    this.imageSize = imageSize;
    this.llNewBottom = llNewBottom;
    this.llValidations = llValidations;
    this.newIcon = newIcon;
    this.rlSegment = rlSegment;
    this.shareIcon = shareIcon;
    this.topRl = topRl;
    this.topRlInside = topRlInside;
    this.totalView = totalView;
    this.tvBuy = tvBuy;
    this.validation = validation;
    this.validation1 = validation1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which leaves the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in the inflater call, and addView below attaches instead.
    // Passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.flyer_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyerItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only beneath the root. Each result is cast to the local's
      // declared type on assignment, so a view with the right id but the wrong class throws
      // ClassCastException instead of breaking out.
      id = R.id.availableStore;
      TextView availableStore = ViewBindings.findChildViewById(rootView, id);
      if (availableStore == null) {
        break missingId;
      }

      id = R.id.availableStores;
      RelativeLayout availableStores = ViewBindings.findChildViewById(rootView, id);
      if (availableStores == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      RelativeLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.flyer_image;
      ImageView flyerImage = ViewBindings.findChildViewById(rootView, id);
      if (flyerImage == null) {
        break missingId;
      }

      id = R.id.flyer_name;
      TextView flyerName = ViewBindings.findChildViewById(rootView, id);
      if (flyerName == null) {
        break missingId;
      }

      id = R.id.flyer_segment;
      TextView flyerSegment = ViewBindings.findChildViewById(rootView, id);
      if (flyerSegment == null) {
        break missingId;
      }

      id = R.id.imageSize;
      TextView imageSize = ViewBindings.findChildViewById(rootView, id);
      if (imageSize == null) {
        break missingId;
      }

      id = R.id.ll_new_bottom;
      LinearLayout llNewBottom = ViewBindings.findChildViewById(rootView, id);
      if (llNewBottom == null) {
        break missingId;
      }

      id = R.id.llValidations;
      LinearLayout llValidations = ViewBindings.findChildViewById(rootView, id);
      if (llValidations == null) {
        break missingId;
      }

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.rl_segment;
      RelativeLayout rlSegment = ViewBindings.findChildViewById(rootView, id);
      if (rlSegment == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // This cast sits between the share_icon and top_rl_inside lookups. A root that is not a
      // CardView and also lacks total_view therefore throws ClassCastException here, before the
      // missing total_view could be reported.
      CardView topRl = (CardView) rootView;

      // The lookups after the topRl cast only run once the root has been proven to be a CardView.
      id = R.id.top_rl_inside;
      RelativeLayout topRlInside = ViewBindings.findChildViewById(rootView, id);
      if (topRlInside == null) {
        break missingId;
      }

      id = R.id.total_view;
      TextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.validation;
      TextView validation = ViewBindings.findChildViewById(rootView, id);
      if (validation == null) {
        break missingId;
      }

      id = R.id.validation1;
      TextView validation1 = ViewBindings.findChildViewById(rootView, id);
      if (validation1 == null) {
        break missingId;
      }

      // The CardView cast repeats the one that already produced topRl, so it cannot fail here. All
      // eighteen looked-up views and the root go to the constructor in field order.
      return new FlyerItemLayoutBinding((CardView) rootView, availableStore, availableStores,
          bottomLl, bottomRl, flyerImage, flyerName, flyerSegment, imageSize, llNewBottom,
          llValidations, newIcon, rlSegment, shareIcon, topRl, topRlInside, totalView, tvBuy,
          validation, validation1);
    }
    // id holds the last value assigned before the break. For example, if tv_buy is absent, the
    // message names tv_buy even though sixteen earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
