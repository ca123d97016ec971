/*
 * Binds the sort_retailor_adapter layout: a ConstraintLayout root holding a TextView and an
 * AppCompatCheckBox. Both inflate overloads end in bind, which finds the two children by id,
 * throws naming the first missing one, and otherwise returns a binding holding both plus the root.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class SortRetailorAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView retailerFilterItemCount;

  @NonNull
  public final AppCompatCheckBox retailerFilterName;

  private SortRetailorAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView retailerFilterItemCount, @NonNull AppCompatCheckBox retailerFilterName) {
    this.rootView = rootView;
    this.retailerFilterItemCount = retailerFilterItemCount;
    this.retailerFilterName = retailerFilterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortRetailorAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortRetailorAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params without attaching, so the view can be attached later by the
    // caller; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.sort_retailor_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortRetailorAdapterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Searched before retailerFilterName, so if both are missing this is the id reported.
      id = R.id.retailerFilterItemCount;
      TextView retailerFilterItemCount = ViewBindings.findChildViewById(rootView, id);
      if (retailerFilterItemCount == null) {
        break missingId;
      }

      id = R.id.retailerFilterName;
      AppCompatCheckBox retailerFilterName = ViewBindings.findChildViewById(rootView, id);
      if (retailerFilterName == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new SortRetailorAdapterBinding((ConstraintLayout) rootView, retailerFilterItemCount,
          retailerFilterName);
    }
    // getResourceName gives the message a readable package:id/entry name instead of the raw int
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
