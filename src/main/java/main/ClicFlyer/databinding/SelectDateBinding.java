/*
 * Gives typed access to the select_date layout: two Buttons, a DatePicker, a LinearLayout and a
 * TextView under a RelativeLayout root. inflate builds the view tree and hands it to bind, which
 * finds the five children by id in a fixed order and builds the binding only if all exist;
 * otherwise it throws naming the first missing id.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class SelectDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dateCancel;

  @NonNull
  public final Button dateOk;

  @NonNull
  public final DatePicker datePicker1;

  @NonNull
  public final LinearLayout linearLayoutSelectDate;

  @NonNull
  public final TextView textViewSelectDate;

  private SelectDateBinding(@NonNull RelativeLayout rootView, @NonNull Button dateCancel,
      @NonNull Button dateOk, @NonNull DatePicker datePicker1,
      @NonNull LinearLayout linearLayoutSelectDate, @NonNull TextView textViewSelectDate) {
    this.rootView = rootView;
    this.dateCancel = dateCancel;
    this.dateOk = dateOk;
    this.datePicker1 = datePicker1;
    this.linearLayoutSelectDate = linearLayoutSelectDate;
    this.textViewSelectDate = textViewSelectDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; attachment happens below only when
    // requested, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDateBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Checked first, so if date_cancel and date_ok are both absent the error names date_cancel.
      id = R.id.date_cancel;
      Button dateCancel = ViewBindings.findChildViewById(rootView, id);
      if (dateCancel == null) {
        break missingId;
      }

      id = R.id.date_ok;
      Button dateOk = ViewBindings.findChildViewById(rootView, id);
      if (dateOk == null) {
        break missingId;
      }

      id = R.id.datePicker1;
      DatePicker datePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker1 == null) {
        break missingId;
      }

      id = R.id.linearLayout_select_date;
      LinearLayout linearLayoutSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelectDate == null) {
        break missingId;
      }

      id = R.id.textView_select_date;
      TextView textViewSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectDate == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new SelectDateBinding((RelativeLayout) rootView, dateCancel, dateOk, datePicker1,
          linearLayoutSelectDate, textViewSelectDate);
    }
    // Resolves the failing id to its package:id/entry name only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
