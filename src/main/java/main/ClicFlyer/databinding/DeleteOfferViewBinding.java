/*
 * Binds the delete_offer_view layout, a LinearLayout root with four TextViews: header, text, yes
 * and no. inflate produces the tree and passes its root to bind, which looks the views up in the
 * order header, no, text, yes. Only when all four are found does bind build the binding, so every
 * field is non-null afterwards.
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

public final class DeleteOfferViewBinding implements ViewBinding {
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

  private DeleteOfferViewBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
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
  public static DeleteOfferViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is detached and its layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteOfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. addView does it when asked, which needs a
    // non-null parent, and bind always gets the inflated root.
    View root = inflater.inflate(R.layout.delete_offer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteOfferViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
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

      // Reached only after all four lookups pass; the cast requires the layout root to be a
      // LinearLayout.
      return new DeleteOfferViewBinding((LinearLayout) rootView, header, no, text, yes);
    }
    // Example: if header and no are found but text is missing, id is still R.id.text when the
    // break jumps here, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
