/*
 * Binds the dialog_confirm_delete_account layout: a ConstraintLayout root with a title, a message,
 * cancel and confirm TextViews, and two divider views. inflate builds the tree and hands the root
 * to bind. bind looks up all six children in a fixed order and constructs the binding only when
 * every one exists.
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

public final class DialogConfirmDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnICnfrm;

  @NonNull
  public final TextView deleteTitle;

  /**
   * Typed as plain View, so any widget under this ID is accepted, and this lookup can fail only
   * when the ID is absent.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final TextView tvDelAccnt;

  /**
   * Private, so instances come only from bind after all six views are found.
   */
  private DialogConfirmDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnICnfrm, @NonNull TextView deleteTitle,
      @NonNull View div1, @NonNull View div2, @NonNull TextView tvDelAccnt) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnICnfrm = btnICnfrm;
    this.deleteTitle = deleteTitle;
    this.div1 = div1;
    this.div2 = div2;
    this.tvDelAccnt = tvDelAccnt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind always receives the inflated root. When
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_confirm_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeleteAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in the order btn_cancel, btn_iCnfrm, delete_title, div1, div2, tv_del_accnt,
      // and the first one that fails decides the ID in the error.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_iCnfrm;
      TextView btnICnfrm = ViewBindings.findChildViewById(rootView, id);
      if (btnICnfrm == null) {
        break missingId;
      }

      id = R.id.delete_title;
      TextView deleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteTitle == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.tv_del_accnt;
      TextView tvDelAccnt = ViewBindings.findChildViewById(rootView, id);
      if (tvDelAccnt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogConfirmDeleteAccountBinding((ConstraintLayout) rootView, btnCancel,
          btnICnfrm, deleteTitle, div1, div2, tvDelAccnt);
    }
    // Example: if both buttons and the title are found but div1 is not, id is R.id.div1 at the
    // break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
