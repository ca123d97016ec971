/*
 * Wraps the email input layout so callers reach its six child views through typed final fields
 * instead of repeated lookups. Both inflate overloads turn the layout resource into a view tree
 * and hand its root to bind. bind finds each child by id beneath the root and throws if any is
 * absent; only after that does it call the private constructor. getRoot returns the outer
 * RelativeLayout, which the caller places in a window or parent. The fields stay tied to that one
 * tree for the life of the object.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class EmailInputLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout submit;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private, so bind is the only way to build an instance, and every field it receives has already
   * been checked as non-null.
   */
  private EmailInputLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull EditText email, @NonNull TextView header, @NonNull RelativeLayout submit,
      @NonNull TextView submitTv, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.back = back;
    this.email = email;
    this.header = header;
    this.submit = submit;
    this.submitTv = submitTv;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and the layout's layout_
    // attributes on its top element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInputLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout_ attributes become layout params.
    // Attaching is done by addView below, which lets both overloads share this path. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.email_input_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when both back and tvHeader are absent the exception
      // names back.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.submit;
      RelativeLayout submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submitTv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. Any other type throws
      // ClassCastException, but only after all six lookups have succeeded.
      return new EmailInputLoginBinding((RelativeLayout) rootView, back, email, header, submit,
          submitTv, tvHeader);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
