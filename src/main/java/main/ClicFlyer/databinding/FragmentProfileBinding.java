/*
 * Binds the profile screen's view tree to typed fields. Either inflate overload builds the tree
 * from R.layout.fragment_profile and passes its root to bind; bind also accepts a root inflated
 * elsewhere. bind looks up twenty-two child views by id in a fixed order, stopping at the first id
 * with no view and throwing a NullPointerException with that id's resource name. Once all are
 * found, the root is cast to ScrollView and everything goes to the private constructor. getRoot
 * returns that same ScrollView.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_profile. Every field is set once and is never null, because
 * bind throws rather than build an instance with a view absent.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The root as passed to bind, cast to ScrollView; if it is some other View class the cast throws
   * ClassCastException after every child lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final EditText bodEdit;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageView codeFlag;

  @NonNull
  public final TextView codeName;

  @NonNull
  public final LinearLayout codeSpinner;

  @NonNull
  public final LinearLayout deleteAccnt;

  @NonNull
  public final RelativeLayout dobRl;

  /**
   * Found under R.id.email_Edit; resource ids are matched exactly, so the capital E in the id must
   * stay as it is.
   */
  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final RadioButton female;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView headerDob;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final RelativeLayout passwordRll;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Found under R.id.tvDel_acc, which mixes camel case and an underscore.
   */
  @NonNull
  public final TextView tvDelAcc;

  @NonNull
  public final TextView update;

  @NonNull
  public final RelativeLayout updateProfile;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View viewPwd;

  /**
   * Private, so instances exist only through bind, which passes in nothing it has not already
   * checked for null.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull EditText addressEdit,
      @NonNull EditText bodEdit, @NonNull TextView change, @NonNull ImageView codeFlag,
      @NonNull TextView codeName, @NonNull LinearLayout codeSpinner,
      @NonNull LinearLayout deleteAccnt, @NonNull RelativeLayout dobRl, @NonNull EditText emailEdit,
      @NonNull EditText etPhoneNumber, @NonNull RadioButton female, @NonNull TextView gender,
      @NonNull TextView headerDob, @NonNull RadioButton male, @NonNull EditText nameEdit,
      @NonNull EditText passwordEdit, @NonNull RelativeLayout passwordRll,
      @NonNull RadioGroup radioGroup, @NonNull TextView tvDelAcc, @NonNull TextView update,
      @NonNull RelativeLayout updateProfile, @NonNull View viewPwd) {
    this.rootView = rootView;
    this.addressEdit = addressEdit;
    this.bodEdit = bodEdit;
    this.change = change;
    this.codeFlag = codeFlag;
    this.codeName = codeName;
    this.codeSpinner = codeSpinner;
    this.deleteAccnt = deleteAccnt;
    this.dobRl = dobRl;
    this.emailEdit = emailEdit;
    this.etPhoneNumber = etPhoneNumber;
    this.female = female;
    this.gender = gender;
    this.headerDob = headerDob;
    this.male = male;
    this.nameEdit = nameEdit;
    this.passwordEdit = passwordEdit;
    this.passwordRll = passwordRll;
    this.radioGroup = radioGroup;
    this.tvDelAcc = tvDelAcc;
    this.update = update;
    this.updateProfile = updateProfile;
    this.viewPwd = viewPwd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot create layout params for the root and its layout_
    // attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false so the returned root is the layout's own root; when
    // attachToParent is true it is added to parent on the next line, and parent must then be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // A break from any step below jumps past the return to the throw after this block; reaching
    // the end of the block any other way is impossible because it ends in a return.
    missingId: {
      id = R.id.address_edit;
      EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.bod_edit;
      EditText bodEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodEdit == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.codeFlag;
      ImageView codeFlag = ViewBindings.findChildViewById(rootView, id);
      if (codeFlag == null) {
        break missingId;
      }

      id = R.id.codeName;
      TextView codeName = ViewBindings.findChildViewById(rootView, id);
      if (codeName == null) {
        break missingId;
      }

      id = R.id.codeSpinner;
      LinearLayout codeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (codeSpinner == null) {
        break missingId;
      }

      id = R.id.delete_accnt;
      LinearLayout deleteAccnt = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccnt == null) {
        break missingId;
      }

      id = R.id.dob_rl;
      RelativeLayout dobRl = ViewBindings.findChildViewById(rootView, id);
      if (dobRl == null) {
        break missingId;
      }

      id = R.id.email_Edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      // female, male and radioGroup are each found by their own id directly under rootView, not
      // through the group, so each must exist on its own.
      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.header_dob;
      TextView headerDob = ViewBindings.findChildViewById(rootView, id);
      if (headerDob == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      // Checked fourteenth of twenty-two: if both name_edit and view_pwd were absent, the
      // exception would name name_edit, since the break happens here first.
      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_rll;
      RelativeLayout passwordRll = ViewBindings.findChildViewById(rootView, id);
      if (passwordRll == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvDel_acc;
      TextView tvDelAcc = ViewBindings.findChildViewById(rootView, id);
      if (tvDelAcc == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.update_profile;
      RelativeLayout updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      // Last lookup; the id is view_pwd while the field is viewPwd, and the found view is kept as
      // a plain View.
      id = R.id.view_pwd;
      View viewPwd = ViewBindings.findChildViewById(rootView, id);
      if (viewPwd == null) {
        break missingId;
      }

      // At this point all twenty-two children are non-null; the ScrollView cast is the one step
      // that can still throw.
      return new FragmentProfileBinding((ScrollView) rootView, addressEdit, bodEdit, change,
          codeFlag, codeName, codeSpinner, deleteAccnt, dobRl, emailEdit, etPhoneNumber, female,
          gender, headerDob, male, nameEdit, passwordEdit, passwordRll, radioGroup, tvDelAcc,
          update, updateProfile, viewPwd);
    }
    // getResourceName gives the full form package:id/entry, for example one ending in
    // id/email_Edit when that was the first view not found; an id unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
