/*
 * Binds the retailer_grid_list layout, whose RelativeLayout root holds eleven required children
 * found by ID. The twelfth field, topRl, is the root itself. Both inflate overloads end in bind,
 * which searches for the children one after another and builds the binding only if every search
 * succeeds. Otherwise it throws a NullPointerException naming the first ID that was not found, and
 * no binding is created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class RetailerGridListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLl;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final ImageView favImg;

  @NonNull
  public final TextView flyerCount;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final RelativeLayout imagell;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final ImageView retailerImage;

  @NonNull
  public final TextView retailorName;

  /**
   * The same object as getRoot(); it is assigned from the root in bind, not found by search.
   */
  @NonNull
  public final RelativeLayout topRl;

  private RetailerGridListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLl, @NonNull ImageView couponImage, @NonNull ImageView favImg,
      @NonNull TextView flyerCount, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull RelativeLayout imagell, @NonNull LinearLayout llImage, @NonNull TextView newTag,
      @NonNull ImageView retailerImage, @NonNull TextView retailorName,
      @NonNull RelativeLayout topRl) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.couponImage = couponImage;
    this.favImg = favImg;
    this.flyerCount = flyerCount;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imagell = imagell;
    this.llImage = llImage;
    this.newTag = newTag;
    this.retailerImage = retailerImage;
    this.retailorName = retailorName;
    this.topRl = topRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerGridListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, while attach stays false so this call returns the
    // RelativeLayout root that bind expects.
    View root = inflater.inflate(R.layout.retailer_grid_list, parent, false);
    if (attachToParent) {
      // Only with attachToParent true; this branch requires a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerGridListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run from bottom_ll to retailor_name, and id always holds the one in
    // progress. If, say, fav_img and new_tag are both missing, fav_img is reported, because it
    // comes third and the break skips every later check.
    missingId: {
      id = R.id.bottom_ll;
      RelativeLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.coupon_image;
      ImageView couponImage = ViewBindings.findChildViewById(rootView, id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.fav_img;
      ImageView favImg = ViewBindings.findChildViewById(rootView, id);
      if (favImg == null) {
        break missingId;
      }

      id = R.id.flyer_count;
      TextView flyerCount = ViewBindings.findChildViewById(rootView, id);
      if (flyerCount == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.imagell;
      RelativeLayout imagell = ViewBindings.findChildViewById(rootView, id);
      if (imagell == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.new_tag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.retailer_image;
      ImageView retailerImage = ViewBindings.findChildViewById(rootView, id);
      if (retailerImage == null) {
        break missingId;
      }

      id = R.id.retailor_name;
      TextView retailorName = ViewBindings.findChildViewById(rootView, id);
      if (retailorName == null) {
        break missingId;
      }

      // topRl takes the root by cast after all lookups have passed, so it adds no failure case of
      // its own.
      RelativeLayout topRl = (RelativeLayout) rootView;

      // The root appears twice, as rootView and as topRl, and the remaining eleven arguments
      // follow field order.
      return new RetailerGridListBinding((RelativeLayout) rootView, bottomLl, couponImage, favImg,
          flyerCount, imageFirst, imageSecond, imagell, llImage, newTag, retailerImage, retailorName,
          topRl);
    }
    // Reached only by a break; id names the absent child, and getResourceName gives its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
