/*
 * Wraps store_empty_list, a ConstraintLayout root holding a RelativeLayout (changLocationRL) and
 * three TextViews. inflate creates the tree and delegates to bind, which looks up the four
 * children in order. bind either returns a fully populated instance or throws a
 * NullPointerException naming the first child it could not find. getRoot() returns the
 * ConstraintLayout to be placed on screen or in a container.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class StoreEmptyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout changLocationRL;

  @NonNull
  public final TextView changeLocation;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView noStore;

  private StoreEmptyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout changLocationRL, @NonNull TextView changeLocation,
      @NonNull TextView errorMessage, @NonNull TextView noStore) {
    this.rootView = rootView;
    this.changLocationRL = changLocationRL;
    this.changeLocation = changeLocation;
    this.errorMessage = errorMessage;
    this.noStore = noStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, which leaves the returned root
    // detached for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that attaching is controlled only by addView
    // below; with attachToParent true the parent argument must be non-null.
    View root = inflater.inflate(R.layout.store_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreEmptyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The ids are checked in constructor order. If changLocationRL is present but changeLocation
      // is absent, the break leaves id equal to R.id.changeLocation.
      id = R.id.changLocationRL;
      RelativeLayout changLocationRL = ViewBindings.findChildViewById(rootView, id);
      if (changLocationRL == null) {
        break missingId;
      }

      id = R.id.changeLocation;
      TextView changeLocation = ViewBindings.findChildViewById(rootView, id);
      if (changeLocation == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.noStore;
      TextView noStore = ViewBindings.findChildViewById(rootView, id);
      if (noStore == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root runs only after all four lookups succeed, so a wrong
      // root type shows up as ClassCastException, not as a missing-id message.
      return new StoreEmptyListBinding((ConstraintLayout) rootView, changLocationRL,
          changeLocation, errorMessage, noStore);
    }
    // Only the break path reaches here, with id still set to the lookup that returned null; the
    // resource name of that id is put into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
