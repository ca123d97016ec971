/*
 * Typed references for the choose_store_adapter layout: a LinearLayout root holding three
 * TextViews and two ImageViews. inflate builds the tree and hands it to bind, which resolves the
 * five children by id in declaration order. It throws a NullPointerException naming the first one
 * absent, and on success every public field is non-null and fixed.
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

public final class ChooseStoreAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView favImage;

  @NonNull
  public final TextView flyer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selectItem;

  private ChooseStoreAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView distance,
      @NonNull ImageView favImage, @NonNull TextView flyer, @NonNull TextView name,
      @NonNull ImageView selectItem) {
    this.rootView = rootView;
    this.distance = distance;
    this.favImage = favImage;
    this.flyer = flyer;
    this.name = name;
    this.selectItem = selectItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseStoreAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseStoreAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_store_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseStoreAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.favImage;
      ImageView favImage = ViewBindings.findChildViewById(rootView, id);
      if (favImage == null) {
        break missingId;
      }

      id = R.id.flyer;
      TextView flyer = ViewBindings.findChildViewById(rootView, id);
      if (flyer == null) {
        break missingId;
      }

      // name and selectItem use the same ids as the retailer row binding, which does not clash
      // because the lookup searches only under this rootView.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectItem;
      ImageView selectItem = ViewBindings.findChildViewById(rootView, id);
      if (selectItem == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; a layout with another root type throws
      // ClassCastException instead of the missing-id error.
      return new ChooseStoreAdapterBinding((LinearLayout) rootView, distance, favImage, flyer, name,
          selectItem);
    }
    // Reached only through a break, so id here is always one of the five ids above, never
    // unassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
