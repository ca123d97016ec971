/*
 * Binds the cart_item_grid_item layout to typed fields so callers reach its views without repeated
 * id lookups. A caller gets an instance from inflate, which inflates the layout and hands its root
 * to bind, or calls bind directly on a root it already has. bind looks up 27 child views by id in
 * a fixed order, stops at the first one that is absent and throws with that id's resource name;
 * otherwise it passes them all to the private constructor. The resulting object only holds
 * references, so every field points into the one view tree returned by getRoot.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Each public field is final and set once from bind, so a binding stays tied to the view tree it
 * was built from; views in another tree need their own bind call.
 */
public final class CartItemGridItemBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the given root to ConstraintLayout before it is stored here,
   * and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final TextView buttonBuyNow;

  @NonNull
  public final ConstraintLayout buttonLl;

  @NonNull
  public final TextView buttonSave;

  @NonNull
  public final AppCompatCheckBox checkBoxSelectorOffer;

  @NonNull
  public final ImageView countAdd;

  @NonNull
  public final ImageView countDelete;

  @NonNull
  public final RelativeLayout countLl;

  @NonNull
  public final RelativeLayout cutLayout;

  @NonNull
  public final RelativeLayout cutLayoutParent;

  @NonNull
  public final TextView daysTag;

  @NonNull
  public final RelativeLayout flexLayoutTwo;

  @NonNull
  public final LinearLayout imageLl;

  @NonNull
  public final ConstraintLayout layOfferParent;

  @NonNull
  public final TextView layoutCut;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView myImageView;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView percentTxt;

  @NonNull
  public final TextView priceOffer;

  @NonNull
  public final RelativeLayout priceRl;

  @NonNull
  public final TextView productNameTv;

  @NonNull
  public final TextView quantityOffer;

  @NonNull
  public final RecyclerView rvTagsClicable;

  @NonNull
  public final RecyclerView rvTagsNonClicable;

  @NonNull
  public final ImageView shareTrend;

  private CartItemGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountTv,
      @NonNull RelativeLayout bottomRl, @NonNull TextView buttonBuyNow,
      @NonNull ConstraintLayout buttonLl, @NonNull TextView buttonSave,
      @NonNull AppCompatCheckBox checkBoxSelectorOffer, @NonNull ImageView countAdd,
      @NonNull ImageView countDelete, @NonNull RelativeLayout countLl,
      @NonNull RelativeLayout cutLayout, @NonNull RelativeLayout cutLayoutParent,
      @NonNull TextView daysTag, @NonNull RelativeLayout flexLayoutTwo,
      @NonNull LinearLayout imageLl, @NonNull ConstraintLayout layOfferParent,
      @NonNull TextView layoutCut, @NonNull ImageView logoImage, @NonNull ImageView myImageView,
      @NonNull ImageView offerImage, @NonNull TextView percentTxt, @NonNull TextView priceOffer,
      @NonNull RelativeLayout priceRl, @NonNull TextView productNameTv,
      @NonNull TextView quantityOffer, @NonNull RecyclerView rvTagsClicable,
      @NonNull RecyclerView rvTagsNonClicable, @NonNull ImageView shareTrend) {
    this.rootView = rootView;
    this.amountTv = amountTv;
    this.bottomRl = bottomRl;
    this.buttonBuyNow = buttonBuyNow;
    this.buttonLl = buttonLl;
    this.buttonSave = buttonSave;
    this.checkBoxSelectorOffer = checkBoxSelectorOffer;
    this.countAdd = countAdd;
    this.countDelete = countDelete;
    this.countLl = countLl;
    this.cutLayout = cutLayout;
    this.cutLayoutParent = cutLayoutParent;
    this.daysTag = daysTag;
    this.flexLayoutTwo = flexLayoutTwo;
    this.imageLl = imageLl;
    this.layOfferParent = layOfferParent;
    this.layoutCut = layoutCut;
    this.logoImage = logoImage;
    this.myImageView = myImageView;
    this.offerImage = offerImage;
    this.percentTxt = percentTxt;
    this.priceOffer = priceOffer;
    this.priceRl = priceRl;
    this.productNameTv = productNameTv;
    this.quantityOffer = quantityOffer;
    this.rvTagsClicable = rvTagsClicable;
    this.rvTagsNonClicable = rvTagsNonClicable;
    this.shareTrend = shareTrend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same reference that bind stored, not a new view.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from; the three-argument form is needed when a parent is known.
   */
  @NonNull
  public static CartItemGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; false stops
    // the inflater from attaching it, which is done below only when asked.
    View root = inflater.inflate(R.layout.cart_item_grid_item, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a lookup in bind fails, the exception is thrown with
      // the view already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose tree holds all 27 ids; a view found under an id but of another class
   * fails with ClassCastException at its assignment, not with the missing-id message.
   */
  @NonNull
  public static CartItemGridItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The block ends in a return, so leaving it by break is the only path to the throw below.
    missingId: {
      // id is reassigned before each lookup so that after a break it names the view that was not
      // found; for example, if only share_trend is absent, 26 lookups succeed and the message ends
      // in id/share_trend.
      id = R.id.amount_tv;
      TextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.bottomRl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.button_buy_now;
      TextView buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = R.id.button_ll;
      ConstraintLayout buttonLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonLl == null) {
        break missingId;
      }

      id = R.id.button_save;
      TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkBoxSelectorOffer;
      AppCompatCheckBox checkBoxSelectorOffer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectorOffer == null) {
        break missingId;
      }

      id = R.id.countAdd;
      ImageView countAdd = ViewBindings.findChildViewById(rootView, id);
      if (countAdd == null) {
        break missingId;
      }

      id = R.id.countDelete;
      ImageView countDelete = ViewBindings.findChildViewById(rootView, id);
      if (countDelete == null) {
        break missingId;
      }

      id = R.id.count_ll;
      RelativeLayout countLl = ViewBindings.findChildViewById(rootView, id);
      if (countLl == null) {
        break missingId;
      }

      id = R.id.cut_layout;
      RelativeLayout cutLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutLayout == null) {
        break missingId;
      }

      id = R.id.cut_layout_parent;
      RelativeLayout cutLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (cutLayoutParent == null) {
        break missingId;
      }

      id = R.id.daysTag;
      TextView daysTag = ViewBindings.findChildViewById(rootView, id);
      if (daysTag == null) {
        break missingId;
      }

      id = R.id.flex_layout_two;
      RelativeLayout flexLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (flexLayoutTwo == null) {
        break missingId;
      }

      id = R.id.imageLl;
      LinearLayout imageLl = ViewBindings.findChildViewById(rootView, id);
      if (imageLl == null) {
        break missingId;
      }

      id = R.id.layOfferParent;
      ConstraintLayout layOfferParent = ViewBindings.findChildViewById(rootView, id);
      if (layOfferParent == null) {
        break missingId;
      }

      id = R.id.layout_cut;
      TextView layoutCut = ViewBindings.findChildViewById(rootView, id);
      if (layoutCut == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.myImageView;
      ImageView myImageView = ViewBindings.findChildViewById(rootView, id);
      if (myImageView == null) {
        break missingId;
      }

      id = R.id.offerImage;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.percent_txt;
      TextView percentTxt = ViewBindings.findChildViewById(rootView, id);
      if (percentTxt == null) {
        break missingId;
      }

      id = R.id.priceOffer;
      TextView priceOffer = ViewBindings.findChildViewById(rootView, id);
      if (priceOffer == null) {
        break missingId;
      }

      id = R.id.price_rl;
      RelativeLayout priceRl = ViewBindings.findChildViewById(rootView, id);
      if (priceRl == null) {
        break missingId;
      }

      id = R.id.product_name_tv;
      TextView productNameTv = ViewBindings.findChildViewById(rootView, id);
      if (productNameTv == null) {
        break missingId;
      }

      id = R.id.quantityOffer;
      TextView quantityOffer = ViewBindings.findChildViewById(rootView, id);
      if (quantityOffer == null) {
        break missingId;
      }

      id = R.id.rv_tags_clicable;
      RecyclerView rvTagsClicable = ViewBindings.findChildViewById(rootView, id);
      if (rvTagsClicable == null) {
        break missingId;
      }

      id = R.id.rv_tags_non_clicable;
      RecyclerView rvTagsNonClicable = ViewBindings.findChildViewById(rootView, id);
      if (rvTagsNonClicable == null) {
        break missingId;
      }

      id = R.id.share_trend;
      ImageView shareTrend = ViewBindings.findChildViewById(rootView, id);
      if (shareTrend == null) {
        break missingId;
      }

      // The root cast runs last, so a root of another class is reported, by ClassCastException,
      // only after all 27 children were found.
      return new CartItemGridItemBinding((ConstraintLayout) rootView, amountTv, bottomRl,
          buttonBuyNow, buttonLl, buttonSave, checkBoxSelectorOffer, countAdd, countDelete, countLl,
          cutLayout, cutLayoutParent, daysTag, flexLayoutTwo, imageLl, layOfferParent, layoutCut,
          logoImage, myImageView, offerImage, percentTxt, priceOffer, priceRl, productNameTv,
          quantityOffer, rvTagsClicable, rvTagsNonClicable, shareTrend);
    }
    // getResourceName gives the id's full package:type/entry form, so the message names the view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and other callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
