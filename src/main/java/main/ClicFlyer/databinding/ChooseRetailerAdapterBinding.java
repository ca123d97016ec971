/*
 * Binds the choose_retailer_adapter layout, a LinearLayout row with two TextViews and an
 * ImageView. inflate builds the row and bind checks each of the three children in turn, throwing a
 * NullPointerException naming the first missing id. The private constructor runs only when all
 * three exist.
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

public final class ChooseRetailerAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selectItem;

  @NonNull
  public final TextView store;

  private ChooseRetailerAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView selectItem, @NonNull TextView store) {
    this.rootView = rootView;
    this.name = name;
    this.selectItem = selectItem;
    this.store = store;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseRetailerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's width and height attributes are not turned into layout params
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseRetailerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand when asked makes inflate return the row itself,
    // which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.choose_retailer_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseRetailerAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // name is checked first; if both name and store were absent, the exception would report name
      // because id still holds R.id.name at the break.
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

      id = R.id.store;
      TextView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      return new ChooseRetailerAdapterBinding((LinearLayout) rootView, name, selectItem, store);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
