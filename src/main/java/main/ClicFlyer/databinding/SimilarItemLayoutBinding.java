/*
 * Binds the similar_item_layout views: a RelativeLayout root holding two ImageViews. bind treats
 * the root itself as imageviewRl, so that field and getRoot refer to one object, then finds
 * item_image and retailor_image by id and throws naming the first that is missing.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class SimilarItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imageviewRl;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView retailorImage;

  private SimilarItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imageviewRl, @NonNull ImageView itemImage,
      @NonNull ImageView retailorImage) {
    this.rootView = rootView;
    this.imageviewRl = imageviewRl;
    this.itemImage = itemImage;
    this.retailorImage = retailorImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.similar_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, so it is the same view getRoot returns; a root
      // that is not a RelativeLayout throws ClassCastException here, before id is assigned or any
      // child is searched.
      RelativeLayout imageviewRl = (RelativeLayout) rootView;

      // Searched first, so when both images are absent the error names item_image.
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.retailor_image;
      ImageView retailorImage = ViewBindings.findChildViewById(rootView, id);
      if (retailorImage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as imageviewRl, which is why the
      // constructor takes both.
      return new SimilarItemLayoutBinding((RelativeLayout) rootView, imageviewRl, itemImage,
          retailorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
