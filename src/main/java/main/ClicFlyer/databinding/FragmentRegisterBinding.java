/*
 * Binds the registration screen's view tree to typed fields. Either inflate overload builds the
 * tree from R.layout.fragment_register and passes its root to bind, which also accepts a root
 * inflated elsewhere. bind looks up nineteen child views by id in the order of the constructor's
 * parameters; the first id that finds nothing ends the lookups with a NullPointerException naming
 * that resource. When every view is found, the root is cast to LinearLayout and all of them go to
 * the private constructor. getRoot returns that same root.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_register. Every field is set once and is never null, because
 * bind throws rather than build an instance with a view absent.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root that is not a LinearLayout throws ClassCastException
   * only after all nineteen children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbTermsCondition;

  /**
   * R.id.codeFlag is the same constant FragmentProfileBinding looks up; no clash arises because
   * each bind searches only under the root it was given.
   */
  @NonNull
  public final ImageView codeFlag;

  @NonNull
  public final TextView codeName;

  @NonNull
  public final LinearLayout codeSpinner;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etDob;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  /**
   * Same id constant as the phone field of FragmentProfileBinding, found here under this layout's
   * own root.
   */
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView header;

  /**
   * The group and both rbFemale and rbMale are found separately by id under the root, so all three
   * must exist for bind to succeed.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RelativeLayout rlRegisterBtn;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Private, so every instance comes from bind, which calls it only once all nineteen lookups have
   * returned views.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbTermsCondition, @NonNull ImageView codeFlag, @NonNull TextView codeName,
      @NonNull LinearLayout codeSpinner, @NonNull TextView createAccount,
      @NonNull EditText etAddress, @NonNull EditText etConfirmPassword, @NonNull EditText etDob,
      @NonNull EditText etEmail, @NonNull EditText etName, @NonNull EditText etPassword,
      @NonNull EditText etPhoneNumber, @NonNull TextView gender, @NonNull TextView header,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull RelativeLayout rlRegisterBtn, @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.cbTermsCondition = cbTermsCondition;
    this.codeFlag = codeFlag;
    this.codeName = codeName;
    this.codeSpinner = codeSpinner;
    this.createAccount = createAccount;
    this.etAddress = etAddress;
    this.etConfirmPassword = etConfirmPassword;
    this.etDob = etDob;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.gender = gender;
    this.header = header;
    this.radioGroup = radioGroup;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rlRegisterBtn = rlRegisterBtn;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot create layout params for the root, so its layout_
    // attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false and attaching is done by hand below, so the method returns
    // the layout's own root even when it is added to parent. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // Every failed check below breaks out of this block to the throw; the block cannot end
    // normally because it finishes with a return.
    missingId: {
      // First lookup: when several views are missing, the exception names the earliest in this
      // order, for example cbTermsCondition ahead of rlTop.
      id = R.id.cbTermsCondition;
      CheckBox cbTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsCondition == null) {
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

      id = R.id.createAccount;
      TextView createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etDob;
      EditText etDob = ViewBindings.findChildViewById(rootView, id);
      if (etDob == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Ids shared with other layouts, such as this one and gender, radioGroup and the code
      // fields, are resolved only within rootView's subtree.
      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rlRegisterBtn;
      RelativeLayout rlRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlRegisterBtn == null) {
        break missingId;
      }

      // Last of the nineteen lookups; a missing rlTop is reported only if every earlier view was
      // found.
      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // All nineteen children are non-null here; the LinearLayout cast is the one step left that
      // can throw.
      return new FragmentRegisterBinding((LinearLayout) rootView, cbTermsCondition, codeFlag,
          codeName, codeSpinner, createAccount, etAddress, etConfirmPassword, etDob, etEmail,
          etName, etPassword, etPhoneNumber, gender, header, radioGroup, rbFemale, rbMale,
          rlRegisterBtn, rlTop);
    }
    // getResourceName turns the int id into the form package:id/entry, for example one ending in
    // id/etDob when that view was the first not found; an id unknown to the resources throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
