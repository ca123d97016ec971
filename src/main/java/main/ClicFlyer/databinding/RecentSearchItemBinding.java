/*
 * Binds the recent_search_item layout, whose root is a LinearLayout, to three required children:
 * an ImageView, a ConstraintLayout container and a TextView. inflate builds the tree and calls
 * bind. bind finds each child in order and throws a NullPointerException naming the first ID it
 * cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class RecentSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout suggestionMainContainer;

  @NonNull
  public final TextView tvDetails;

  private RecentSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull ConstraintLayout suggestionMainContainer, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.img = img;
    this.suggestionMainContainer = suggestionMainContainer;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, with attach false so this call returns the
    // layout root itself.
    View root = inflater.inflate(R.layout.recent_search_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is img, then suggestionMainContainer, then tv_details. A break carries the current
    // id to the error path, so the first missing one in that order is the one reported.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.suggestionMainContainer;
      ConstraintLayout suggestionMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionMainContainer == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, not looked up; a layout whose root is some other type
      // throws ClassCastException.
      return new RecentSearchItemBinding((LinearLayout) rootView, img, suggestionMainContainer,
          tvDetails);
    }
    // Uses the ID left by the failed lookup to build a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
