/*
 * Binds the item_location layout: a RelativeLayout root containing one TextView. bind finds
 * itemName by id and takes topLl from the root itself. It throws a NullPointerException naming
 * item_name if that text view is missing, and both inflate overloads end in bind.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemName;

  /**
   * Same object as rootView, obtained by casting the root, so it is never looked up or reported
   * missing.
   */
  @NonNull
  public final RelativeLayout topLl;

  private ItemLocationBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemName,
      @NonNull RelativeLayout topLl) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.topLl = topLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the attach step below adds the view so root
    // stays the returned view.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      RelativeLayout topLl = (RelativeLayout) rootView;

      // A root that isn't a RelativeLayout fails on these casts with ClassCastException.
      return new ItemLocationBinding((RelativeLayout) rootView, itemName, topLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
