/*
 * Binds the onboarding screen's view tree to typed fields. Either inflate overload builds the tree
 * from R.layout.fragment_on_boarding and hands its root to bind, which can also bind a root
 * inflated elsewhere. bind looks up sixteen child views by id, one after another in the order of
 * the constructor's parameters, then passes them and the root to the private constructor. The
 * first id with no matching view ends the lookups, and its resource name is put into a
 * NullPointerException. getRoot hands back the bound root typed as a RelativeLayout.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_on_boarding. Every field is set once and is never null,
 * because bind throws rather than build an instance with a view absent.
 */
public final class FragmentOnBoardingBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to RelativeLayout; a root of another class throws
   * ClassCastException, but only once all sixteen children have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final LinearLayout citySpinner;

  /**
   * Found under R.id.confirm_button: the field name is camel case while the id keeps its
   * underscore.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final LinearLayout countrySpinner;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final LinearLayout languageSpinner;

  @NonNull
  public final LinearLayout onBoardingContainer;

  /**
   * The ProgressBar under R.id.progressBar; the binding shows or hides nothing by itself.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvLang;

  /**
   * Found under R.id.tv_top, the other id here whose spelling differs from its field name.
   */
  @NonNull
  public final TextView tvTop;

  /**
   * Private, so every instance comes from bind, which calls it only after all sixteen lookups
   * return non-null views.
   */
  private FragmentOnBoardingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView cityName, @NonNull LinearLayout citySpinner,
      @NonNull TextView confirmButton, @NonNull ImageView countryFlag,
      @NonNull TextView countryName, @NonNull LinearLayout countrySpinner,
      @NonNull TextView languageName, @NonNull LinearLayout languageSpinner,
      @NonNull LinearLayout onBoardingContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView tvCity,
      @NonNull TextView tvLang, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.back = back;
    this.cityName = cityName;
    this.citySpinner = citySpinner;
    this.confirmButton = confirmButton;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.countrySpinner = countrySpinner;
    this.languageName = languageName;
    this.languageSpinner = languageSpinner;
    this.onBoardingContainer = onBoardingContainer;
    this.progressBar = progressBar;
    this.textView = textView;
    this.textView2 = textView2;
    this.tvCity = tvCity;
    this.tvLang = tvLang;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the inflater then has no container to create
    // layout params from, so the root's layout_ attributes wait until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false and the root is added by hand below, so when
    // attachToParent is true the return value is still the layout's own root, not parent. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // Leaving this block by break skips the return and reaches the throw below; falling out of it
    // normally is impossible, as the block ends in a return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.citySpinner;
      LinearLayout citySpinner = ViewBindings.findChildViewById(rootView, id);
      if (citySpinner == null) {
        break missingId;
      }

      // The lookup uses R.id.confirm_button, so renaming that id in the layout makes this step
      // fail and the error name it.
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      LinearLayout countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.languageName;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.languageSpinner;
      LinearLayout languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.onBoardingContainer;
      LinearLayout onBoardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvLang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      // Last lookup: if both back and tv_top were missing, the exception would name back, since
      // back is checked first and the break happens there.
      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // All sixteen children are non-null at this point; the cast of the root is the one step left
      // that can still fail.
      return new FragmentOnBoardingBinding((RelativeLayout) rootView, back, cityName, citySpinner,
          confirmButton, countryFlag, countryName, countrySpinner, languageName, languageSpinner,
          onBoardingContainer, progressBar, textView, textView2, tvCity, tvLang, tvTop);
    }
    // getResourceName maps the int id to a name of the form package:id/entry, for example one
    // ending in id/tv_top; it throws Resources.NotFoundException if the id is unknown to those
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
