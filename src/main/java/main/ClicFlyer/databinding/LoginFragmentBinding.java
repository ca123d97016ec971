/*
 * Binds the login_fragment layout, a RelativeLayout root holding nineteen required child views, to
 * public typed fields. Either inflate overload builds the view tree unattached, adds it to the
 * parent only when asked, then calls bind. bind looks each child up by ID in the order the fields
 * are declared; the first lookup that returns null ends the search and leads to an exception
 * naming that ID, so a binding is only ever built with every field set. The class only stores the
 * views; it never reads their text or sets listeners.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class LoginFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createAccText;

  @NonNull
  public final RelativeLayout createLl;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView faceBook;

  @NonNull
  public final LinearLayout fbGpView;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final TextView google;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageButton loginBack;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final RelativeLayout loginRl;

  @NonNull
  public final TextView loginWith;

  @NonNull
  public final RelativeLayout orView;

  @NonNull
  public final EditText password;

  /**
   * Declared as the AppCompat checkbox class, so a view of another class under remember_check
   * makes the assignment in bind throw ClassCastException rather than take the missing-view path.
   */
  @NonNull
  public final AppCompatCheckBox rememberCheck;

  @NonNull
  public final RelativeLayout skipLayout;

  @NonNull
  public final TextView skipLogin;

  @NonNull
  public final AppCompatCheckBox termsandconCheck;

  /**
   * Typed only as View, so any widget can sit under topView; callers need a cast for anything
   * beyond View methods.
   */
  @NonNull
  public final View topView;

  /**
   * Private, so instances come only from bind, which passes every argument already checked for
   * null.
   */
  private LoginFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView createAccText,
      @NonNull RelativeLayout createLl, @NonNull EditText email, @NonNull TextView faceBook,
      @NonNull LinearLayout fbGpView, @NonNull TextView forgotText, @NonNull TextView google,
      @NonNull ImageView header, @NonNull ImageButton loginBack, @NonNull TextView loginButton,
      @NonNull RelativeLayout loginRl, @NonNull TextView loginWith,
      @NonNull RelativeLayout orView, @NonNull EditText password,
      @NonNull AppCompatCheckBox rememberCheck, @NonNull RelativeLayout skipLayout,
      @NonNull TextView skipLogin, @NonNull AppCompatCheckBox termsandconCheck,
      @NonNull View topView) {
    this.rootView = rootView;
    this.createAccText = createAccText;
    this.createLl = createLl;
    this.email = email;
    this.faceBook = faceBook;
    this.fbGpView = fbGpView;
    this.forgotText = forgotText;
    this.google = google;
    this.header = header;
    this.loginBack = loginBack;
    this.loginButton = loginButton;
    this.loginRl = loginRl;
    this.loginWith = loginWith;
    this.orView = orView;
    this.password = password;
    this.rememberCheck = rememberCheck;
    this.skipLayout = skipLayout;
    this.skipLogin = skipLogin;
    this.termsandconCheck = termsandconCheck;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no layout params from a container and the caller must add
   * it to one.
   */
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that inflate returns the layout's own root, which bind
    // must cast to RelativeLayout; with true it would return the parent instead. When
    // attachToParent is true the root is added on the next line.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a null result leaves it naming the absent view
    // for the message below.
    int id;
    // Every lookup shares this label; a break skips the rest of the lookups and the return. For
    // example, if the layout lacks forgot_text, the first five lookups succeed, the sixth breaks
    // out, and the exception names forgot_text.
    missingId: {
      id = R.id.create_acc_text;
      TextView createAccText = ViewBindings.findChildViewById(rootView, id);
      if (createAccText == null) {
        break missingId;
      }

      id = R.id.create_ll;
      RelativeLayout createLl = ViewBindings.findChildViewById(rootView, id);
      if (createLl == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.faceBook;
      TextView faceBook = ViewBindings.findChildViewById(rootView, id);
      if (faceBook == null) {
        break missingId;
      }

      id = R.id.fb_gp_view;
      LinearLayout fbGpView = ViewBindings.findChildViewById(rootView, id);
      if (fbGpView == null) {
        break missingId;
      }

      id = R.id.forgot_text;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.google;
      TextView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login_back;
      ImageButton loginBack = ViewBindings.findChildViewById(rootView, id);
      if (loginBack == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_rl;
      RelativeLayout loginRl = ViewBindings.findChildViewById(rootView, id);
      if (loginRl == null) {
        break missingId;
      }

      id = R.id.login_with;
      TextView loginWith = ViewBindings.findChildViewById(rootView, id);
      if (loginWith == null) {
        break missingId;
      }

      id = R.id.or_view;
      RelativeLayout orView = ViewBindings.findChildViewById(rootView, id);
      if (orView == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.remember_check;
      AppCompatCheckBox rememberCheck = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheck == null) {
        break missingId;
      }

      id = R.id.skip_layout;
      RelativeLayout skipLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipLayout == null) {
        break missingId;
      }

      id = R.id.skipLogin;
      TextView skipLogin = ViewBindings.findChildViewById(rootView, id);
      if (skipLogin == null) {
        break missingId;
      }

      id = R.id.termsandcon_check;
      AppCompatCheckBox termsandconCheck = ViewBindings.findChildViewById(rootView, id);
      if (termsandconCheck == null) {
        break missingId;
      }

      // The last of the nineteen lookups; getting past it means every required child was found.
      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-RelativeLayout root with all
      // IDs present fails here with ClassCastException.
      return new LoginFragmentBinding((RelativeLayout) rootView, createAccText, createLl, email,
          faceBook, fbGpView, forgotText, google, header, loginBack, loginButton, loginRl,
          loginWith, orView, password, rememberCheck, skipLayout, skipLogin, termsandconCheck,
          topView);
    }
    // getResourceName gives the full package:type/name string, which concat appends to the fixed
    // prefix; the NullPointerException makes a layout lacking any of these views fail at bind
    // time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
