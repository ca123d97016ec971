/*
 * Gives typed access to the views of the tutorial_flyer layout: a close TextView, a skip Button
 * and a hand ImageView. Both inflate overloads build the view tree and pass it to bind, which
 * resolves each child by ID and then constructs the instance; bind can also be called directly on
 * a tree inflated elsewhere. The root must be a RelativeLayout, and that same object is returned
 * by getRoot() and stored as rlTransparentFlyer.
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

public final class TutorialFlyerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btClose;

  @NonNull
  public final Button btSkip;

  @NonNull
  public final ImageView handIv;

  @NonNull
  public final RelativeLayout rlTransparentFlyer;

  private TutorialFlyerBinding(@NonNull RelativeLayout rootView, @NonNull TextView btClose,
      @NonNull Button btSkip, @NonNull ImageView handIv,
      @NonNull RelativeLayout rlTransparentFlyer) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btSkip = btSkip;
    this.handIv = handIv;
    this.rlTransparentFlyer = rlTransparentFlyer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFlyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFlyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while attaching happens only on the next line; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tutorial_flyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFlyerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still holding that view's ID; for example, if bt_close
    // and bt_skip are found but hand_iv is not, the message names hand_iv.
    missingId: {
      id = R.id.bt_close;
      TextView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_skip;
      Button btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.hand_iv;
      ImageView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      // No lookup is needed here, so this view cannot be missing; a root that is not a
      // RelativeLayout fails with ClassCastException instead.
      RelativeLayout rlTransparentFlyer = (RelativeLayout) rootView;

      return new TutorialFlyerBinding((RelativeLayout) rootView, btClose, btSkip, handIv,
          rlTransparentFlyer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
