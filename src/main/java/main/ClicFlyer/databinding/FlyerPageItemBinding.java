/*
 * Holds typed references to the flyer_page_item layout: a RelativeLayout root, an image view and a
 * text view. inflate builds the layout and passes its root to bind, which fills the fields or
 * throws a NullPointerException naming the first child it cannot find.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FlyerPageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind stores the root under this name too instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout flyerPageItemId;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView pagecount;

  private FlyerPageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flyerPageItemId, @NonNull ImageView offerImage,
      @NonNull TextView pagecount) {
    this.rootView = rootView;
    this.flyerPageItemId = flyerPageItemId;
    this.offerImage = offerImage;
    this.pagecount = pagecount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyerPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyerPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching happens only below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.flyer_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyerPageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with a
      // ClassCastException before any child search runs.
      RelativeLayout flyerPageItemId = (RelativeLayout) rootView;

      // If offer_image is missing, id stays R.id.offer_image and the pagecount lookup never runs.
      id = R.id.offer_image;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.pagecount;
      TextView pagecount = ViewBindings.findChildViewById(rootView, id);
      if (pagecount == null) {
        break missingId;
      }

      return new FlyerPageItemBinding((RelativeLayout) rootView, flyerPageItemId, offerImage,
          pagecount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
