/*
 * Wraps the change_password layout in typed fields: two EditTexts, a header LinearLayout, a
 * RelativeLayout with a TextView, and a plain View. inflate produces the tree and bind looks up
 * all six children in order, throwing with the name of the first one absent. A binding that is
 * returned therefore always has every field set.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText cPwdEdit;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final EditText pwdEdit;

  @NonNull
  public final RelativeLayout updatePassword;

  @NonNull
  public final TextView updateText;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field without a cast.
   */
  @NonNull
  public final View viewTop;

  private ChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull EditText cPwdEdit,
      @NonNull LinearLayout header, @NonNull EditText pwdEdit,
      @NonNull RelativeLayout updatePassword, @NonNull TextView updateText, @NonNull View viewTop) {
    this.rootView = rootView;
    this.cPwdEdit = cPwdEdit;
    this.header = header;
    this.pwdEdit = pwdEdit;
    this.updatePassword = updatePassword;
    this.updateText = updateText;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no container, the root's layout attributes are
    // not turned into layout params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as long as it has all six ids under a RelativeLayout root;
   * otherwise it throws NullPointerException for a missing id or ClassCastException for the root.
   */
  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.c_pwd_edit;
      EditText cPwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (cPwdEdit == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pwd_edit;
      EditText pwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.update_password;
      RelativeLayout updatePassword = ViewBindings.findChildViewById(rootView, id);
      if (updatePassword == null) {
        break missingId;
      }

      id = R.id.updateText;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.view_top;
      // The plain View is looked up like the widgets, so view_top must still exist in the layout
      // or bind throws.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new ChangePasswordBinding((RelativeLayout) rootView, cPwdEdit, header, pwdEdit,
          updatePassword, updateText, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
