/*
 * Binds the similar-offer layout to typed fields. inflate builds R.layout.fragment_similar_offer
 * and passes the root to bind, which finds six required descendants by id. bind either passes them
 * to the private constructor or throws, naming the first one that is absent. The binding holds
 * only these fixed references and the ConstraintLayout root returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FragmentSimilarOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ctvAllOffers;

  @NonNull
  public final TextView ctvBuyOnline;

  @NonNull
  public final RelativeLayout rlToggle;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RecyclerView trendingGrid;

  private FragmentSimilarOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ctvAllOffers, @NonNull TextView ctvBuyOnline,
      @NonNull RelativeLayout rlToggle, @NonNull ImageView toggleButton,
      @NonNull RelativeLayout toolbar, @NonNull RecyclerView trendingGrid) {
    this.rootView = rootView;
    this.ctvAllOffers = ctvAllOffers;
    this.ctvBuyOnline = ctvBuyOnline;
    this.rlToggle = rlToggle;
    this.toggleButton = toggleButton;
    this.toolbar = toolbar;
    this.trendingGrid = trendingGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimilarOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimilarOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root rather than the parent. parent
    // supplies LayoutParams and, when attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_similar_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimilarOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Checks run in the order ctv_all_offers, ctv_buy_Online, rl_toggle, toggleButton, toolbar,
    // trending_grid. The first null breaks out of the block with id still set to that view's id.
    missingId: {
      id = R.id.ctv_all_offers;
      TextView ctvAllOffers = ViewBindings.findChildViewById(rootView, id);
      if (ctvAllOffers == null) {
        break missingId;
      }

      id = R.id.ctv_buy_Online;
      TextView ctvBuyOnline = ViewBindings.findChildViewById(rootView, id);
      if (ctvBuyOnline == null) {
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

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trending_grid;
      RecyclerView trendingGrid = ViewBindings.findChildViewById(rootView, id);
      if (trendingGrid == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentSimilarOfferBinding((ConstraintLayout) rootView, ctvAllOffers,
          ctvBuyOnline, rlToggle, toggleButton, toolbar, trendingGrid);
    }
    // The message carries the resource name of the failed id. For example, if ctv_all_offers and
    // ctv_buy_Online are found but rl_toggle is not, it names rl_toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
