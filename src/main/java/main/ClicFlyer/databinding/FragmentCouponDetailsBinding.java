/*
 * Gives typed, non-null access to the 43 identified views of the fragment_coupon_details layout,
 * whose root must be a ConstraintLayout. Control runs from either inflate overload, which builds
 * the tree from that layout and hands its root to bind, or straight into bind for a tree built
 * elsewhere. bind searches the tree for each id in a fixed order, breaks out at the first absent
 * view and throws a NullPointerException naming it. Only when all 43 are found does it call the
 * private constructor, which stores them in public final fields. Each instance refers to the views
 * of one tree and keeps no other state.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FragmentCouponDetailsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout, so bind raises ClassCastException for a tree whose root is another type, but
   * only after all 43 lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field from here on is final and set once by the constructor. Callers can read but
   * not reassign them, while the views they reference remain ordinary mutable views.
   */
  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final TextView btnRedeem;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final LinearLayout imgCoupBanner;

  @NonNull
  public final ImageView imgRedeem;

  @NonNull
  public final ImageView ivCopy;

  /**
   * ivDropDown, ivDropDown2 and ivDropDown3 are found under three separate ids. Each must be
   * present on its own, so one missing id fails bind even if the other two exist.
   */
  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final ImageView ivDropDown2;

  @NonNull
  public final ImageView ivDropDown3;

  @NonNull
  public final ImageView ivForm;

  @NonNull
  public final ImageView ivForm2;

  @NonNull
  public final ImageView ivForm3;

  @NonNull
  public final LinearLayout layRedeem;

  @NonNull
  public final LinearLayout laySave;

  /**
   * layoutMain and the three scrollBottom fields are declared as NestedScrollView. The views under
   * those ids must be that class or a subclass, or bind fails at the matching assignment.
   */
  @NonNull
  public final NestedScrollView layoutMain;

  @NonNull
  public final RelativeLayout lyCoupnCode;

  @NonNull
  public final LinearLayout lytRedeem;

  @NonNull
  public final TextView offerDetailTv;

  @NonNull
  public final TextView offerDetailTv2;

  @NonNull
  public final TextView offerDetailTv3;

  @NonNull
  public final ProgressBar pBar;

  /**
   * Declared as LinearLayout, like rlBottom2 and rlBottom3. A view of another class under
   * rl_bottom_1 would fail bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlBottom1;

  @NonNull
  public final LinearLayout rlBottom2;

  @NonNull
  public final LinearLayout rlBottom3;

  /**
   * rvClicable and rvNonClicable are separate RecyclerViews found under their own ids, so each
   * needs its own id in the layout to be bound to a distinct view.
   */
  @NonNull
  public final RecyclerView rvClicable;

  @NonNull
  public final RecyclerView rvNonClicable;

  @NonNull
  public final NestedScrollView scrollBottom1;

  @NonNull
  public final NestedScrollView scrollBottom2;

  @NonNull
  public final NestedScrollView scrollBottom3;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvInnerDetail1;

  @NonNull
  public final TextView tvInnerDetail2;

  @NonNull
  public final TextView tvInnerDetail3;

  @NonNull
  public final TextView tvInnerDetail4;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvValid;

  /**
   * Typed as plain View, like viewBottom2 and viewBottom3, so any kind of view under these ids
   * satisfies bind. In return, callers only get View methods without a cast.
   */
  @NonNull
  public final View viewBottom1;

  @NonNull
  public final View viewBottom2;

  @NonNull
  public final View viewBottom3;

  /**
   * Takes the root plus 43 views by position. Several neighbours share a type, for example
   * ivDropDown through ivForm3 are six adjacent ImageViews, so two swapped arguments would still
   * compile. The order here must therefore match the call in bind exactly.
   */
  private FragmentCouponDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmark, @NonNull TextView btnRedeem, @NonNull TextView btnSave,
      @NonNull ImageView imgBanner, @NonNull LinearLayout imgCoupBanner,
      @NonNull ImageView imgRedeem, @NonNull ImageView ivCopy, @NonNull ImageView ivDropDown,
      @NonNull ImageView ivDropDown2, @NonNull ImageView ivDropDown3, @NonNull ImageView ivForm,
      @NonNull ImageView ivForm2, @NonNull ImageView ivForm3, @NonNull LinearLayout layRedeem,
      @NonNull LinearLayout laySave, @NonNull NestedScrollView layoutMain,
      @NonNull RelativeLayout lyCoupnCode, @NonNull LinearLayout lytRedeem,
      @NonNull TextView offerDetailTv, @NonNull TextView offerDetailTv2,
      @NonNull TextView offerDetailTv3, @NonNull ProgressBar pBar, @NonNull LinearLayout rlBottom1,
      @NonNull LinearLayout rlBottom2, @NonNull LinearLayout rlBottom3,
      @NonNull RecyclerView rvClicable, @NonNull RecyclerView rvNonClicable,
      @NonNull NestedScrollView scrollBottom1, @NonNull NestedScrollView scrollBottom2,
      @NonNull NestedScrollView scrollBottom3, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvCode, @NonNull TextView tvCouponTitle, @NonNull TextView tvDetail,
      @NonNull TextView tvInnerDetail1, @NonNull TextView tvInnerDetail2,
      @NonNull TextView tvInnerDetail3, @NonNull TextView tvInnerDetail4, @NonNull TextView tvShare,
      @NonNull TextView tvValid, @NonNull View viewBottom1, @NonNull View viewBottom2,
      @NonNull View viewBottom3) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.btnRedeem = btnRedeem;
    this.btnSave = btnSave;
    this.imgBanner = imgBanner;
    this.imgCoupBanner = imgCoupBanner;
    this.imgRedeem = imgRedeem;
    this.ivCopy = ivCopy;
    this.ivDropDown = ivDropDown;
    this.ivDropDown2 = ivDropDown2;
    this.ivDropDown3 = ivDropDown3;
    this.ivForm = ivForm;
    this.ivForm2 = ivForm2;
    this.ivForm3 = ivForm3;
    this.layRedeem = layRedeem;
    this.laySave = laySave;
    this.layoutMain = layoutMain;
    this.lyCoupnCode = lyCoupnCode;
    this.lytRedeem = lytRedeem;
    this.offerDetailTv = offerDetailTv;
    this.offerDetailTv2 = offerDetailTv2;
    this.offerDetailTv3 = offerDetailTv3;
    this.pBar = pBar;
    this.rlBottom1 = rlBottom1;
    this.rlBottom2 = rlBottom2;
    this.rlBottom3 = rlBottom3;
    this.rvClicable = rvClicable;
    this.rvNonClicable = rvNonClicable;
    this.scrollBottom1 = scrollBottom1;
    this.scrollBottom2 = scrollBottom2;
    this.scrollBottom3 = scrollBottom3;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvCouponTitle = tvCouponTitle;
    this.tvDetail = tvDetail;
    this.tvInnerDetail1 = tvInnerDetail1;
    this.tvInnerDetail2 = tvInnerDetail2;
    this.tvInnerDetail3 = tvInnerDetail3;
    this.tvInnerDetail4 = tvInnerDetail4;
    this.tvShare = tvShare;
    this.tvValid = tvValid;
    this.viewBottom1 = viewBottom1;
    this.viewBottom2 = viewBottom2;
    this.viewBottom3 = viewBottom3;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get layout methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout parameters and is
    // returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent, if any, only supplies layout parameters. Attaching
    // is done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_coupon_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first view that was not found. Skipping past the return then lands on the throw
    // below.
    missingId: {
      id = R.id.bookmark;
      // findChildViewById returns the declared type of the variable, so a view of the wrong class
      // under an id fails at this assignment with ClassCastException, before the null check can
      // report it.
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.btn_redeem;
      TextView btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.img_coup_banner;
      LinearLayout imgCoupBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgCoupBanner == null) {
        break missingId;
      }

      id = R.id.img_redeem;
      ImageView imgRedeem = ViewBindings.findChildViewById(rootView, id);
      if (imgRedeem == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_drop_down;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.iv_drop_down_2;
      ImageView ivDropDown2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown2 == null) {
        break missingId;
      }

      id = R.id.iv_drop_down_3;
      ImageView ivDropDown3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown3 == null) {
        break missingId;
      }

      id = R.id.iv_form;
      ImageView ivForm = ViewBindings.findChildViewById(rootView, id);
      if (ivForm == null) {
        break missingId;
      }

      id = R.id.iv_form_2;
      ImageView ivForm2 = ViewBindings.findChildViewById(rootView, id);
      if (ivForm2 == null) {
        break missingId;
      }

      id = R.id.iv_form_3;
      ImageView ivForm3 = ViewBindings.findChildViewById(rootView, id);
      if (ivForm3 == null) {
        break missingId;
      }

      id = R.id.lay_redeem;
      LinearLayout layRedeem = ViewBindings.findChildViewById(rootView, id);
      if (layRedeem == null) {
        break missingId;
      }

      id = R.id.lay_save;
      LinearLayout laySave = ViewBindings.findChildViewById(rootView, id);
      if (laySave == null) {
        break missingId;
      }

      id = R.id.layout_main;
      // Same rule as every lookup here: a null result breaks out at once, so no later id, from
      // ly_coupn_code to view_bottom_3, is searched.
      NestedScrollView layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.ly_coupn_code;
      RelativeLayout lyCoupnCode = ViewBindings.findChildViewById(rootView, id);
      if (lyCoupnCode == null) {
        break missingId;
      }

      id = R.id.lyt_redeem;
      LinearLayout lytRedeem = ViewBindings.findChildViewById(rootView, id);
      if (lytRedeem == null) {
        break missingId;
      }

      id = R.id.offer_detail_tv;
      TextView offerDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailTv == null) {
        break missingId;
      }

      id = R.id.offer_detail_tv_2;
      TextView offerDetailTv2 = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailTv2 == null) {
        break missingId;
      }

      id = R.id.offer_detail_tv_3;
      TextView offerDetailTv3 = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailTv3 == null) {
        break missingId;
      }

      id = R.id.pBar;
      // pBar is a required ProgressBar like the others. Its absence fails the whole bind rather
      // than leaving the field null.
      ProgressBar pBar = ViewBindings.findChildViewById(rootView, id);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.rl_bottom_1;
      LinearLayout rlBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom1 == null) {
        break missingId;
      }

      id = R.id.rl_bottom_2;
      LinearLayout rlBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom2 == null) {
        break missingId;
      }

      id = R.id.rl_bottom_3;
      LinearLayout rlBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom3 == null) {
        break missingId;
      }

      id = R.id.rv_clicable;
      RecyclerView rvClicable = ViewBindings.findChildViewById(rootView, id);
      if (rvClicable == null) {
        break missingId;
      }

      id = R.id.rv_non_clicable;
      // If this lookup fails, the 26 lookups before it have already succeeded, the 16 after it
      // never run, and the exception names rv_non_clicable.
      RecyclerView rvNonClicable = ViewBindings.findChildViewById(rootView, id);
      if (rvNonClicable == null) {
        break missingId;
      }

      id = R.id.scroll_bottom_1;
      NestedScrollView scrollBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottom1 == null) {
        break missingId;
      }

      id = R.id.scroll_bottom_2;
      NestedScrollView scrollBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottom2 == null) {
        break missingId;
      }

      id = R.id.scroll_bottom_3;
      NestedScrollView scrollBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottom3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_inner_detail_1;
      TextView tvInnerDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInnerDetail1 == null) {
        break missingId;
      }

      id = R.id.tv_inner_detail_2;
      TextView tvInnerDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInnerDetail2 == null) {
        break missingId;
      }

      id = R.id.tv_inner_detail_3;
      TextView tvInnerDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInnerDetail3 == null) {
        break missingId;
      }

      id = R.id.tv_inner_detail_4;
      TextView tvInnerDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (tvInnerDetail4 == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_valid;
      TextView tvValid = ViewBindings.findChildViewById(rootView, id);
      if (tvValid == null) {
        break missingId;
      }

      id = R.id.view_bottom_1;
      // Because the target type is View, a view of any class under view_bottom_1 passes. Only its
      // absence can fail this step.
      View viewBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom1 == null) {
        break missingId;
      }

      id = R.id.view_bottom_2;
      View viewBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom2 == null) {
        break missingId;
      }

      id = R.id.view_bottom_3;
      View viewBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom3 == null) {
        break missingId;
      }

      // Reached only when all 43 lookups returned views. The root is cast to ConstraintLayout
      // here, and the arguments follow the constructor's parameter order one for one.
      return new FragmentCouponDetailsBinding((ConstraintLayout) rootView, bookmark, btnRedeem,
          btnSave, imgBanner, imgCoupBanner, imgRedeem, ivCopy, ivDropDown, ivDropDown2,
          ivDropDown3, ivForm, ivForm2, ivForm3, layRedeem, laySave, layoutMain, lyCoupnCode,
          lytRedeem, offerDetailTv, offerDetailTv2, offerDetailTv3, pBar, rlBottom1, rlBottom2,
          rlBottom3, rvClicable, rvNonClicable, scrollBottom1, scrollBottom2, scrollBottom3,
          toolbar, tvCode, tvCouponTitle, tvDetail, tvInnerDetail1, tvInnerDetail2, tvInnerDetail3,
          tvInnerDetail4, tvShare, tvValid, viewBottom1, viewBottom2, viewBottom3);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name, so the
    // NullPointerException message identifies which required view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
