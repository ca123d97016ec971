/*
 * Binds the retailer_fragment layout: a LinearLayout root with a clear button, a RecyclerView grid
 * and a CustomEditText from the app's customFontView package. The inflate overloads produce the
 * tree and pass it to bind. bind requires all three children and reports the first one not found.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;
import main.ClicFlyer.presentation.util.customFontView.CustomEditText;

public final class RetailerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearSearchText;

  @NonNull
  public final RecyclerView retailerGrid;

  @NonNull
  public final CustomEditText retailerSearchET;

  private RetailerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton clearSearchText, @NonNull RecyclerView retailerGrid,
      @NonNull CustomEditText retailerSearchET) {
    this.rootView = rootView;
    this.clearSearchText = clearSearchText;
    this.retailerGrid = retailerGrid;
    this.retailerSearchET = retailerSearchET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes the parent's layout params apply, yet still returns the
    // layout root for bind.
    View root = inflater.inflate(R.layout.retailer_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks clearSearchText, then retailer_grid, then retailerSearchET, and stops at the first
    // null; the rest are not searched.
    missingId: {
      id = R.id.clearSearchText;
      ImageButton clearSearchText = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchText == null) {
        break missingId;
      }

      id = R.id.retailer_grid;
      RecyclerView retailerGrid = ViewBindings.findChildViewById(rootView, id);
      if (retailerGrid == null) {
        break missingId;
      }

      id = R.id.retailerSearchET;
      // The lookup is typed to CustomEditText, so the view with this ID must be that class or a
      // subclass, or the assignment throws ClassCastException.
      CustomEditText retailerSearchET = ViewBindings.findChildViewById(rootView, id);
      if (retailerSearchET == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new RetailerFragmentBinding((LinearLayout) rootView, clearSearchText, retailerGrid,
          retailerSearchET);
    }
    // Turns the failed ID into its resource name, for example retailer_grid instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
