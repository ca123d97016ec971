/*
 * Builds typed references to the views of the location-permission dialog layout: a LinearLayout
 * root and three TextViews. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each child by ID and either returns a binding or throws an exception that names
 * the first view it could not find. Callers keep the binding and read its public fields instead of
 * looking views up again, and getRoot gives the view to install as the dialog content.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DialogLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnNotNow;

  @NonNull
  public final TextView popUpTitle;

  private DialogLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnContinue, @NonNull TextView btnNotNow, @NonNull TextView popUpTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnNotNow = btnNotNow;
    this.popUpTitle = popUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens separately below, so
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dialog_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPermissionBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      TextView btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.popUpTitle;
      TextView popUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (popUpTitle == null) {
        break missingId;
      }

      // The inflated root must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DialogLocationPermissionBinding((LinearLayout) rootView, btnContinue, btnNotNow,
          popUpTitle);
    }
    // getResourceName returns the full package:id/name form, so the message points at the exact
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
