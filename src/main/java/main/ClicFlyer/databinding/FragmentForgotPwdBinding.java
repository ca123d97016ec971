/*
 * Inflates or wraps the forgot-password layout and gathers its email field, header texts, two
 * RelativeLayout sections and submit text into one object. inflate builds the view tree, then bind
 * looks up the six views by id, in order, and calls the private constructor only when every one is
 * found. Callers use getRoot for the root RelativeLayout and the public fields for the children.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_forgot_pwd. Every field is set once and is never null,
 * because bind throws rather than build an instance with a view absent.
 */
public final class FragmentForgotPwdBinding implements ViewBinding {
  /**
   * Private, and reached from outside only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout rlSubmit;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvHeaderText;

  private FragmentForgotPwdBinding(@NonNull RelativeLayout rootView, @NonNull EditText etEmail,
      @NonNull TextView header, @NonNull RelativeLayout rlSubmit, @NonNull RelativeLayout rlTop,
      @NonNull TextView submit, @NonNull TextView tvHeaderText) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.header = header;
    this.rlSubmit = rlSubmit;
    this.rlTop = rlTop;
    this.submit = submit;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays unattached.
   */
  @NonNull
  public static FragmentForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply only layout parameters, and addView attaches it
    // on request. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_forgot_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPwdBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // The first lookup that finds nothing breaks out of this block, so the later lookups and the
    // constructor are skipped.
    missingId: {
      id = R.id.etEmail;
      // The result is cast to the variable's type, so a view with this id but another class throws
      // ClassCastException.
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rlSubmit;
      // rlSubmit and rlTop are both RelativeLayouts, the same type as the root, but each is looked
      // up under its own id.
      RelativeLayout rlSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmit == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // Reached only when all six views exist. The root must be a RelativeLayout, or the cast
      // throws.
      return new FragmentForgotPwdBinding((RelativeLayout) rootView, etEmail, header, rlSubmit,
          rlTop, submit, tvHeaderText);
    }
    // Converts the id left by the last lookup into its resource name. For example, a layout
    // missing rlTop reports rlTop's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
