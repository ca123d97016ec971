/*
 * Binds the category_detail layout, a FrameLayout root with an app bar and collapsing toolbar,
 * search and cart controls, filter and toggle images, offer texts, a tab layout, a subcategory
 * list and an included tutorial layout. inflate creates the tree and calls bind, which resolves
 * twenty-five children in a fixed order. The included tutorial is found as a plain View and
 * wrapped by TutorialCategoryDetailBinding.bind, so callers reach its views through
 * categoryTutorial. The first absent id aborts bind with an exception naming it. On success, each
 * looked-up view is a non-null reference into the root's tree.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import main.ClicFlyer.R;

/**
 * Represents the screen that displays category details.
 */
public final class CategoryDetailBinding implements ViewBinding {
  /**
   * The only private field; getRoot exposes it narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under id back. Like every view field here, it must lie below the root, because
   * findChildViewById does not match the root itself.
   */
  @NonNull
  public final ImageButton back;

  /**
   * Looked up under id cart, before its container cartRl; lookup order decides which id an error
   * reports when several are missing.
   */
  @NonNull
  public final ImageButton cart;

  /**
   * Found under the id cart_rl, not a camel-case id. Renaming the layout id means changing that
   * R.id reference in bind.
   */
  @NonNull
  public final ConstraintLayout cartRl;

  /**
   * The bound tutorial layout of this screen.
   */
  @NonNull
  public final TutorialCategoryDetailBinding categoryTutorial;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final TextView ctvAllOffers;

  /**
   * Bound from the id ctv_buy_Online, which keeps a capital O; the R.id reference must match that
   * spelling exactly.
   */
  @NonNull
  public final TextView ctvBuyOnline;

  @NonNull
  public final CardView cvSearch;

  /**
   * A plain EditText, unlike the CustomEditText search field of the categories fragment.
   */
  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView filter;

  /**
   * Name matches its id, imageholder, exactly.
   */
  @NonNull
  public final ImageView imageholder;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llCatName;

  @NonNull
  public final LinearLayout llSearchCart;

  /**
   * Looked up under main_appbar; the collapsing toolbar below is a separate lookup, and neither is
   * checked to be inside the other.
   */
  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final TextView offercount;

  @NonNull
  public final TextView offername;

  /**
   * Bound under the id progress_bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlToggle;

  @NonNull
  public final TextView shoppingCount;

  /**
   * Name matches the id subcatategory_list, spelling included.
   */
  @NonNull
  public final RecyclerView subcatategoryList;

  /**
   * Bound under tab_layout; it is the twenty-fourth lookup, so an error for it means all earlier
   * lookups passed.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView toggleButton;

  /**
   * Takes the nested TutorialCategoryDetailBinding rather than its View, so the tutorial's own
   * binding has already been built when this runs.
   */
  private CategoryDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageButton back,
      @NonNull ImageButton cart, @NonNull ConstraintLayout cartRl,
      @NonNull TutorialCategoryDetailBinding categoryTutorial,
      @NonNull ConstraintLayout clFilter, @NonNull TextView ctvAllOffers,
      @NonNull TextView ctvBuyOnline, @NonNull CardView cvSearch, @NonNull EditText editSearch,
      @NonNull ImageView filter, @NonNull ImageView imageholder, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout llCatName, @NonNull LinearLayout llSearchCart,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull TextView offercount, @NonNull TextView offername,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlSearch,
      @NonNull RelativeLayout rlToggle, @NonNull TextView shoppingCount,
      @NonNull RecyclerView subcatategoryList, @NonNull TabLayout tabLayout,
      @NonNull ImageView toggleButton) {
    this.rootView = rootView;
    this.back = back;
    this.cart = cart;
    this.cartRl = cartRl;
    this.categoryTutorial = categoryTutorial;
    this.clFilter = clFilter;
    this.ctvAllOffers = ctvAllOffers;
    this.ctvBuyOnline = ctvBuyOnline;
    this.cvSearch = cvSearch;
    this.editSearch = editSearch;
    this.filter = filter;
    this.imageholder = imageholder;
    this.ivRedDot = ivRedDot;
    this.llCatName = llCatName;
    this.llSearchCart = llSearchCart;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.offercount = offercount;
    this.offername = offername;
    this.progressBar = progressBar;
    this.rlSearch = rlSearch;
    this.rlToggle = rlToggle;
    this.shoppingCount = shoppingCount;
    this.subcatategoryList = subcatategoryList;
    this.tabLayout = tabLayout;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.category_detail, parent, false);
    if (attachToParent) {
      // The only place the root is attached, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cart;
      ImageButton cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_rl;
      ConstraintLayout cartRl = ViewBindings.findChildViewById(rootView, id);
      if (cartRl == null) {
        break missingId;
      }

      id = R.id.category_tutorial;
      // The include is taken as a plain View; only its presence is checked here, and its inner
      // views are left to the nested binding.
      View categoryTutorial = ViewBindings.findChildViewById(rootView, id);
      if (categoryTutorial == null) {
        break missingId;
      }
      // Runs right after the include is found and before the remaining lookups, so the included
      // layout is bound before clFilter and the rest are searched.
      TutorialCategoryDetailBinding binding_categoryTutorial = TutorialCategoryDetailBinding.bind(categoryTutorial);

      id = R.id.clFilter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.ctv_all_offers;
      TextView ctvAllOffers = ViewBindings.findChildViewById(rootView, id);
      if (ctvAllOffers == null) {
        break missingId;
      }

      // The capital O in ctv_buy_Online is part of the id name.
      id = R.id.ctv_buy_Online;
      TextView ctvBuyOnline = ViewBindings.findChildViewById(rootView, id);
      if (ctvBuyOnline == null) {
        break missingId;
      }

      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.imageholder;
      ImageView imageholder = ViewBindings.findChildViewById(rootView, id);
      if (imageholder == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.llCatName;
      LinearLayout llCatName = ViewBindings.findChildViewById(rootView, id);
      if (llCatName == null) {
        break missingId;
      }

      id = R.id.llSearchCart;
      LinearLayout llSearchCart = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCart == null) {
        break missingId;
      }

      // The app bar and collapsing toolbar are found independently by id; bind does not check how
      // they are nested.
      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.offercount;
      TextView offercount = ViewBindings.findChildViewById(rootView, id);
      if (offercount == null) {
        break missingId;
      }

      id = R.id.offername;
      TextView offername = ViewBindings.findChildViewById(rootView, id);
      if (offername == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rl_toggle;
      RelativeLayout rlToggle = ViewBindings.findChildViewById(rootView, id);
      if (rlToggle == null) {
        break missingId;
      }

      id = R.id.shopping_count;
      TextView shoppingCount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCount == null) {
        break missingId;
      }

      id = R.id.subcatategory_list;
      // Fetched under its odd-spelled id; a layout using a differently spelled id fails this
      // lookup.
      RecyclerView subcatategoryList = ViewBindings.findChildViewById(rootView, id);
      if (subcatategoryList == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The arguments follow the lookup order, which is also the alphabetical field order. A new
      // view must be added consistently to the lookups, the constructor and the fields. The cast
      // of the root to FrameLayout happens only here, after every lookup passed.
      return new CategoryDetailBinding((FrameLayout) rootView, back, cart, cartRl,
          binding_categoryTutorial, clFilter, ctvAllOffers, ctvBuyOnline, cvSearch, editSearch,
          filter, imageholder, ivRedDot, llCatName, llSearchCart, mainAppbar, mainCollapsing,
          offercount, offername, progressBar, rlSearch, rlToggle, shoppingCount, subcatategoryList,
          tabLayout, toggleButton);
    }
    // Example: a tree holding everything except tab_layout passes twenty-three lookups, so the
    // message names tab_layout. toggleButton is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
