/*
 * Gives typed references to the views of the activity_premium layout so callers can use them
 * without looking each one up again. Both inflate overloads lead to bind, which finds each of the
 * twenty child views by id and only then calls the private constructor. If any lookup fails, bind
 * throws instead of returning, so an instance exists only when every field holds a view. getRoot
 * returns the inflated ConstraintLayout for the caller to attach or display.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object that was passed to
   * bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImg;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView belowtext;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final RelativeLayout continueBtnRl;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llStatic;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LinearLayout rlStat;

  @NonNull
  public final RecyclerView rvPremium;

  @NonNull
  public final ImageView topImg;

  @NonNull
  public final TextView tvCommitement1;

  @NonNull
  public final TextView tvCommitement2;

  @NonNull
  public final TextView tvNoAds;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvRmovAd;

  @NonNull
  public final TextView tvTermsandcondition;

  @NonNull
  public final TextView tvUpgradeToPremium;

  /**
   * Private, so bind is the only caller. The constructor only stores the references; all checking
   * of the views has already been done in bind.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adImg,
      @NonNull ImageView back, @NonNull TextView belowtext, @NonNull TextView cancelTv,
      @NonNull TextView continueBtn, @NonNull RelativeLayout continueBtnRl,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llStatic,
      @NonNull ProgressBar progressbar, @NonNull LinearLayout rlStat,
      @NonNull RecyclerView rvPremium, @NonNull ImageView topImg, @NonNull TextView tvCommitement1,
      @NonNull TextView tvCommitement2, @NonNull TextView tvNoAds, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvRestore, @NonNull TextView tvRmovAd, @NonNull TextView tvTermsandcondition,
      @NonNull TextView tvUpgradeToPremium) {
    this.rootView = rootView;
    this.adImg = adImg;
    this.back = back;
    this.belowtext = belowtext;
    this.cancelTv = cancelTv;
    this.continueBtn = continueBtn;
    this.continueBtnRl = continueBtnRl;
    this.llCancel = llCancel;
    this.llStatic = llStatic;
    this.progressbar = progressbar;
    this.rlStat = rlStat;
    this.rvPremium = rvPremium;
    this.topImg = topImg;
    this.tvCommitement1 = tvCommitement1;
    this.tvCommitement2 = tvCommitement2;
    this.tvNoAds = tvNoAds;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRestore = tvRestore;
    this.tvRmovAd = tvRmovAd;
    this.tvTermsandcondition = tvTermsandcondition;
    this.tvUpgradeToPremium = tvUpgradeToPremium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent returns the layout detached. The caller must add it to a container, or set
    // it as content, before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, but attachToRoot
    // is false. If it were true, inflate would return the parent instead of the layout's own root,
    // and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // Attaching is a separate step after inflation. A caller passing true must also pass a
    // non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break. It then holds the id of
    // the view whose lookup failed.
    int id;
    // Each lookup either continues or breaks out of this block. Reaching the return at the end
    // means all twenty views were found.
    missingId: {
      // The lookups run in this fixed order, and only the first failure is reported. For example,
      // if both ad_img and back were absent, the message would name only ad_img.
      id = R.id.ad_img;
      // findChildViewById searches the descendants of rootView by id. The result type is inferred
      // from the local variable, so if a view exists under this id but has another class, a
      // ClassCastException is thrown at this assignment.
      ImageView adImg = ViewBindings.findChildViewById(rootView, id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.belowtext;
      TextView belowtext = ViewBindings.findChildViewById(rootView, id);
      if (belowtext == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn_rl;
      RelativeLayout continueBtnRl = ViewBindings.findChildViewById(rootView, id);
      if (continueBtnRl == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_static;
      LinearLayout llStatic = ViewBindings.findChildViewById(rootView, id);
      if (llStatic == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_stat;
      LinearLayout rlStat = ViewBindings.findChildViewById(rootView, id);
      if (rlStat == null) {
        break missingId;
      }

      id = R.id.rv_premium;
      RecyclerView rvPremium = ViewBindings.findChildViewById(rootView, id);
      if (rvPremium == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.tv_commitement1;
      TextView tvCommitement1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitement1 == null) {
        break missingId;
      }

      id = R.id.tv_commitement2;
      TextView tvCommitement2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitement2 == null) {
        break missingId;
      }

      id = R.id.tv_no_ads;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_rmov_ad;
      TextView tvRmovAd = ViewBindings.findChildViewById(rootView, id);
      if (tvRmovAd == null) {
        break missingId;
      }

      id = R.id.tv_termsandcondition;
      TextView tvTermsandcondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsandcondition == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_to_premium;
      TextView tvUpgradeToPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeToPremium == null) {
        break missingId;
      }

      // The cast assumes the root of activity_premium is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException, after every id has already been found.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, adImg, back, belowtext,
          cancelTv, continueBtn, continueBtnRl, llCancel, llStatic, progressbar, rlStat, rvPremium,
          topImg, tvCommitement1, tvCommitement2, tvNoAds, tvPrivacyPolicy, tvRestore, tvRmovAd,
          tvTermsandcondition, tvUpgradeToPremium);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the missing view rather than showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
