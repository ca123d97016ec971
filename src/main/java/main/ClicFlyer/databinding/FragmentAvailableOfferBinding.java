/*
 * Keeps direct references to the views of the fragment_available_offer layout so callers can reach
 * them without repeated id lookups. Either inflate method creates the view tree and passes its
 * root to bind. bind looks up each required child by resource id, turns the four included layouts
 * into their own binding objects, and hands everything to the private constructor. If any lookup
 * returns null, bind stops at that view and throws a NullPointerException naming the missing id,
 * so a returned binding has every field set. The object is built once and holds no other state;
 * getRoot gives back the outer ConstraintLayout.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import main.ClicFlyer.R;

public final class FragmentAvailableOfferBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot. bind casts it to
   * ConstraintLayout, so a root of any other type fails with ClassCastException before the
   * constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView cart;

  @NonNull
  public final RelativeLayout cartRl;

  @NonNull
  public final ConstraintLayout clCategoryFilters;

  @NonNull
  public final ConstraintLayout clFilterIcon;

  @NonNull
  public final CoordinatorLayout clFilters;

  @NonNull
  public final ConstraintLayout clRetailerFilters;

  @NonNull
  public final ConstraintLayout clSubCategoryFilters;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView ctvAllOffers;

  @NonNull
  public final TextView ctvBuyOnline;

  @NonNull
  public final TextView gotoShoppingTv;

  @NonNull
  public final TextView headerText;

  /**
   * Included layouts are held as their own binding objects rather than as plain views, so their
   * children are reached one level down, through the fields of includeAllCategory and the other
   * nested bindings.
   */
  @NonNull
  public final CategorySearchItemBinding includeAllCategory;

  @NonNull
  public final RetailerSearchItemBinding includeAllRetailer;

  @NonNull
  public final SubCategorySearchItemBinding includeAllSubCategory;

  @NonNull
  public final LayoutEmptySearchViewBinding includedLayoutEmpty;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout layBottomCta;

  @NonNull
  public final LinearLayout linearGroupBottom;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlToggle;

  @NonNull
  public final RecyclerView rvCategoryList;

  @NonNull
  public final RecyclerView rvRetailerList;

  @NonNull
  public final RecyclerView rvSubCategoryList;

  @NonNull
  public final TextView searchMoreTv;

  @NonNull
  public final ImageView searchView;

  @NonNull
  public final TextView shoppingCount;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final RelativeLayout topHead;

  @NonNull
  public final RecyclerView trendingGrid;

  @NonNull
  public final TextView tvNoOfferSave;

  @NonNull
  public final TextView validity;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind or the inflate methods that call it. It stores what
   * bind found and checks nothing itself, relying on bind to pass only non-null views.
   */
  private FragmentAvailableOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back, @NonNull View bottomLine,
      @NonNull ImageView cart, @NonNull RelativeLayout cartRl,
      @NonNull ConstraintLayout clCategoryFilters, @NonNull ConstraintLayout clFilterIcon,
      @NonNull CoordinatorLayout clFilters, @NonNull ConstraintLayout clRetailerFilters,
      @NonNull ConstraintLayout clSubCategoryFilters, @NonNull FrameLayout container,
      @NonNull TextView ctvAllOffers, @NonNull TextView ctvBuyOnline,
      @NonNull TextView gotoShoppingTv, @NonNull TextView headerText,
      @NonNull CategorySearchItemBinding includeAllCategory,
      @NonNull RetailerSearchItemBinding includeAllRetailer,
      @NonNull SubCategorySearchItemBinding includeAllSubCategory,
      @NonNull LayoutEmptySearchViewBinding includedLayoutEmpty, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout layBottomCta, @NonNull LinearLayout linearGroupBottom,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlToggle, @NonNull RecyclerView rvCategoryList,
      @NonNull RecyclerView rvRetailerList, @NonNull RecyclerView rvSubCategoryList,
      @NonNull TextView searchMoreTv, @NonNull ImageView searchView,
      @NonNull TextView shoppingCount, @NonNull ImageView sortIcon, @NonNull ImageView toggleButton,
      @NonNull RelativeLayout topHead, @NonNull RecyclerView trendingGrid,
      @NonNull TextView tvNoOfferSave, @NonNull TextView validity, @NonNull View view2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottomLine = bottomLine;
    this.cart = cart;
    this.cartRl = cartRl;
    this.clCategoryFilters = clCategoryFilters;
    this.clFilterIcon = clFilterIcon;
    this.clFilters = clFilters;
    this.clRetailerFilters = clRetailerFilters;
    this.clSubCategoryFilters = clSubCategoryFilters;
    this.container = container;
    this.ctvAllOffers = ctvAllOffers;
    this.ctvBuyOnline = ctvBuyOnline;
    this.gotoShoppingTv = gotoShoppingTv;
    this.headerText = headerText;
    this.includeAllCategory = includeAllCategory;
    this.includeAllRetailer = includeAllRetailer;
    this.includeAllSubCategory = includeAllSubCategory;
    this.includedLayoutEmpty = includedLayoutEmpty;
    this.ivRedDot = ivRedDot;
    this.layBottomCta = layBottomCta;
    this.linearGroupBottom = linearGroupBottom;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rlToggle = rlToggle;
    this.rvCategoryList = rvCategoryList;
    this.rvRetailerList = rvRetailerList;
    this.rvSubCategoryList = rvSubCategoryList;
    this.searchMoreTv = searchMoreTv;
    this.searchView = searchView;
    this.shoppingCount = shoppingCount;
    this.sortIcon = sortIcon;
    this.toggleButton = toggleButton;
    this.topHead = topHead;
    this.trendingGrid = trendingGrid;
    this.tvNoOfferSave = tvNoOfferSave;
    this.validity = validity;
    this.view2 = view2;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout; it is the same object bind received
   * as its root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater does not turn the root's XML layout attributes into
   * LayoutParams, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentAvailableOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout parameters for the root. Attaching
   * is done here with addView rather than by the inflater, because with attach set the inflater
   * would return the parent instead of the root, and bind needs the root. When attachToParent is
   * true the parent must be non-null, otherwise addView throws NullPointerException; with false a
   * null parent is accepted.
   */
  @NonNull
  public static FragmentAvailableOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_available_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root that was inflated elsewhere. Each lookup sets id before its null check, so
   * when a break leaves the labelled block, id still holds the view that was not found. Only the
   * first missing view is reported, and the lookups after it never run.
   */
  @NonNull
  public static FragmentAvailableOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any of the 38 checks below jump straight to the error code after it
    // with one break, instead of nesting each lookup inside the previous one.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches beneath rootView and returns null rather than throwing when the
      // id is absent, which is what lets each null check turn into a single reported failure.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Typed as a plain View, so any widget with this id is accepted without a cast failure; the
      // same holds for view2.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cart;
      ImageView cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_rl;
      RelativeLayout cartRl = ViewBindings.findChildViewById(rootView, id);
      if (cartRl == null) {
        break missingId;
      }

      id = R.id.clCategoryFilters;
      ConstraintLayout clCategoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (clCategoryFilters == null) {
        break missingId;
      }

      id = R.id.clFilterIcon;
      ConstraintLayout clFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (clFilterIcon == null) {
        break missingId;
      }

      id = R.id.clFilters;
      CoordinatorLayout clFilters = ViewBindings.findChildViewById(rootView, id);
      if (clFilters == null) {
        break missingId;
      }

      id = R.id.clRetailerFilters;
      ConstraintLayout clRetailerFilters = ViewBindings.findChildViewById(rootView, id);
      if (clRetailerFilters == null) {
        break missingId;
      }

      id = R.id.clSubCategoryFilters;
      ConstraintLayout clSubCategoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (clSubCategoryFilters == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      id = R.id.gotoShopping_tv;
      TextView gotoShoppingTv = ViewBindings.findChildViewById(rootView, id);
      if (gotoShoppingTv == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.includeAllCategory;
      View includeAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (includeAllCategory == null) {
        break missingId;
      }
      // The view found above is the included layout's root and is kept as a View only long enough
      // to build the nested binding. The nested bind runs its own lookups and throws with its own
      // missing id, so a failure can also come from inside the included layout.
      CategorySearchItemBinding binding_includeAllCategory = CategorySearchItemBinding.bind(includeAllCategory);

      id = R.id.includeAllRetailer;
      View includeAllRetailer = ViewBindings.findChildViewById(rootView, id);
      if (includeAllRetailer == null) {
        break missingId;
      }
      RetailerSearchItemBinding binding_includeAllRetailer = RetailerSearchItemBinding.bind(includeAllRetailer);

      id = R.id.includeAllSubCategory;
      View includeAllSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (includeAllSubCategory == null) {
        break missingId;
      }
      SubCategorySearchItemBinding binding_includeAllSubCategory = SubCategorySearchItemBinding.bind(includeAllSubCategory);

      id = R.id.includedLayoutEmpty;
      View includedLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includedLayoutEmpty == null) {
        break missingId;
      }
      // Works like the three includes above: a missing included root breaks out with id set to
      // R.id.includedLayoutEmpty, while a missing child inside it fails in the nested bind
      // instead.
      LayoutEmptySearchViewBinding binding_includedLayoutEmpty = LayoutEmptySearchViewBinding.bind(includedLayoutEmpty);

      id = R.id.ivRedDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.lay_bottom_cta;
      LinearLayout layBottomCta = ViewBindings.findChildViewById(rootView, id);
      if (layBottomCta == null) {
        break missingId;
      }

      id = R.id.linear_group_bottom;
      LinearLayout linearGroupBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearGroupBottom == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_toggle;
      RelativeLayout rlToggle = ViewBindings.findChildViewById(rootView, id);
      if (rlToggle == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_retailer_list;
      RecyclerView rvRetailerList = ViewBindings.findChildViewById(rootView, id);
      if (rvRetailerList == null) {
        break missingId;
      }

      id = R.id.rv_sub_category_list;
      RecyclerView rvSubCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCategoryList == null) {
        break missingId;
      }

      id = R.id.searchMore_tv;
      TextView searchMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreTv == null) {
        break missingId;
      }

      id = R.id.search_view;
      ImageView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shopping_count;
      TextView shoppingCount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCount == null) {
        break missingId;
      }

      id = R.id.sort_icon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.top_head;
      RelativeLayout topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.trending_grid;
      RecyclerView trendingGrid = ViewBindings.findChildViewById(rootView, id);
      if (trendingGrid == null) {
        break missingId;
      }

      id = R.id.tv_no_offer_save;
      TextView tvNoOfferSave = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfferSave == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The argument order must match the
      // constructor's parameters exactly, because several neighbours share a type, such as the
      // four RecyclerViews and the many TextViews, so a swap would still compile but bind the
      // wrong views.
      return new FragmentAvailableOfferBinding((ConstraintLayout) rootView, appBarLayout, back,
          bottomLine, cart, cartRl, clCategoryFilters, clFilterIcon, clFilters, clRetailerFilters,
          clSubCategoryFilters, container, ctvAllOffers, ctvBuyOnline, gotoShoppingTv, headerText,
          binding_includeAllCategory, binding_includeAllRetailer, binding_includeAllSubCategory,
          binding_includedLayoutEmpty, ivRedDot, layBottomCta, linearGroupBottom, nestedScrollView,
          progressBar, rlToggle, rvCategoryList, rvRetailerList, rvSubCategoryList, searchMoreTv,
          searchView, shoppingCount, sortIcon, toggleButton, topHead, trendingGrid, tvNoOfferSave,
          validity, view2);
    }
    // Runs only after a break. getResourceName returns the full name in package:type/entry form,
    // so if only the back view is missing the message ends with the package name followed by
    // ":id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the NonNull contract of bind and of both
    // inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
