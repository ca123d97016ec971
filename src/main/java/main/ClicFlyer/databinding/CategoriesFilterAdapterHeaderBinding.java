/*
 * Binds the categories_filter_adapter_header layout, a ConstraintLayout row with a container, a
 * checkbox, an arrow image, a count text and a nested RecyclerView. inflate creates the views and
 * hands the root to bind. bind finds the five children in a fixed order and either returns a
 * holder exposing them as public final fields or throws, naming the first id it could not find.
 * The holder only stores references: it sets no listeners, text or adapter.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Represents a category filter.
 */
public final class CategoriesFilterAdapterHeaderBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type is narrowed to ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The category container for filtering results.
   */
  @NonNull
  public final ConstraintLayout categoryFilterContainer;

  /**
   * The name of the category filter.
   */
  @NonNull
  public final AppCompatCheckBox categoryFilterName;

  /**
   * The arrow for viewing all category filters.
   */
  @NonNull
  public final ImageView categoryFilterViewAllArrow;

  /**
   * The RecyclerView containing subcategories for a given category.
   */
  @NonNull
  public final RecyclerView subCategory;

  /**
   * Display the number of subfilters.
   */
  @NonNull
  public final TextView subFilterItemCount;

  private CategoriesFilterAdapterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout categoryFilterContainer,
      @NonNull AppCompatCheckBox categoryFilterName,
      @NonNull ImageView categoryFilterViewAllArrow, @NonNull RecyclerView subCategory,
      @NonNull TextView subFilterItemCount) {
    this.rootView = rootView;
    this.categoryFilterContainer = categoryFilterContainer;
    this.categoryFilterName = categoryFilterName;
    this.categoryFilterViewAllArrow = categoryFilterViewAllArrow;
    this.subCategory = subCategory;
    this.subFilterItemCount = subFilterItemCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesFilterAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes no parent and no attach, so the root comes back detached
    // and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesFilterAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself, which bind
    // needs. When a parent is given, it only supplies the root's layout params.
    View root = inflater.inflate(R.layout.categories_filter_adapter_header, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, after inflation. This dereferences parent, so callers
      // passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesFilterAdapterHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById searches below the root, not the root itself, so this container has to
      // be a descendant even though it shares the root's type.
      id = R.id.categoryFilterContainer;
      ConstraintLayout categoryFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterContainer == null) {
        break missingId;
      }

      id = R.id.categoryFilterName;
      AppCompatCheckBox categoryFilterName = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterName == null) {
        break missingId;
      }

      id = R.id.categoryFilterViewAllArrow;
      ImageView categoryFilterViewAllArrow = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterViewAllArrow == null) {
        break missingId;
      }

      id = R.id.subCategory;
      // The nested RecyclerView is only located here. Its adapter and layout manager must be set
      // by whoever holds the binding before it shows anything.
      RecyclerView subCategory = ViewBindings.findChildViewById(rootView, id);
      if (subCategory == null) {
        break missingId;
      }

      id = R.id.subFilterItemCount;
      TextView subFilterItemCount = ViewBindings.findChildViewById(rootView, id);
      if (subFilterItemCount == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The constructor arguments follow the same
      // order as the lookups and the field declarations, so adding a view means inserting it in
      // the same place in all three.
      return new CategoriesFilterAdapterHeaderBinding((ConstraintLayout) rootView,
          categoryFilterContainer, categoryFilterName, categoryFilterViewAllArrow, subCategory,
          subFilterItemCount);
    }
    // Lookups stop at the first miss. If the root lacks the arrow, for example, the first two
    // lookups succeed, the third breaks out, and the message names categoryFilterViewAllArrow.
    // subCategory and subFilterItemCount are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
