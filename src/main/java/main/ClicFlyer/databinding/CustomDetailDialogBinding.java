/*
 * Wraps the custom_detail_dialog layout, a ConstraintLayout root with five TextViews, so callers
 * use fields instead of lookups. inflate builds the tree and passes its root to bind, and bind
 * alone can wrap a tree inflated elsewhere. bind checks the five IDs in a fixed order and
 * constructs the binding only once all are found.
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

public final class CustomDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeDetail;

  @NonNull
  public final TextView discThree;

  @NonNull
  public final TextView disclaimerOne;

  @NonNull
  public final TextView disclaimerTwo;

  @NonNull
  public final TextView howWeTv;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private CustomDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeDetail, @NonNull TextView discThree,
      @NonNull TextView disclaimerOne, @NonNull TextView disclaimerTwo,
      @NonNull TextView howWeTv) {
    this.rootView = rootView;
    this.closeDetail = closeDetail;
    this.discThree = discThree;
    this.disclaimerOne = disclaimerOne;
    this.disclaimerTwo = disclaimerTwo;
    this.howWeTv = howWeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the View passed to bind is
    // always the layout root. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.custom_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDetailDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.close_detail;
      TextView closeDetail = ViewBindings.findChildViewById(rootView, id);
      if (closeDetail == null) {
        break missingId;
      }

      id = R.id.disc_three;
      TextView discThree = ViewBindings.findChildViewById(rootView, id);
      if (discThree == null) {
        break missingId;
      }

      id = R.id.disclaimer_one;
      TextView disclaimerOne = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerOne == null) {
        break missingId;
      }

      id = R.id.disclaimer_two;
      TextView disclaimerTwo = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTwo == null) {
        break missingId;
      }

      id = R.id.how_we_tv;
      TextView howWeTv = ViewBindings.findChildViewById(rootView, id);
      if (howWeTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs the layout root to be a
      // ConstraintLayout.
      return new CustomDetailDialogBinding((ConstraintLayout) rootView, closeDetail, discThree,
          disclaimerOne, disclaimerTwo, howWeTv);
    }
    // Example: if close_detail and disc_three are found but disclaimer_one is not, the break
    // leaves id at R.id.disclaimer_one, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
