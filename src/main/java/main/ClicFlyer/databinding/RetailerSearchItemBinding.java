/*
 * Binds the retailer_search_item layout: a ConstraintLayout root with a FrameLayout, an ImageView
 * and two TextViews found by ID. clRetailerSearch is the root view itself, not a child. inflate
 * creates the tree and calls bind. bind returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class RetailerSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clRetailerImage;

  @NonNull
  public final ConstraintLayout clRetailerSearch;

  @NonNull
  public final ImageView ivRetailerLogo;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvOfferCount;

  private RetailerSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clRetailerImage, @NonNull ConstraintLayout clRetailerSearch,
      @NonNull ImageView ivRetailerLogo, @NonNull TextView tvAll, @NonNull TextView tvOfferCount) {
    this.rootView = rootView;
    this.clRetailerImage = clRetailerImage;
    this.clRetailerSearch = clRetailerSearch;
    this.ivRetailerLogo = ivRetailerLogo;
    this.tvAll = tvAll;
    this.tvOfferCount = tvOfferCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attach false the call returns the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.retailer_search_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go cl_retailer_image, iv_retailer_logo, tv_all, tv_offer_count. Each break leaves id
    // on the failing one, so for example a layout lacking both tv_all and tv_offer_count reports
    // tv_all.
    missingId: {
      id = R.id.cl_retailer_image;
      FrameLayout clRetailerImage = ViewBindings.findChildViewById(rootView, id);
      if (clRetailerImage == null) {
        break missingId;
      }

      // The root is cast instead of searched for, between the first and second lookups; a
      // non-ConstraintLayout root throws ClassCastException here, before any later child is
      // checked.
      ConstraintLayout clRetailerSearch = (ConstraintLayout) rootView;

      id = R.id.iv_retailer_logo;
      ImageView ivRetailerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRetailerLogo == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_offer_count;
      TextView tvOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferCount == null) {
        break missingId;
      }

      // The root is passed as both rootView and clRetailerSearch, so the two fields refer to one
      // object.
      return new RetailerSearchItemBinding((ConstraintLayout) rootView, clRetailerImage,
          clRetailerSearch, ivRetailerLogo, tvAll, tvOfferCount);
    }
    // Builds the message from the resource name of the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
