/*
 * Gives typed access to the auto_login_dialog layout: a LinearLayout root holding a header, a
 * message text, and yes and no texts. inflate leads to bind, which looks up the four views in a
 * fixed order. bind throws for the first view it cannot find, so no partly filled binding is
 * returned.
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

public final class AutoLoginDialogBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the other bindings in this package, because the dialog layout's
   * root is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView yes;

  private AutoLoginDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull TextView no, @NonNull TextView text, @NonNull TextView yes) {
    this.rootView = rootView;
    this.header = header;
    this.no = no;
    this.text = text;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root. Attaching to the
    // parent, if asked for, is done afterwards by addView.
    View root = inflater.inflate(R.layout.auto_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order header, no, text, yes. The first one that returns null ends the
    // block, with id still set to that lookup's id.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast fails with a ClassCastException if the root of
      // auto_login_dialog is not a LinearLayout.
      return new AutoLoginDialogBinding((LinearLayout) rootView, header, no, text, yes);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
