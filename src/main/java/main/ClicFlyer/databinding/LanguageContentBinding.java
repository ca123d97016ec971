/*
 * Binds the language_content layout: a LinearLayout root with two selectable rows, each holding an
 * image, plus up to three text views. bind requires arab_im, arabic_rl, eng_im and eng_rl, and
 * throws a NullPointerException naming the first one missing. arablcTV, englishTv and settingLang
 * are looked up without a check and stay null when absent, so callers must null-check those three
 * fields before use.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class LanguageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arabIm;

  @NonNull
  public final RelativeLayout arabicRl;

  /**
   * May be null; bind stores whatever the lookup returns without failing.
   */
  @Nullable
  public final TextView arablcTV;

  @NonNull
  public final ImageView engIm;

  @NonNull
  public final RelativeLayout engRl;

  @Nullable
  public final TextView englishTv;

  /**
   * Null when the inflated layout has no settingLang view; check before use.
   */
  @Nullable
  public final TextView settingLang;

  private LanguageContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView arabIm,
      @NonNull RelativeLayout arabicRl, @Nullable TextView arablcTV, @NonNull ImageView engIm,
      @NonNull RelativeLayout engRl, @Nullable TextView englishTv, @Nullable TextView settingLang) {
    this.rootView = rootView;
    this.arabIm = arabIm;
    this.arabicRl = arabicRl;
    this.arablcTV = arablcTV;
    this.engIm = engIm;
    this.engRl = engRl;
    this.englishTv = englishTv;
    this.settingLang = settingLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so the inflated root is what
    // bind receives.
    View root = inflater.inflate(R.layout.language_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageContentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up required view id so a missing view can be reported by name.
    int id;
    missingId: {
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

      // Optional view, may be absent in some layout variants.
      TextView arablcTV = ViewBindings.findChildViewById(rootView, R.id.arablcTV);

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

      // Optional lookups pass the id directly instead of assigning id, so the error message can
      // only ever name a required view.
      TextView englishTv = ViewBindings.findChildViewById(rootView, R.id.englishTv);

      TextView settingLang = ViewBindings.findChildViewById(rootView, R.id.settingLang);

      // Reached once the four required views exist; the three optional fields may be null in the
      // returned binding.
      return new LanguageContentBinding((LinearLayout) rootView, arabIm, arabicRl, arablcTV, engIm,
          engRl, englishTv, settingLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
