/*
 * Holds typed references to the views of the category_header_layout_shopping layout, so callers
 * read fields instead of repeating id lookups. Both inflate methods build the view tree and end in
 * bind. bind finds each required child by id, stops at the first one absent and throws, and
 * otherwise builds the instance through the private constructor. Every field is final and set
 * once, so a binding describes one inflated tree for its whole life, and getRoot hands back that
 * tree's top ConstraintLayout.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class CategoryHeaderLayoutShoppingBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed only through getRoot as ViewBinding
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cateChildRv;

  @NonNull
  public final CheckBox checkBoxSelectorHeader;

  @NonNull
  public final RelativeLayout headerParent;

  @NonNull
  public final TextView headerQantyView;

  @NonNull
  public final RelativeLayout headerTile;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgHeaderDrop;

  @NonNull
  public final ImageView imgShareHeader;

  @NonNull
  public final LinearLayout sectionPrice;

  private CategoryHeaderLayoutShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cateChildRv, @NonNull CheckBox checkBoxSelectorHeader,
      @NonNull RelativeLayout headerParent, @NonNull TextView headerQantyView,
      @NonNull RelativeLayout headerTile, @NonNull TextView headerTitle,
      @NonNull ImageView imgHeaderDrop, @NonNull ImageView imgShareHeader,
      @NonNull LinearLayout sectionPrice) {
    this.rootView = rootView;
    this.cateChildRv = cateChildRv;
    this.checkBoxSelectorHeader = checkBoxSelectorHeader;
    this.headerParent = headerParent;
    this.headerQantyView = headerQantyView;
    this.headerTile = headerTile;
    this.headerTitle = headerTitle;
    this.imgHeaderDrop = imgHeaderDrop;
    this.imgShareHeader = imgShareHeader;
    this.sectionPrice = sectionPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHeaderLayoutShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryHeaderLayoutShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, while
    // parent still supplies layout params; when attachToParent is true the root is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.category_header_layout_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryHeaderLayoutShoppingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break id holds the first id not
    // found: if cate_child_rv and checkBox_selector_header are found but header_parent is not, the
    // block exits with id equal to R.id.header_parent.
    missingId: {
      id = R.id.cate_child_rv;
      RecyclerView cateChildRv = ViewBindings.findChildViewById(rootView, id);
      if (cateChildRv == null) {
        break missingId;
      }

      id = R.id.checkBox_selector_header;
      CheckBox checkBoxSelectorHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectorHeader == null) {
        break missingId;
      }

      id = R.id.header_parent;
      RelativeLayout headerParent = ViewBindings.findChildViewById(rootView, id);
      if (headerParent == null) {
        break missingId;
      }

      id = R.id.header_qanty_view;
      TextView headerQantyView = ViewBindings.findChildViewById(rootView, id);
      if (headerQantyView == null) {
        break missingId;
      }

      id = R.id.header_tile;
      RelativeLayout headerTile = ViewBindings.findChildViewById(rootView, id);
      if (headerTile == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.img_header_drop;
      ImageView imgHeaderDrop = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderDrop == null) {
        break missingId;
      }

      id = R.id.img_share_header;
      ImageView imgShareHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgShareHeader == null) {
        break missingId;
      }

      id = R.id.section_price;
      LinearLayout sectionPrice = ViewBindings.findChildViewById(rootView, id);
      if (sectionPrice == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new CategoryHeaderLayoutShoppingBinding((ConstraintLayout) rootView, cateChildRv,
          checkBoxSelectorHeader, headerParent, headerQantyView, headerTile, headerTitle,
          imgHeaderDrop, imgShareHeader, sectionPrice);
    }
    // getResourceName gives the full name, such as package:id/header_parent, so the exception
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
