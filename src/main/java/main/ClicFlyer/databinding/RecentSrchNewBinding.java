/*
 * Binds the recent_srch_new layout: a LinearLayout root and four required children found by ID.
 * The fifth field, topRl, is the root view itself. Both inflate overloads feed their root to bind,
 * which returns a complete binding or throws. Failure names the first missing ID in lookup order.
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

public final class RecentSrchNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crossHistory;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout suggestionMainContainer;

  @NonNull
  public final LinearLayout topRl;

  @NonNull
  public final TextView tvDetails;

  private RecentSrchNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView crossHistory,
      @NonNull ImageView img, @NonNull ConstraintLayout suggestionMainContainer,
      @NonNull LinearLayout topRl, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.crossHistory = crossHistory;
    this.img = img;
    this.suggestionMainContainer = suggestionMainContainer;
    this.topRl = topRl;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSrchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentSrchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; the parent only contributes layout
    // params here.
    View root = inflater.inflate(R.layout.recent_srch_new, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSrchNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a break exits the block the error path knows which
    // view was absent. For example, if only tv_details is missing, the three earlier lookups
    // succeed and id ends as tv_details.
    missingId: {
      id = R.id.cross_history;
      ImageView crossHistory = ViewBindings.findChildViewById(rootView, id);
      if (crossHistory == null) {
        break missingId;
      }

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

      // Aliases the root instead of searching for it, so topRl and getRoot() are one object and
      // cannot trigger the missing-view path.
      LinearLayout topRl = (LinearLayout) rootView;

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      // rootView and topRl both receive the same cast root.
      return new RecentSrchNewBinding((LinearLayout) rootView, crossHistory, img,
          suggestionMainContainer, topRl, tvDetails);
    }
    // Only runs after a break; id then identifies the child that was not found, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
