/*
 * Binds the dialog_email_otp_verification layout: a ConstraintLayout root with thirteen required
 * children, namely a Button, an ImageView, two LinearLayouts, four EditTexts and five TextViews.
 * inflate builds the tree and passes its root to bind. bind resolves the children one by one in
 * declaration order and builds the binding only after all thirteen are found, so every public
 * field is non-null. Each lookup is typed, so an ID that points at the wrong widget class throws
 * ClassCastException rather than the missing-view NullPointerException.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DialogEmailOtpVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final LinearLayout layOtpEditTv;

  @NonNull
  public final LinearLayout layoutResend;

  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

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

  /**
   * Takes the thirteen children in the same order bind resolves them. It is private, so only bind
   * can call it, after checking each one.
   */
  private DialogEmailOtpVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView ivCross,
      @NonNull LinearLayout layOtpEditTv, @NonNull LinearLayout layoutResend,
      @NonNull EditText otp1, @NonNull EditText otp2, @NonNull EditText otp3,
      @NonNull EditText otp4, @NonNull TextView tvDescOtp, @NonNull TextView tvOtpTimer,
      @NonNull TextView tvOtpTitle, @NonNull TextView tvReceive, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.ivCross = ivCross;
    this.layOtpEditTv = layOtpEditTv;
    this.layoutResend = layoutResend;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.tvDescOtp = tvDescOtp;
    this.tvOtpTimer = tvOtpTimer;
    this.tvOtpTitle = tvOtpTitle;
    this.tvReceive = tvReceive;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached, without
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the View handed to bind is this layout's root. addView
    // then attaches it on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_email_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailOtpVerificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // The generic lookup casts to Button, so a different widget under confirm_button throws
      // ClassCastException here.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.lay_otp_editTv;
      // layOtpEditTv and layoutResend are typed as LinearLayout, so each needs a LinearLayout (or
      // subclass) under its ID.
      LinearLayout layOtpEditTv = ViewBindings.findChildViewById(rootView, id);
      if (layOtpEditTv == null) {
        break missingId;
      }

      id = R.id.layout_resend;
      LinearLayout layoutResend = ViewBindings.findChildViewById(rootView, id);
      if (layoutResend == null) {
        break missingId;
      }

      id = R.id.otp1;
      // The four EditTexts are checked separately in the order otp1 to otp4, so the error names
      // the first one that is absent.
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

      id = R.id.tv_desc_otp;
      TextView tvDescOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvDescOtp == null) {
        break missingId;
      }

      // The five TextViews follow in the order tv_desc_otp, tv_otpTimer, tv_otp_title, tv_receive,
      // tv_resend.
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

      // Reached only after all thirteen lookups pass; the cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogEmailOtpVerificationBinding((ConstraintLayout) rootView, confirmButton,
          ivCross, layOtpEditTv, layoutResend, otp1, otp2, otp3, otp4, tvDescOtp, tvOtpTimer,
          tvOtpTitle, tvReceive, tvResend);
    }
    // Example: if the first six views are found but otp3 is missing, id still holds R.id.otp3 at
    // the break, and getResourceName turns it into package:id/otp3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
