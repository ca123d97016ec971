/*
 * Binds the categories_filter_adapter_child layout to a typed holder. inflate builds the view tree
 * from that layout and passes its root to bind. bind finds the checkbox and the count text below
 * the root and stores them, with the root, in final fields. Callers then read views from the
 * holder instead of repeating lookups. A layout lacking either id makes bind throw rather than
 * return a partial holder.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Represents a child item in a categories filter.
 */
public final class CategoriesFilterAdapterChildBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to LinearLayout; getRoot returns it with that narrowed
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checkbox for category filter.
   */
  @NonNull
  public final AppCompatCheckBox categoryFilterChildName;

  /**
   * Display the number of subfilters.
   */
  @NonNull
  public final TextView subFilterItemCount;

  private CategoriesFilterAdapterChildBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox categoryFilterChildName,
      @NonNull TextView subFilterItemCount) {
    this.rootView = rootView;
    this.categoryFilterChildName = categoryFilterChildName;
    this.subFilterItemCount = subFilterItemCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesFilterAdapterChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesFilterAdapterChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root and not the parent.
    // A non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.categories_filter_adapter_child, parent, false);
    if (attachToParent) {
      // Attachment is done here after inflation; this dereferences parent, so passing true
      // requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesFilterAdapterChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.categoryFilterChildName;
      AppCompatCheckBox categoryFilterChildName = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterChildName == null) {
        break missingId;
      }

      id = R.id.subFilterItemCount;
      TextView subFilterItemCount = ViewBindings.findChildViewById(rootView, id);
      if (subFilterItemCount == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new CategoriesFilterAdapterChildBinding((LinearLayout) rootView,
          categoryFilterChildName, subFilterItemCount);
    }
    // id still holds the failed lookup. If the checkbox is found but the count is not, the message
    // names subFilterItemCount's resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
