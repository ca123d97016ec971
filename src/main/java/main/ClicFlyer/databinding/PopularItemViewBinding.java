/*
 * Wraps the popular_item_view layout, exposing its root ConstraintLayout and three looked-up child
 * views as public fields. Both inflate overloads build the view tree and pass its root to bind.
 * bind checks for every required child and throws a NullPointerException naming the first missing
 * ID. layParentRowPop is not a separate child: it is the root view itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class PopularItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePop;

  @NonNull
  public final ConstraintLayout layParentRowPop;

  @NonNull
  public final RelativeLayout relImgTop;

  @NonNull
  public final TextView tvTitle;

  private PopularItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imagePop,
      @NonNull ConstraintLayout layParentRowPop, @NonNull RelativeLayout relImgTop,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imagePop = imagePop;
    this.layParentRowPop = layParentRowPop;
    this.relImgTop = relImgTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params. If the inflater attached the view, it would return the parent instead of the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.popular_item_view, parent, false);
    if (attachToParent) {
      // Attaching by hand happens only when attachToParent is true; that case needs a non-null
      // parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and id always holds the ID of the lookup in progress. A
    // break leaves the block with id still naming the missing view, so only the first absent view
    // is reported.
    missingId: {
      id = R.id.image_pop;
      ImageView imagePop = ViewBindings.findChildViewById(rootView, id);
      if (imagePop == null) {
        break missingId;
      }

      // This is a cast of the root, not a search, so it cannot hit the missing-ID path; a root
      // that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout layParentRowPop = (ConstraintLayout) rootView;

      id = R.id.rel_img_top;
      RelativeLayout relImgTop = ViewBindings.findChildViewById(rootView, id);
      if (relImgTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopularItemViewBinding((ConstraintLayout) rootView, imagePop, layParentRowPop,
          relImgTop, tvTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so a missing tv_title
    // is reported by name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
