/*
 * Wraps the inflated shopping-home layout so callers reach its views through typed final fields
 * instead of repeated id lookups. The inflate overloads build the tree from
 * R.layout.fragment_shopping_home and pass its root to bind; bind can also be called directly on
 * an existing tree. bind looks up 39 required descendants by id and either hands them all to the
 * private constructor or throws, naming the first one that is absent. The constructor only stores
 * references, so the resulting object is immutable and every field, including the root returned by
 * getRoot, points into the one tree bind received.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

/**
 * An instance exists only when every one of the 39 lookups in bind succeeded, so each public field
 * can be read without a null check. The object holds no state beyond these view references.
 */
public final class FragmentShoppingHomeBinding implements ViewBinding {
  /**
   * The layout root itself, kept private and exposed through getRoot; bind fills it by casting the
   * view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addItemsBtn;

  @NonNull
  public final ImageView alarm;

  @NonNull
  public final RelativeLayout bottomCartDetailView;

  @NonNull
  public final LinearLayout bottomViewGroup;

  @NonNull
  public final ImageView btnSrchOffer;

  @NonNull
  public final TextView cancelAllTv;

  @NonNull
  public final Button cancelBtnSection;

  @NonNull
  public final Button cancelBtnShare;

  @NonNull
  public final TextView collapseBtn;

  @NonNull
  public final Button delBtnSection;

  @NonNull
  public final ConstraintLayout empLayout;

  @NonNull
  public final TextView estimatedTV;

  @NonNull
  public final RelativeLayout filterLay;

  @NonNull
  public final LinearLayout filterLayParent;

  @NonNull
  public final FrameLayout ignore;

  @NonNull
  public final ImageView imgBackShop;

  @NonNull
  public final ImageView imgDrop;

  @NonNull
  public final ImageView ivEmcrt;

  @NonNull
  public final LinearLayout layoutDelSection;

  @NonNull
  public final LinearLayout layoutShareBottom;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView offersItemstv;

  /**
   * Typed as plain View, so whatever widget class carries this id in the layout is accepted
   * without a narrower cast.
   */
  @NonNull
  public final View overlayBtnCollapse;

  @NonNull
  public final TextView priceBottomTv;

  /**
   * Only the reference is held here; no adapter or layout manager is set on it by this class.
   */
  @NonNull
  public final RecyclerView rvShopping;

  @NonNull
  public final TextView selectAllTv;

  @NonNull
  public final RelativeLayout selectUnSelectToolbar;

  @NonNull
  public final Button shareSelBtn;

  @NonNull
  public final ImageView shareShop;

  @NonNull
  public final TextView sortByTv;

  @NonNull
  public final TextView tabTv;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout toolbarHeader;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvEmpcrt;

  @NonNull
  public final TextView tvFilterLay;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView viewDetailsTvShop;

  private FragmentShoppingHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button addItemsBtn,
      @NonNull ImageView alarm, @NonNull RelativeLayout bottomCartDetailView,
      @NonNull LinearLayout bottomViewGroup, @NonNull ImageView btnSrchOffer,
      @NonNull TextView cancelAllTv, @NonNull Button cancelBtnSection, @NonNull Button cancelBtnShare,
      @NonNull TextView collapseBtn, @NonNull Button delBtnSection,
      @NonNull ConstraintLayout empLayout, @NonNull TextView estimatedTV,
      @NonNull RelativeLayout filterLay, @NonNull LinearLayout filterLayParent,
      @NonNull FrameLayout ignore, @NonNull ImageView imgBackShop, @NonNull ImageView imgDrop,
      @NonNull ImageView ivEmcrt, @NonNull LinearLayout layoutDelSection,
      @NonNull LinearLayout layoutShareBottom, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView menu, @NonNull TextView offersItemstv, @NonNull View overlayBtnCollapse,
      @NonNull TextView priceBottomTv, @NonNull RecyclerView rvShopping,
      @NonNull TextView selectAllTv, @NonNull RelativeLayout selectUnSelectToolbar,
      @NonNull Button shareSelBtn, @NonNull ImageView shareShop, @NonNull TextView sortByTv,
      @NonNull TextView tabTv, @NonNull RelativeLayout toolbar,
      @NonNull RelativeLayout toolbarHeader, @NonNull TextView tvBrief, @NonNull TextView tvEmpcrt,
      @NonNull TextView tvFilterLay, @NonNull TextView tvHeader, @NonNull TextView viewDetailsTvShop) {
    this.rootView = rootView;
    this.addItemsBtn = addItemsBtn;
    this.alarm = alarm;
    this.bottomCartDetailView = bottomCartDetailView;
    this.bottomViewGroup = bottomViewGroup;
    this.btnSrchOffer = btnSrchOffer;
    this.cancelAllTv = cancelAllTv;
    this.cancelBtnSection = cancelBtnSection;
    this.cancelBtnShare = cancelBtnShare;
    this.collapseBtn = collapseBtn;
    this.delBtnSection = delBtnSection;
    this.empLayout = empLayout;
    this.estimatedTV = estimatedTV;
    this.filterLay = filterLay;
    this.filterLayParent = filterLayParent;
    this.ignore = ignore;
    this.imgBackShop = imgBackShop;
    this.imgDrop = imgDrop;
    this.ivEmcrt = ivEmcrt;
    this.layoutDelSection = layoutDelSection;
    this.layoutShareBottom = layoutShareBottom;
    this.mainLayout = mainLayout;
    this.menu = menu;
    this.offersItemstv = offersItemstv;
    this.overlayBtnCollapse = overlayBtnCollapse;
    this.priceBottomTv = priceBottomTv;
    this.rvShopping = rvShopping;
    this.selectAllTv = selectAllTv;
    this.selectUnSelectToolbar = selectUnSelectToolbar;
    this.shareSelBtn = shareSelBtn;
    this.shareShop = shareShop;
    this.sortByTv = sortByTv;
    this.tabTv = tabTv;
    this.toolbar = toolbar;
    this.toolbarHeader = toolbarHeader;
    this.tvBrief = tvBrief;
    this.tvEmpcrt = tvEmpcrt;
    this.tvFilterLay = tvFilterLay;
    this.tvHeader = tvHeader;
    this.viewDetailsTvShop = viewDetailsTvShop;
  }

  /**
   * Returns the same view bind received, so callers can attach or hand back the whole tree from
   * this one reference.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. With a null root, LayoutInflater builds no LayoutParams from a parent
   * for the inflated root view.
   */
  @NonNull
  public static FragmentShoppingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. parent is passed
    // only so the inflater can build matching LayoutParams. With true, inflate would return the
    // parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_shopping_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required id is missing, the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout. rootView must itself be a ConstraintLayout,
   * or the final cast throws ClassCastException. A view of a different class under one of the ids
   * also fails with ClassCastException when it is assigned to its typed local.
   */
  @NonNull
  public static FragmentShoppingHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block gives every failure a single exit. Any break jumps past the return
    // straight to the exception code below, with id still holding the id whose lookup failed. A
    // binding is returned only when the block reaches its end without a break.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so when several views are absent
      // only the earliest in this sequence is reported. For example, if add_items_btn is found but
      // alarm is not, id equals R.id.alarm at the break.
      id = R.id.add_items_btn;
      Button addItemsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addItemsBtn == null) {
        break missingId;
      }

      id = R.id.alarm;
      ImageView alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.bottom_cartDetail_view;
      RelativeLayout bottomCartDetailView = ViewBindings.findChildViewById(rootView, id);
      if (bottomCartDetailView == null) {
        break missingId;
      }

      id = R.id.bottom_view_group;
      LinearLayout bottomViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewGroup == null) {
        break missingId;
      }

      id = R.id.btn_srch_offer;
      ImageView btnSrchOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnSrchOffer == null) {
        break missingId;
      }

      id = R.id.cancelAll_tv;
      TextView cancelAllTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelAllTv == null) {
        break missingId;
      }

      id = R.id.cancel_btn_section;
      Button cancelBtnSection = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnSection == null) {
        break missingId;
      }

      id = R.id.cancel_btn_share;
      Button cancelBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnShare == null) {
        break missingId;
      }

      id = R.id.collapse_btn;
      TextView collapseBtn = ViewBindings.findChildViewById(rootView, id);
      if (collapseBtn == null) {
        break missingId;
      }

      id = R.id.del_btn_section;
      Button delBtnSection = ViewBindings.findChildViewById(rootView, id);
      if (delBtnSection == null) {
        break missingId;
      }

      id = R.id.emp_layout;
      ConstraintLayout empLayout = ViewBindings.findChildViewById(rootView, id);
      if (empLayout == null) {
        break missingId;
      }

      id = R.id.estimatedTV;
      TextView estimatedTV = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTV == null) {
        break missingId;
      }

      id = R.id.filter_lay;
      RelativeLayout filterLay = ViewBindings.findChildViewById(rootView, id);
      if (filterLay == null) {
        break missingId;
      }

      id = R.id.filter_lay_parent;
      LinearLayout filterLayParent = ViewBindings.findChildViewById(rootView, id);
      if (filterLayParent == null) {
        break missingId;
      }

      id = R.id.ignore;
      FrameLayout ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.img_back_shop;
      ImageView imgBackShop = ViewBindings.findChildViewById(rootView, id);
      if (imgBackShop == null) {
        break missingId;
      }

      id = R.id.img_drop;
      ImageView imgDrop = ViewBindings.findChildViewById(rootView, id);
      if (imgDrop == null) {
        break missingId;
      }

      id = R.id.iv_emcrt;
      ImageView ivEmcrt = ViewBindings.findChildViewById(rootView, id);
      if (ivEmcrt == null) {
        break missingId;
      }

      id = R.id.layout_del_section;
      LinearLayout layoutDelSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelSection == null) {
        break missingId;
      }

      id = R.id.layout_share_bottom;
      LinearLayout layoutShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareBottom == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.offers_Itemstv;
      TextView offersItemstv = ViewBindings.findChildViewById(rootView, id);
      if (offersItemstv == null) {
        break missingId;
      }

      // Looked up as plain View, so this check only tests that the id is present, not which widget
      // class carries it.
      id = R.id.overlay_btn_collapse;
      View overlayBtnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (overlayBtnCollapse == null) {
        break missingId;
      }

      id = R.id.price_bottom_tv;
      TextView priceBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (priceBottomTv == null) {
        break missingId;
      }

      id = R.id.rvShopping;
      RecyclerView rvShopping = ViewBindings.findChildViewById(rootView, id);
      if (rvShopping == null) {
        break missingId;
      }

      id = R.id.selectAll_Tv;
      TextView selectAllTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTv == null) {
        break missingId;
      }

      id = R.id.select_unSelect_toolbar;
      RelativeLayout selectUnSelectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectUnSelectToolbar == null) {
        break missingId;
      }

      id = R.id.share_sel_btn;
      Button shareSelBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareSelBtn == null) {
        break missingId;
      }

      id = R.id.share_shop;
      ImageView shareShop = ViewBindings.findChildViewById(rootView, id);
      if (shareShop == null) {
        break missingId;
      }

      id = R.id.sortByTv;
      TextView sortByTv = ViewBindings.findChildViewById(rootView, id);
      if (sortByTv == null) {
        break missingId;
      }

      id = R.id.tabTv;
      TextView tabTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header;
      RelativeLayout toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tv_empcrt;
      TextView tvEmpcrt = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpcrt == null) {
        break missingId;
      }

      id = R.id.tv_filter_lay;
      TextView tvFilterLay = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLay == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Last check; passing it means all 39 local references are non-null.
      id = R.id.viewDetails_tv_shop;
      TextView viewDetailsTvShop = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsTvShop == null) {
        break missingId;
      }

      // The cast is reached only after every lookup succeeded, and it requires the root passed to
      // bind to be a ConstraintLayout.
      return new FragmentShoppingHomeBinding((ConstraintLayout) rootView, addItemsBtn, alarm,
          bottomCartDetailView, bottomViewGroup, btnSrchOffer, cancelAllTv, cancelBtnSection,
          cancelBtnShare, collapseBtn, delBtnSection, empLayout, estimatedTV, filterLay,
          filterLayParent, ignore, imgBackShop, imgDrop, ivEmcrt, layoutDelSection, layoutShareBottom,
          mainLayout, menu, offersItemstv, overlayBtnCollapse, priceBottomTv, rvShopping,
          selectAllTv, selectUnSelectToolbar, shareSelBtn, shareShop, sortByTv, tabTv, toolbar,
          toolbarHeader, tvBrief, tvEmpcrt, tvFilterLay, tvHeader, viewDetailsTvShop);
    }
    // Reached only through a break. This local missingId does not clash with the label of the same
    // name, because Java keeps labels and variables in separate namespaces. getResourceName turns
    // the numeric id into its package:type/entry name and throws Resources.NotFoundException if no
    // resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a fully populated binding or this exception; a partly bound
    // object is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
