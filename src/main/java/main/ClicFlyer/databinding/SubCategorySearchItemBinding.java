/*
 * Wraps sub_category_search_item, a ConstraintLayout root holding one TextView. inflate creates
 * the tree and delegates to bind, which looks up that TextView by id and otherwise reuses the
 * root. If the TextView is absent, bind throws a NullPointerException naming tv_category_offer.
 * clSubCategorySearch is the root itself, so it and getRoot() return the same ConstraintLayout.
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

public final class SubCategorySearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSubCategorySearch;

  @NonNull
  public final TextView tvCategoryOffer;

  private SubCategorySearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSubCategorySearch, @NonNull TextView tvCategoryOffer) {
    this.rootView = rootView;
    this.clSubCategorySearch = clSubCategorySearch;
    this.tvCategoryOffer = tvCategoryOffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCategorySearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, returning a detached root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCategorySearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sub_category_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCategorySearchItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // clSubCategorySearch is the root cast rather than a looked-up child. The cast runs before
      // the only lookup, so a wrong root type throws ClassCastException before any id check.
      ConstraintLayout clSubCategorySearch = (ConstraintLayout) rootView;

      id = R.id.tv_category_offer;
      TextView tvCategoryOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryOffer == null) {
        break missingId;
      }

      return new SubCategorySearchItemBinding((ConstraintLayout) rootView, clSubCategorySearch,
          tvCategoryOffer);
    }
    // The only path here is a missing tv_category_offer, since that is the single lookup in the
    // block; id therefore always names it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
