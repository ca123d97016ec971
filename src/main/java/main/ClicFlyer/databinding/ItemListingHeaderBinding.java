/*
 * Binds the item_listing_header layout: a ConstraintLayout row holding a checkbox, a title,
 * expand, comment and delete icons, a comment EditText, a divider, an add-offer link and a
 * RecyclerView of offers. The inflate overloads create the tree and hand it to bind, which finds
 * the ten children one by one in a fixed order. It returns a binding only when all ten are found;
 * the first missing id aborts with a NullPointerException carrying that id's resource name.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class ItemListingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addOfferLink;

  @NonNull
  public final CheckBox checkItem;

  @NonNull
  public final EditText commentSection;

  @NonNull
  public final ImageView itemComment;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final View itemDiv;

  @NonNull
  public final ImageView itemExpand;

  @NonNull
  public final TextView itemTitle;

  /**
   * bind only finds this RecyclerView by id and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView offersRv;

  /**
   * Looked up by id rather than cast from the root, so it is a view beneath rootView, not rootView
   * itself.
   */
  @NonNull
  public final ConstraintLayout rowParent;

  /**
   * The root and all ten views must be non-null; bind calls this only after every lookup succeeds.
   */
  private ItemListingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOfferLink, @NonNull CheckBox checkItem,
      @NonNull EditText commentSection, @NonNull ImageView itemComment,
      @NonNull ImageView itemDelete, @NonNull View itemDiv, @NonNull ImageView itemExpand,
      @NonNull TextView itemTitle, @NonNull RecyclerView offersRv,
      @NonNull ConstraintLayout rowParent) {
    this.rootView = rootView;
    this.addOfferLink = addOfferLink;
    this.checkItem = checkItem;
    this.commentSection = commentSection;
    this.itemComment = itemComment;
    this.itemDelete = itemDelete;
    this.itemDiv = itemDiv;
    this.itemExpand = itemExpand;
    this.itemTitle = itemTitle;
    this.offersRv = offersRv;
    this.rowParent = rowParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since false keeps the inflater from attaching.
    // Attaching is done below so root stays the value passed to bind, and a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_listing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingHeaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The ids are checked in declaration order, so when several are missing the exception names
    // only the first. For example, with item_comment and offers_rv both gone it reports
    // item_comment.
    missingId: {
      id = R.id.add_offer_link;
      TextView addOfferLink = ViewBindings.findChildViewById(rootView, id);
      if (addOfferLink == null) {
        break missingId;
      }

      id = R.id.check_item;
      CheckBox checkItem = ViewBindings.findChildViewById(rootView, id);
      if (checkItem == null) {
        break missingId;
      }

      id = R.id.comment_section;
      EditText commentSection = ViewBindings.findChildViewById(rootView, id);
      if (commentSection == null) {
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

      id = R.id.item_div;
      View itemDiv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiv == null) {
        break missingId;
      }

      id = R.id.item_expand;
      ImageView itemExpand = ViewBindings.findChildViewById(rootView, id);
      if (itemExpand == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.offers_rv;
      RecyclerView offersRv = ViewBindings.findChildViewById(rootView, id);
      if (offersRv == null) {
        break missingId;
      }

      id = R.id.row_parent;
      ConstraintLayout rowParent = ViewBindings.findChildViewById(rootView, id);
      if (rowParent == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires a ConstraintLayout root,
      // otherwise it throws ClassCastException.
      return new ItemListingHeaderBinding((ConstraintLayout) rootView, addOfferLink, checkItem,
          commentSection, itemComment, itemDelete, itemDiv, itemExpand, itemTitle, offersRv,
          rowParent);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
