/*
 * Binds the layout_empty_search_view layout, a ConstraintLayout root with an image and three text
 * views for an empty search result. bind finds iv_noOffer, tv_noOffer, tvNoResult and
 * tv_searchDifferent in that order and reuses the root itself as offerAvailable. It throws a
 * NullPointerException naming the first missing id, and both inflate overloads funnel into bind.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class LayoutEmptySearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoOffer;

  /**
   * Same object as rootView; bind fills it by casting the root, so it can't be reported missing.
   */
  @NonNull
  public final ConstraintLayout offerAvailable;

  @NonNull
  public final TextView tvNoOffer;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvSearchDifferent;

  private LayoutEmptySearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoOffer, @NonNull ConstraintLayout offerAvailable,
      @NonNull TextView tvNoOffer, @NonNull TextView tvNoResult,
      @NonNull TextView tvSearchDifferent) {
    this.rootView = rootView;
    this.ivNoOffer = ivNoOffer;
    this.offerAvailable = offerAvailable;
    this.tvNoOffer = tvNoOffer;
    this.tvNoResult = tvNoResult;
    this.tvSearchDifferent = tvSearchDifferent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is attached below so root stays the value
    // passed to bind.
    View root = inflater.inflate(R.layout.layout_empty_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_noOffer;
      ImageView ivNoOffer = ViewBindings.findChildViewById(rootView, id);
      if (ivNoOffer == null) {
        break missingId;
      }

      // Taken from the root without touching id, which still holds iv_noOffer's id until the next
      // lookup reassigns it.
      ConstraintLayout offerAvailable = (ConstraintLayout) rootView;

      id = R.id.tv_noOffer;
      TextView tvNoOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOffer == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tv_searchDifferent;
      TextView tvSearchDifferent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDifferent == null) {
        break missingId;
      }

      return new LayoutEmptySearchViewBinding((ConstraintLayout) rootView, ivNoOffer,
          offerAvailable, tvNoOffer, tvNoResult, tvSearchDifferent);
    }
    // Only reached through a break, with id holding the lookup that failed; for example, it names
    // tvNoResult when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
