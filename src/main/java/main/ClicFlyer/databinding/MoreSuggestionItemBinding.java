/*
 * Binds the more_suggestion_item layout, a LinearLayout root with four required children, to
 * public typed fields. Both inflate overloads end in bind, which finds each child by ID in field
 * order and builds the binding only when all are present; otherwise it throws with the resource
 * name of the first absent ID.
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

public final class MoreSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Declared as the AndroidX ConstraintLayout, so the view under this ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout suggestionMainContainer;

  @NonNull
  public final TextView tvClickToSearch;

  @NonNull
  public final TextView tvDetails;

  /**
   * Private; only bind creates instances, after checking each view for null.
   */
  private MoreSuggestionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull ConstraintLayout suggestionMainContainer, @NonNull TextView tvClickToSearch,
      @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.img = img;
    this.suggestionMainContainer = suggestionMainContainer;
    this.tvClickToSearch = tvClickToSearch;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root is not attached and gets no layout params from a container.
   */
  @NonNull
  public static MoreSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the LinearLayout root instead of the parent, as bind's
    // cast requires.
    View root = inflater.inflate(R.layout.more_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSuggestionItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up. For example, if tv_click_to_search is absent, img and
    // suggestionMainContainer are found, the third lookup breaks out, and the message names
    // tv_click_to_search.
    int id;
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

      id = R.id.tv_click_to_search;
      TextView tvClickToSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvClickToSearch == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of the wrong class
      // fails here with ClassCastException.
      return new MoreSuggestionItemBinding((LinearLayout) rootView, img, suggestionMainContainer,
          tvClickToSearch, tvDetails);
    }
    // Turns the numeric ID into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
