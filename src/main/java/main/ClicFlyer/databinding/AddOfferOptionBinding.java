/*
 * Gives typed access to the views of the add_offer_option layout. It has two headings, two
 * call-to-action texts, three divider views and a cancel text. inflate leads to bind, which
 * requires all eight views to be found before the private constructor runs. Otherwise bind throws
 * with the name of the first missing id.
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

public final class AddOfferOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelAddOfferOption;

  @NonNull
  public final TextView ctaOne;

  @NonNull
  public final TextView ctaTwo;

  /**
   * The divider fields are typed as plain View, so any widget with the matching id satisfies the
   * lookup. Only the presence of the view is checked.
   */
  @NonNull
  public final View divBotton;

  @NonNull
  public final View divMid;

  @NonNull
  public final View divOne;

  @NonNull
  public final TextView headOne;

  @NonNull
  public final TextView headTwo;

  private AddOfferOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelAddOfferOption, @NonNull TextView ctaOne, @NonNull TextView ctaTwo,
      @NonNull View divBotton, @NonNull View divMid, @NonNull View divOne,
      @NonNull TextView headOne, @NonNull TextView headTwo) {
    this.rootView = rootView;
    this.cancelAddOfferOption = cancelAddOfferOption;
    this.ctaOne = ctaOne;
    this.ctaTwo = ctaTwo;
    this.divBotton = divBotton;
    this.divMid = divMid;
    this.divOne = divOne;
    this.headOne = headOne;
    this.headTwo = headTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOfferOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOfferOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then attached by hand if requested. This way bind always
    // receives the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.add_offer_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOfferOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is left holding
    // that lookup's id.
    missingId: {
      id = R.id.cancel_add_offer_option;
      TextView cancelAddOfferOption = ViewBindings.findChildViewById(rootView, id);
      if (cancelAddOfferOption == null) {
        break missingId;
      }

      id = R.id.cta_one;
      TextView ctaOne = ViewBindings.findChildViewById(rootView, id);
      if (ctaOne == null) {
        break missingId;
      }

      id = R.id.cta_two;
      TextView ctaTwo = ViewBindings.findChildViewById(rootView, id);
      if (ctaTwo == null) {
        break missingId;
      }

      id = R.id.div_botton;
      View divBotton = ViewBindings.findChildViewById(rootView, id);
      if (divBotton == null) {
        break missingId;
      }

      id = R.id.div_mid;
      View divMid = ViewBindings.findChildViewById(rootView, id);
      if (divMid == null) {
        break missingId;
      }

      id = R.id.div_one;
      View divOne = ViewBindings.findChildViewById(rootView, id);
      if (divOne == null) {
        break missingId;
      }

      id = R.id.head_one;
      TextView headOne = ViewBindings.findChildViewById(rootView, id);
      if (headOne == null) {
        break missingId;
      }

      id = R.id.head_two;
      TextView headTwo = ViewBindings.findChildViewById(rootView, id);
      if (headTwo == null) {
        break missingId;
      }

      // The cast requires the root of add_offer_option to be a ConstraintLayout. Every other field
      // was already checked as non-null above.
      return new AddOfferOptionBinding((ConstraintLayout) rootView, cancelAddOfferOption, ctaOne,
          ctaTwo, divBotton, divMid, divOne, headOne, headTwo);
    }
    // Only reachable by a break. The numeric id is converted to its resource name so the exception
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
