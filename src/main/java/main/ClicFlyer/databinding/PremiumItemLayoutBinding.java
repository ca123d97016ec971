/*
 * Binds the premium_item_layout view tree and exposes four TextViews plus inAppLl. inAppLl and
 * getRoot() are the same ConstraintLayout. Both inflate overloads end in bind, which finds the
 * TextViews in order and throws on the first one not found. Callers get a fully populated binding
 * or an exception, never a partly filled one.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class PremiumItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inAppLl;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrending;

  private PremiumItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inAppLl, @NonNull TextView tvFreeTrial, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle, @NonNull TextView tvTrending) {
    this.rootView = rootView;
    this.inAppLl = inAppLl;
    this.tvFreeTrial = tvFreeTrial;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvTrending = tvTrending;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but with false so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.premium_item_layout, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; this branch needs a non-null parent, since addView on
      // null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break jumps past the constructor call to the error path, with id holding the ID that
    // failed. For example, if tv_price and tv_trending are both absent, tv_price is reported
    // because it is checked first.
    missingId: {
      // This is taken from the root by cast, not by search, so it has no null check; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout inAppLl = (ConstraintLayout) rootView;

      id = R.id.tv_freeTrial;
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trending;
      TextView tvTrending = ViewBindings.findChildViewById(rootView, id);
      if (tvTrending == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as inAppLl, so both fields refer to
      // one object.
      return new PremiumItemLayoutBinding((ConstraintLayout) rootView, inAppLl, tvFreeTrial,
          tvPrice, tvTitle, tvTrending);
    }
    // Converts the failing integer ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
