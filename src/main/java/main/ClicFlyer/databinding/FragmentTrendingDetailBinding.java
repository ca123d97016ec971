/*
 * Holds typed references to fifty views of the fragment_trending_detail layout under a
 * RelativeLayout root. Inflate builds the tree and passes it to bind, which checks each id in the
 * order the fields are declared. Bind either returns a fully filled holder or throws naming the
 * first absent id, so no caller receives a partly bound instance. Four fields are typed as plain
 * View, so for them bind checks only presence, not class. Every field is final and set once in the
 * private constructor.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FragmentTrendingDetailBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; its RelativeLayout type is guaranteed only by the
   * cast just before the constructor call in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Typed as plain View, so any widget with id bottom_view satisfies bind, and callers needing a
   * subclass must cast it themselves.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final View bottomViewTop;

  @NonNull
  public final LinearLayout buyLl;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final RelativeLayout categ;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout cutLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descThree;

  @NonNull
  public final TextView descTwo;

  @NonNull
  public final TextView flyer;

  @NonNull
  public final ImageView goBuyImg;

  /**
   * Bound from go_to_offer, an id distinct from go_tooffer behind the next field; both must exist
   * in the layout or bind throws.
   */
  @NonNull
  public final LinearLayout goToOffer;

  @NonNull
  public final LinearLayout goTooffer;

  @NonNull
  public final ImageView iconBuy;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLl;

  @NonNull
  public final TextView layoutCut;

  @NonNull
  public final LinearLayout llOfferName;

  @NonNull
  public final LinearLayout llValidity;

  @NonNull
  public final ImageView myImageView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout offername;

  @NonNull
  public final TextView percentTxt;

  /**
   * Bind only checks that this RecyclerView exists and attaches no adapter or layout manager, so
   * the caller has to set both before any items show.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView rvClicable;

  @NonNull
  public final RecyclerView rvNonClicable;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final LinearLayout saveBuyCartLl;

  @NonNull
  public final RelativeLayout saveLl;

  @NonNull
  public final LinearLayout saveLlBuy;

  @NonNull
  public final LinearLayout saveLlContainer;

  @NonNull
  public final View saveRlView;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView share;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TextView similarOffer;

  @NonNull
  public final TextView store;

  @NonNull
  public final LinearLayout stores;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView validity;

  /**
   * Bound from its own id validity1, checked separately from validity, so a layout with only one
   * of the two fails bind.
   */
  @NonNull
  public final TextView validity1;

  @NonNull
  public final View view;

  @NonNull
  public final TextView viewAll;

  @NonNull
  public final TextView whiteCartText;

  @NonNull
  public final TextView whiteCartTextBuy;

  /**
   * Private and reached only from bind after all fifty lookups have passed; it stores references
   * and does no checks of its own.
   */
  private FragmentTrendingDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout bottomLayout, @NonNull View bottomView, @NonNull View bottomViewTop,
      @NonNull LinearLayout buyLl, @NonNull TextView buyNowText, @NonNull ImageView cartIcon,
      @NonNull RelativeLayout categ, @NonNull TextView categoryName, @NonNull FrameLayout container,
      @NonNull RelativeLayout cutLayout, @NonNull TextView desc, @NonNull TextView descThree,
      @NonNull TextView descTwo, @NonNull TextView flyer, @NonNull ImageView goBuyImg,
      @NonNull LinearLayout goToOffer, @NonNull LinearLayout goTooffer, @NonNull ImageView iconBuy,
      @NonNull ImageView image, @NonNull LinearLayout imageLl, @NonNull TextView layoutCut,
      @NonNull LinearLayout llOfferName, @NonNull LinearLayout llValidity,
      @NonNull ImageView myImageView, @NonNull TextView name, @NonNull RelativeLayout offername,
      @NonNull TextView percentTxt, @NonNull RecyclerView recycler,
      @NonNull RecyclerView rvClicable, @NonNull RecyclerView rvNonClicable,
      @NonNull LinearLayout save, @NonNull LinearLayout saveBuyCartLl,
      @NonNull RelativeLayout saveLl, @NonNull LinearLayout saveLlBuy,
      @NonNull LinearLayout saveLlContainer, @NonNull View saveRlView, @NonNull ScrollView scroll,
      @NonNull TextView share, @NonNull LinearLayout shareLl, @NonNull TextView similarOffer,
      @NonNull TextView store, @NonNull LinearLayout stores, @NonNull RelativeLayout toolbar,
      @NonNull TextView validity, @NonNull TextView validity1, @NonNull View view,
      @NonNull TextView viewAll, @NonNull TextView whiteCartText,
      @NonNull TextView whiteCartTextBuy) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottomLayout = bottomLayout;
    this.bottomView = bottomView;
    this.bottomViewTop = bottomViewTop;
    this.buyLl = buyLl;
    this.buyNowText = buyNowText;
    this.cartIcon = cartIcon;
    this.categ = categ;
    this.categoryName = categoryName;
    this.container = container;
    this.cutLayout = cutLayout;
    this.desc = desc;
    this.descThree = descThree;
    this.descTwo = descTwo;
    this.flyer = flyer;
    this.goBuyImg = goBuyImg;
    this.goToOffer = goToOffer;
    this.goTooffer = goTooffer;
    this.iconBuy = iconBuy;
    this.image = image;
    this.imageLl = imageLl;
    this.layoutCut = layoutCut;
    this.llOfferName = llOfferName;
    this.llValidity = llValidity;
    this.myImageView = myImageView;
    this.name = name;
    this.offername = offername;
    this.percentTxt = percentTxt;
    this.recycler = recycler;
    this.rvClicable = rvClicable;
    this.rvNonClicable = rvNonClicable;
    this.save = save;
    this.saveBuyCartLl = saveBuyCartLl;
    this.saveLl = saveLl;
    this.saveLlBuy = saveLlBuy;
    this.saveLlContainer = saveLlContainer;
    this.saveRlView = saveRlView;
    this.scroll = scroll;
    this.share = share;
    this.shareLl = shareLl;
    this.similarOffer = similarOffer;
    this.store = store;
    this.stores = stores;
    this.toolbar = toolbar;
    this.validity = validity;
    this.validity1 = validity1;
    this.view = view;
    this.viewAll = viewAll;
    this.whiteCartText = whiteCartText;
    this.whiteCartTextBuy = whiteCartTextBuy;
  }

  /**
   * Returns the same RelativeLayout instance bind received, so whether it has a parent depends on
   * what inflate or the caller did with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView runs only when requested and dereferences
    // parent. So attachToParent true with a null parent throws NullPointerException before any
    // binding.
    View root = inflater.inflate(R.layout.fragment_trending_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after the optional addView, so a missing view throws while root stays added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labelled block stands in for fifty nested ifs. Each failure breaks out with id naming the
    // failed lookup, while success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      // findChildViewById is generic, so for a plain View target any class passes. For typed
      // targets such as TextView, a view of the wrong class throws ClassCastException at the
      // assignment rather than taking the break.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottom_view_top;
      View bottomViewTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewTop == null) {
        break missingId;
      }

      id = R.id.buy_ll;
      LinearLayout buyLl = ViewBindings.findChildViewById(rootView, id);
      if (buyLl == null) {
        break missingId;
      }

      id = R.id.buy_now_text;
      TextView buyNowText = ViewBindings.findChildViewById(rootView, id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.cart_icon;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.categ;
      RelativeLayout categ = ViewBindings.findChildViewById(rootView, id);
      if (categ == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.container;
      // This container must be a FrameLayout or one of its subclasses; any other ViewGroup under
      // this id fails with ClassCastException on this assignment.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cut_layout;
      RelativeLayout cutLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_three;
      TextView descThree = ViewBindings.findChildViewById(rootView, id);
      if (descThree == null) {
        break missingId;
      }

      id = R.id.desc_two;
      TextView descTwo = ViewBindings.findChildViewById(rootView, id);
      if (descTwo == null) {
        break missingId;
      }

      id = R.id.flyer;
      TextView flyer = ViewBindings.findChildViewById(rootView, id);
      if (flyer == null) {
        break missingId;
      }

      id = R.id.go_buy_img;
      ImageView goBuyImg = ViewBindings.findChildViewById(rootView, id);
      if (goBuyImg == null) {
        break missingId;
      }

      id = R.id.go_to_offer;
      // go_to_offer here and go_tooffer just below are two independent lookups. Renaming either id
      // in the layout without changing its line makes bind throw with that name.
      LinearLayout goToOffer = ViewBindings.findChildViewById(rootView, id);
      if (goToOffer == null) {
        break missingId;
      }

      id = R.id.go_tooffer;
      LinearLayout goTooffer = ViewBindings.findChildViewById(rootView, id);
      if (goTooffer == null) {
        break missingId;
      }

      id = R.id.icon_buy;
      ImageView iconBuy = ViewBindings.findChildViewById(rootView, id);
      if (iconBuy == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_ll;
      LinearLayout imageLl = ViewBindings.findChildViewById(rootView, id);
      if (imageLl == null) {
        break missingId;
      }

      id = R.id.layout_cut;
      TextView layoutCut = ViewBindings.findChildViewById(rootView, id);
      if (layoutCut == null) {
        break missingId;
      }

      id = R.id.ll_offer_name;
      LinearLayout llOfferName = ViewBindings.findChildViewById(rootView, id);
      if (llOfferName == null) {
        break missingId;
      }

      id = R.id.ll_validity;
      LinearLayout llValidity = ViewBindings.findChildViewById(rootView, id);
      if (llValidity == null) {
        break missingId;
      }

      id = R.id.myImageView;
      ImageView myImageView = ViewBindings.findChildViewById(rootView, id);
      if (myImageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.offername;
      RelativeLayout offername = ViewBindings.findChildViewById(rootView, id);
      if (offername == null) {
        break missingId;
      }

      id = R.id.percent_txt;
      TextView percentTxt = ViewBindings.findChildViewById(rootView, id);
      if (percentTxt == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The three RecyclerView lookups run in the order recycler, rv_clicable, rv_non_clicable. So
      // when only rv_non_clicable is absent, the first two succeed and the message names
      // rv_non_clicable.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rv_clicable;
      RecyclerView rvClicable = ViewBindings.findChildViewById(rootView, id);
      if (rvClicable == null) {
        break missingId;
      }

      id = R.id.rv_non_clicable;
      RecyclerView rvNonClicable = ViewBindings.findChildViewById(rootView, id);
      if (rvNonClicable == null) {
        break missingId;
      }

      id = R.id.save;
      LinearLayout save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_buy_cart_ll;
      LinearLayout saveBuyCartLl = ViewBindings.findChildViewById(rootView, id);
      if (saveBuyCartLl == null) {
        break missingId;
      }

      id = R.id.save_ll;
      RelativeLayout saveLl = ViewBindings.findChildViewById(rootView, id);
      if (saveLl == null) {
        break missingId;
      }

      id = R.id.save_ll_buy;
      LinearLayout saveLlBuy = ViewBindings.findChildViewById(rootView, id);
      if (saveLlBuy == null) {
        break missingId;
      }

      id = R.id.save_ll_container;
      LinearLayout saveLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveLlContainer == null) {
        break missingId;
      }

      id = R.id.save_rl_view;
      // saveRlView is a plain View, so changing its widget class in the layout never breaks
      // binding; only its presence matters.
      View saveRlView = ViewBindings.findChildViewById(rootView, id);
      if (saveRlView == null) {
        break missingId;
      }

      id = R.id.scroll;
      // This is the framework ScrollView, unlike the NestedScrollView in the trending layout.
      // Because NestedScrollView does not extend ScrollView, putting one under this id fails this
      // assignment with ClassCastException.
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.similarOffer;
      TextView similarOffer = ViewBindings.findChildViewById(rootView, id);
      if (similarOffer == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.stores;
      LinearLayout stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.validity1;
      // Checked right after validity, so when both are absent only validity is named in the error.
      TextView validity1 = ViewBindings.findChildViewById(rootView, id);
      if (validity1 == null) {
        break missingId;
      }

      id = R.id.view;
      // The last of the four plain View lookups, bound under the id view; the same presence-only
      // rule applies.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.white_Cart_text;
      TextView whiteCartText = ViewBindings.findChildViewById(rootView, id);
      if (whiteCartText == null) {
        break missingId;
      }

      // The final lookup; passing it means all fifty views exist with compatible classes, so the
      // constructor call below runs.
      id = R.id.white_Cart_text_buy;
      TextView whiteCartTextBuy = ViewBindings.findChildViewById(rootView, id);
      if (whiteCartTextBuy == null) {
        break missingId;
      }

      // Presence checks never test the root, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentTrendingDetailBinding((RelativeLayout) rootView, amount, bottomLayout,
          bottomView, bottomViewTop, buyLl, buyNowText, cartIcon, categ, categoryName, container,
          cutLayout, desc, descThree, descTwo, flyer, goBuyImg, goToOffer, goTooffer, iconBuy, image,
          imageLl, layoutCut, llOfferName, llValidity, myImageView, name, offername, percentTxt,
          recycler, rvClicable, rvNonClicable, save, saveBuyCartLl, saveLl, saveLlBuy, saveLlContainer,
          saveRlView, scroll, share, shareLl, similarOffer, store, stores, toolbar, validity, validity1,
          view, viewAll, whiteCartText, whiteCartTextBuy);
    }
    // Resolves the int id of the failed lookup to its resource name. For example, a missing
    // white_Cart_text_buy yields a message ending in id/white_Cart_text_buy.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads declare no throws, and
    // a missing view propagates to the caller unless caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
