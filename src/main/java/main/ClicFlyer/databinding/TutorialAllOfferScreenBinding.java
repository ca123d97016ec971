/*
 * Binds the tutorial_all_offer_screen layout to a holder of seven typed views plus the root.
 * inflate produces the tree and passes its root to bind, which finds six children by id in a fixed
 * order and throws on the first one missing; tutorialRl is the root itself and needs no lookup.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class TutorialAllOfferScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSkip;

  @NonNull
  public final TextView ctvBuyOnlineTutorial;

  @NonNull
  public final ImageView handPointerIv;

  @NonNull
  public final RelativeLayout rlToggle;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final RelativeLayout tutorialRl;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  private TutorialAllOfferScreenBinding(@NonNull RelativeLayout rootView, @NonNull Button btSkip,
      @NonNull TextView ctvBuyOnlineTutorial, @NonNull ImageView handPointerIv,
      @NonNull RelativeLayout rlToggle, @NonNull ImageView toggleButton,
      @NonNull RelativeLayout tutorialRl, @NonNull View view) {
    this.rootView = rootView;
    this.btSkip = btSkip;
    this.ctvBuyOnlineTutorial = ctvBuyOnlineTutorial;
    this.handPointerIv = handPointerIv;
    this.rlToggle = rlToggle;
    this.toggleButton = toggleButton;
    this.tutorialRl = tutorialRl;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialAllOfferScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the layout root's declared layout params are not applied to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialAllOfferScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to parent only after a detached inflate keeps the returned view the layout root that
    // bind casts; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_all_offer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialAllOfferScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup so that, on a break, it identifies the child that was
    // absent, e.g. rl_toggle when only that one is missing.
    missingId: {
      id = R.id.bt_skip;
      Button btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.ctv_buy_Online_tutorial;
      TextView ctvBuyOnlineTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ctvBuyOnlineTutorial == null) {
        break missingId;
      }

      id = R.id.hand_pointer_iv;
      ImageView handPointerIv = ViewBindings.findChildViewById(rootView, id);
      if (handPointerIv == null) {
        break missingId;
      }

      id = R.id.rl_toggle;
      RelativeLayout rlToggle = ViewBindings.findChildViewById(rootView, id);
      if (rlToggle == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The root itself serves as tutorialRl; a root that is not a RelativeLayout throws
      // ClassCastException here, before the view lookup.
      RelativeLayout tutorialRl = (RelativeLayout) rootView;

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new TutorialAllOfferScreenBinding((RelativeLayout) rootView, btSkip, ctvBuyOnlineTutorial,
          handPointerIv, rlToggle, toggleButton, tutorialRl, view);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
