/*
 * Wraps splash_language, a RelativeLayout root with two RelativeLayout containers (arabic_rl,
 * eng_rl), four ImageViews, two TextViews, the update_profile RelativeLayout and a plain View.
 * inflate builds the tree and passes it to bind, which checks the ten children one after another
 * by id. The constructor runs only when all ten are found, so callers can use every field without
 * null checks. A missing child ends binding with a NullPointerException naming that child's
 * resource.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class SplashLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arabIm;

  @NonNull
  public final RelativeLayout arabicRl;

  @NonNull
  public final ImageView engIm;

  @NonNull
  public final RelativeLayout engRl;

  @NonNull
  public final ImageView locImage;

  @NonNull
  public final ImageView logoBlue;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView selectLangText;

  @NonNull
  public final RelativeLayout updateProfile;

  /**
   * view1 is typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view1;

  private SplashLanguageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arabIm,
      @NonNull RelativeLayout arabicRl, @NonNull ImageView engIm, @NonNull RelativeLayout engRl,
      @NonNull ImageView locImage, @NonNull ImageView logoBlue, @NonNull TextView nextButton,
      @NonNull TextView selectLangText, @NonNull RelativeLayout updateProfile,
      @NonNull View view1) {
    this.rootView = rootView;
    this.arabIm = arabIm;
    this.arabicRl = arabicRl;
    this.engIm = engIm;
    this.engRl = engRl;
    this.locImage = locImage;
    this.logoBlue = logoBlue;
    this.nextButton = nextButton;
    this.selectLangText = selectLangText;
    this.updateProfile = updateProfile;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with a null parent, root layout attributes get no parameters
    // generated for them, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching is done only by the explicit
    // addView, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.splash_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and only the first missing id is reported. A layout missing
      // both arab_im and view_1 reports arab_im only, and view_1 surfaces after that one is
      // restored.
      id = R.id.arab_im;
      ImageView arabIm = ViewBindings.findChildViewById(rootView, id);
      if (arabIm == null) {
        break missingId;
      }

      id = R.id.arabic_rl;
      RelativeLayout arabicRl = ViewBindings.findChildViewById(rootView, id);
      if (arabicRl == null) {
        break missingId;
      }

      id = R.id.eng_im;
      ImageView engIm = ViewBindings.findChildViewById(rootView, id);
      if (engIm == null) {
        break missingId;
      }

      id = R.id.eng_rl;
      RelativeLayout engRl = ViewBindings.findChildViewById(rootView, id);
      if (engRl == null) {
        break missingId;
      }

      id = R.id.loc_image;
      ImageView locImage = ViewBindings.findChildViewById(rootView, id);
      if (locImage == null) {
        break missingId;
      }

      id = R.id.logo_blue;
      ImageView logoBlue = ViewBindings.findChildViewById(rootView, id);
      if (logoBlue == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.select_lang_text;
      TextView selectLangText = ViewBindings.findChildViewById(rootView, id);
      if (selectLangText == null) {
        break missingId;
      }

      id = R.id.update_profile;
      RelativeLayout updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root cast assumes splash_language has a RelativeLayout at the top; another root type
      // throws ClassCastException even though all ten children were found.
      return new SplashLanguageBinding((RelativeLayout) rootView, arabIm, arabicRl, engIm, engRl,
          locImage, logoBlue, nextButton, selectLangText, updateProfile, view1);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the message
    // names the child that was missing rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
