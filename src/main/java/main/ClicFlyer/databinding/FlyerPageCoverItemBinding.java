/*
 * Holds typed references to the views of the flyer_page_cover_item layout: a LinearLayout root
 * with three text views and one image view. Callers either inflate the layout, which then hands
 * the new tree to bind, or pass an already inflated view straight to bind. bind looks up each
 * child by id in a fixed order and stops at the first one it cannot find, so a returned instance
 * always has every field set.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FlyerPageCoverItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it is given; a root of any other class fails
   * in bind with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView offercount;

  @NonNull
  public final TextView pages;

  @NonNull
  public final ImageView retailerImage;

  @NonNull
  public final TextView retailorname;

  private FlyerPageCoverItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView offercount, @NonNull TextView pages, @NonNull ImageView retailerImage,
      @NonNull TextView retailorname) {
    this.rootView = rootView;
    this.offercount = offercount;
    this.pages = pages;
    this.retailerImage = retailerImage;
    this.retailorname = retailorname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyerPageCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is left
    // detached, so the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyerPageCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while the attach
    // step stays separate; attachToParent set to true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.flyer_page_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyerPageCoverItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id still holding the missing view's id; e.g. if offercount
    // is found but pages is not, id is R.id.pages and only that view is reported, even if later
    // ones are missing too.
    missingId: {
      id = R.id.offercount;
      TextView offercount = ViewBindings.findChildViewById(rootView, id);
      if (offercount == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.retailer_image;
      ImageView retailerImage = ViewBindings.findChildViewById(rootView, id);
      if (retailerImage == null) {
        break missingId;
      }

      id = R.id.retailorname;
      TextView retailorname = ViewBindings.findChildViewById(rootView, id);
      if (retailorname == null) {
        break missingId;
      }

      return new FlyerPageCoverItemBinding((LinearLayout) rootView, offercount, pages,
          retailerImage, retailorname);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
