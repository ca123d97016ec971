/*
 * Gives typed access to the four text views inside a card-shaped dialog layout. Callers either
 * inflate the layout resource or bind a tree they already hold. bind looks up each text view by id
 * beneath the CardView root and stops at the first one that is absent. As a result, a returned
 * binding always holds four non-null children plus the root that getRoot hands back for display.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FilterChangeAlertBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dialogApply;

  @NonNull
  public final TextView dialogDiscard;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private FilterChangeAlertBinding(@NonNull CardView rootView, @NonNull TextView dialogApply,
      @NonNull TextView dialogDiscard, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogApply = dialogApply;
    this.dialogDiscard = dialogDiscard;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChangeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterChangeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately so that bind always
    // receives a root that is not yet attached when attachToParent is false.
    View root = inflater.inflate(R.layout.filter_change_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChangeAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order apply, discard, message, title. With both dialog_apply and
      // dialog_title missing, the thrown message names dialog_apply.
      id = R.id.dialog_apply;
      TextView dialogApply = ViewBindings.findChildViewById(rootView, id);
      if (dialogApply == null) {
        break missingId;
      }

      id = R.id.dialog_discard;
      TextView dialogDiscard = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiscard == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a CardView. A layout whose top element is another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new FilterChangeAlertBinding((CardView) rootView, dialogApply, dialogDiscard,
          dialogMessage, dialogTitle);
    }
    // Reached only through a break, when id still holds the resource id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
