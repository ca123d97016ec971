/*
 * Gives typed access to the category_search_item layout: its root ConstraintLayout and two
 * TextViews. inflate builds the tree and passes it to bind, which checks that both text views
 * exist and, if one does not, throws with the missing id's name.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class CategorySearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCategorySearch;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvOfferCount;

  private CategorySearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCategorySearch, @NonNull TextView tvCategoryName,
      @NonNull TextView tvOfferCount) {
    this.rootView = rootView;
    this.clCategorySearch = clCategorySearch;
    this.tvCategoryName = tvCategoryName;
    this.tvOfferCount = tvOfferCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's size attributes be read against the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.category_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is made for this field: the root itself is cast, so clCategorySearch and getRoot
      // return the same ConstraintLayout object.
      ConstraintLayout clCategorySearch = (ConstraintLayout) rootView;

      id = R.id.tv_category_name;
      // If this lookup fails, the break leaves id at R.id.tv_category_name and the error names
      // that view; tv_offer_count is then never searched.
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_offer_count;
      TextView tvOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferCount == null) {
        break missingId;
      }

      return new CategorySearchItemBinding((ConstraintLayout) rootView, clCategorySearch,
          tvCategoryName, tvOfferCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
