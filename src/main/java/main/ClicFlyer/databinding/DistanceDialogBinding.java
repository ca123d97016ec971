/*
 * Builds typed references to the views of the distance dialog layout: a ConstraintLayout root,
 * apply and cancel texts, a LinearLayout container, a seek bar and two labels. The inflate
 * overloads create the layout and pass its root to bind. bind requires all six children, checked
 * in field order, and throws naming the first absent one. Callers read the seek bar and the withKm
 * label and handle the apply and cancel texts through the returned binding.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DistanceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The view under seekbarDistance must be an AppCompatSeekBar or a subclass; a plain SeekBar
   * there fails with ClassCastException at the typed assignment in bind.
   */
  @NonNull
  public final AppCompatSeekBar seekbarDistance;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView withKm;

  private DistanceDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apply,
      @NonNull TextView cancel, @NonNull LinearLayout linearLayout3,
      @NonNull AppCompatSeekBar seekbarDistance, @NonNull TextView textView6,
      @NonNull TextView withKm) {
    this.rootView = rootView;
    this.apply = apply;
    this.cancel = cancel;
    this.linearLayout3 = linearLayout3;
    this.seekbarDistance = seekbarDistance;
    this.textView6 = textView6;
    this.withKm = withKm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; attachToParent true with a null parent throws
    // at addView below.
    View root = inflater.inflate(R.layout.distance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceDialogBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // Checked after linearLayout3 and before the labels, so a missing seek bar is reported
      // unless apply, cancel or linearLayout3 is missing too.
      id = R.id.seekbarDistance;
      AppCompatSeekBar seekbarDistance = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDistance == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.withKm;
      TextView withKm = ViewBindings.findChildViewById(rootView, id);
      if (withKm == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new DistanceDialogBinding((ConstraintLayout) rootView, apply, cancel, linearLayout3,
          seekbarDistance, textView6, withKm);
    }
    // id holds the failed lookup's ID, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
