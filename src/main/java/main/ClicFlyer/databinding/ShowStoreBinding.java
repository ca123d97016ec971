/*
 * Binds the show_store layout, a ConstraintLayout holding two TextViews and a RecyclerView. Both
 * inflate overloads end in bind, which finds the three children by id in order, throws at the
 * first one absent and otherwise wraps them with the root. The binding only stores references;
 * filling the list is up to the caller.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class ShowStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customTextView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView recyclerView3;

  private ShowStoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView customTextView,
      @NonNull TextView ok, @NonNull RecyclerView recyclerView3) {
    this.rootView = rootView;
    this.customTextView = customTextView;
    this.ok = ok;
    this.recyclerView3 = recyclerView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.show_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowStoreBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so an id on the root itself is not
      // matched; a non-ViewGroup root makes this first lookup fail.
      id = R.id.customTextView;
      TextView customTextView = ViewBindings.findChildViewById(rootView, id);
      if (customTextView == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recyclerView3;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast throws ClassCastException for a root of
      // another type.
      return new ShowStoreBinding((ConstraintLayout) rootView, customTextView, ok, recyclerView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
