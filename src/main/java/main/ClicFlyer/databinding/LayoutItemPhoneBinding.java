/*
 * Binds the layout_item_phone layout, a RelativeLayout root holding an image and a phone-number
 * TextView. bind finds imge_cl and then tv_phone_number by id, and fills itemTop with the root
 * itself. It throws a NullPointerException naming the first missing id, and the inflate overloads
 * build the tree and pass it to bind.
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

public final class LayoutItemPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgeCl;

  /**
   * Same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout itemTop;

  @NonNull
  public final TextView tvPhoneNumber;

  private LayoutItemPhoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgeCl,
      @NonNull RelativeLayout itemTop, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.imgeCl = imgeCl;
    this.itemTop = itemTop;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, and a true attachToParent
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_item_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhoneBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imge_cl;
      ImageView imgeCl = ViewBindings.findChildViewById(rootView, id);
      if (imgeCl == null) {
        break missingId;
      }

      RelativeLayout itemTop = (RelativeLayout) rootView;

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The casts require a RelativeLayout root; any other root type throws ClassCastException.
      return new LayoutItemPhoneBinding((RelativeLayout) rootView, imgeCl, itemTop, tvPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
