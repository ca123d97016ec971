/*
 * Builds typed references to the views of the OTP verification dialog layout under a
 * ConstraintLayout root: two LinearLayout containers, four EditTexts and seven TextViews. The
 * inflate overloads create the layout and pass its root to bind. bind requires all thirteen child
 * views. It finds them one by one in field order and stops at the first absent view, throwing an
 * exception that names it. A successful binding therefore has every field non-null, and callers
 * read the entry fields, timer, resend and submit views directly from it.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DialogOtpVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layOtpEditTv;

  @NonNull
  public final LinearLayout layoutResend;

  /**
   * otp1 to otp4 are four separate EditText views, each found and checked on its own; none is
   * derived from another.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final TextView tvCancelOtp;

  @NonNull
  public final TextView tvDescOtp;

  @NonNull
  public final TextView tvOtpTimer;

  @NonNull
  public final TextView tvOtpTitle;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private DialogOtpVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layOtpEditTv, @NonNull LinearLayout layoutResend,
      @NonNull EditText otp1, @NonNull EditText otp2, @NonNull EditText otp3, @NonNull EditText otp4,
      @NonNull TextView tvCancelOtp, @NonNull TextView tvDescOtp, @NonNull TextView tvOtpTimer,
      @NonNull TextView tvOtpTitle, @NonNull TextView tvReceive, @NonNull TextView tvResend,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.layOtpEditTv = layOtpEditTv;
    this.layoutResend = layoutResend;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.tvCancelOtp = tvCancelOtp;
    this.tvDescOtp = tvDescOtp;
    this.tvOtpTimer = tvOtpTimer;
    this.tvOtpTitle = tvOtpTitle;
    this.tvReceive = tvReceive;
    this.tvResend = tvResend;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to layout params only; the explicit addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtpVerificationBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    // Lookups run in field order, so a layout missing several views reports only the earliest one:
    // missing both tv_resend and tv_submit reports tv_resend.
    missingId: {
      id = R.id.lay_otp_editTv;
      LinearLayout layOtpEditTv = ViewBindings.findChildViewById(rootView, id);
      if (layOtpEditTv == null) {
        break missingId;
      }

      id = R.id.layout_resend;
      LinearLayout layoutResend = ViewBindings.findChildViewById(rootView, id);
      if (layoutResend == null) {
        break missingId;
      }

      // The four OTP fields are checked in numeric order; if otp2 and otp4 are both absent, the
      // error names otp2.
      id = R.id.otp1;
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_otp;
      TextView tvCancelOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOtp == null) {
        break missingId;
      }

      id = R.id.tv_desc_otp;
      TextView tvDescOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvDescOtp == null) {
        break missingId;
      }

      id = R.id.tv_otpTimer;
      TextView tvOtpTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTimer == null) {
        break missingId;
      }

      id = R.id.tv_otp_title;
      TextView tvOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTitle == null) {
        break missingId;
      }

      // tv_receive is checked before tv_resend, so it is reported first when both are missing.
      id = R.id.tv_receive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogOtpVerificationBinding((ConstraintLayout) rootView, layOtpEditTv, layoutResend,
          otp1, otp2, otp3, otp4, tvCancelOtp, tvDescOtp, tvOtpTimer, tvOtpTitle, tvReceive,
          tvResend, tvSubmit);
    }
    // id still holds the ID that failed, and getResourceName turns it into a readable
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
