/*
 * Binds the cart_item_subheader layout to typed fields for twelve views: eleven children found by
 * id, plus the root itself. inflate inflates the layout, attaches it to parent when asked, and
 * passes the root to bind. bind looks the ids up in a fixed order and throws with the name of the
 * first one it cannot find; otherwise the private constructor stores the root twice, as rootView
 * and as rowParent, alongside the children.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class CartItemSubheaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addOfferLink;

  /**
   * Typed as plain View, as childDivider is, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View addOfferUnderline;

  @NonNull
  public final View childDivider;

  @NonNull
  public final TextView commentSection;

  @NonNull
  public final CardView cvComment;

  @NonNull
  public final ImageView itemComment;

  @NonNull
  public final ImageView itemDelete;

  /**
   * Same object as getRoot(), so changes made through one are seen through the other.
   */
  @NonNull
  public final ConstraintLayout rowParent;

  @NonNull
  public final CheckBox subHeaderCheckItem;

  @NonNull
  public final ImageView subHeaderItemExpand;

  @NonNull
  public final ConstraintLayout subHeaderParent;

  @NonNull
  public final TextView subHeaderTitle;

  /**
   * bind passes the root as both rootView and rowParent.
   */
  private CartItemSubheaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOfferLink, @NonNull View addOfferUnderline, @NonNull View childDivider,
      @NonNull TextView commentSection, @NonNull CardView cvComment, @NonNull ImageView itemComment,
      @NonNull ImageView itemDelete, @NonNull ConstraintLayout rowParent,
      @NonNull CheckBox subHeaderCheckItem, @NonNull ImageView subHeaderItemExpand,
      @NonNull ConstraintLayout subHeaderParent, @NonNull TextView subHeaderTitle) {
    this.rootView = rootView;
    this.addOfferLink = addOfferLink;
    this.addOfferUnderline = addOfferUnderline;
    this.childDivider = childDivider;
    this.commentSection = commentSection;
    this.cvComment = cvComment;
    this.itemComment = itemComment;
    this.itemDelete = itemDelete;
    this.rowParent = rowParent;
    this.subHeaderCheckItem = subHeaderCheckItem;
    this.subHeaderItemExpand = subHeaderItemExpand;
    this.subHeaderParent = subHeaderParent;
    this.subHeaderTitle = subHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if cvComment is missing, the four lookups before it succeed, id stays at
   * R.id.cvComment, and the root cast further down is never reached, so a wrongly typed root is
   * not the error reported.
   */
  @NonNull
  public static CartItemSubheaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.add_offer_link;
      TextView addOfferLink = ViewBindings.findChildViewById(rootView, id);
      if (addOfferLink == null) {
        break missingId;
      }

      id = R.id.add_offer_underline;
      View addOfferUnderline = ViewBindings.findChildViewById(rootView, id);
      if (addOfferUnderline == null) {
        break missingId;
      }

      id = R.id.child_divider;
      View childDivider = ViewBindings.findChildViewById(rootView, id);
      if (childDivider == null) {
        break missingId;
      }

      id = R.id.comment_section;
      TextView commentSection = ViewBindings.findChildViewById(rootView, id);
      if (commentSection == null) {
        break missingId;
      }

      id = R.id.cvComment;
      CardView cvComment = ViewBindings.findChildViewById(rootView, id);
      if (cvComment == null) {
        break missingId;
      }

      id = R.id.item_comment;
      ImageView itemComment = ViewBindings.findChildViewById(rootView, id);
      if (itemComment == null) {
        break missingId;
      }

      id = R.id.item_delete;
      ImageView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      // The root is not looked up by id, because ViewBindings.findChildViewById only searches
      // below the view it is given; a root that is not a ConstraintLayout fails here with
      // ClassCastException, after the seven lookups above have succeeded.
      ConstraintLayout rowParent = (ConstraintLayout) rootView;

      id = R.id.subHeaderCheckItem;
      CheckBox subHeaderCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderCheckItem == null) {
        break missingId;
      }

      id = R.id.subHeaderItemExpand;
      ImageView subHeaderItemExpand = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderItemExpand == null) {
        break missingId;
      }

      id = R.id.subHeaderParent;
      ConstraintLayout subHeaderParent = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderParent == null) {
        break missingId;
      }

      id = R.id.subHeaderTitle;
      TextView subHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTitle == null) {
        break missingId;
      }

      // rowParent fills both the rootView and the rowParent parameters.
      return new CartItemSubheaderBinding(rowParent, addOfferLink, addOfferUnderline, childDivider,
          commentSection, cvComment, itemComment, itemDelete, rowParent, subHeaderCheckItem,
          subHeaderItemExpand, subHeaderParent, subHeaderTitle);
    }
    // Turns the id left by the failing lookup into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
