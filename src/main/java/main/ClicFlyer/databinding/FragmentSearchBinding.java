/*
 * Binds the search screen layout's views into typed final fields so that callers can reach them
 * without calling findViewById themselves. Instances come only from bind. It can be called
 * directly on an existing view tree, or through the inflate overloads, which inflate
 * R.layout.fragment_search and pass its root to bind. bind looks up each required child by id in a
 * fixed order and wraps four included sub-layouts in their own binding classes. It then passes
 * everything to the private constructor. If any lookup comes back null, bind stops at that view
 * and throws a NullPointerException that names the view's resource, so a returned binding never
 * holds a null view it looked up itself.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import main.ClicFlyer.R;

/**
 * Holds no state beyond the references captured at bind time, and they never change afterwards.
 * The same View objects stay reachable through the tree under rootView, so changes made through a
 * field show up in the hierarchy.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers add or attach the screen through
   * that method rather than touching the field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ProgressBar bottomBar;

  @NonNull
  public final ImageButton cart;

  @NonNull
  public final ConstraintLayout cartRl;

  @NonNull
  public final ConstraintLayout clCategoryFilters;

  @NonNull
  public final ConstraintLayout clFilterIcon;

  @NonNull
  public final CoordinatorLayout clFilters;

  @NonNull
  public final ConstraintLayout clSubCategoryFilters;

  @NonNull
  public final TextView clearTxt;

  @NonNull
  public final TextView ctvAllOffers;

  @NonNull
  public final TextView ctvBuyOnline;

  @NonNull
  public final CardView cvSearch;

  /**
   * Holds a nested binding rather than a raw View, because the included layout has its own
   * children. Reach those as includeAllCategory.<field>, not through this class.
   */
  @NonNull
  public final CategorySearchItemBinding includeAllCategory;

  @NonNull
  public final RetailerSearchItemBinding includeAllRetailer;

  @NonNull
  public final SubCategorySearchItemBinding includeAllSubCategory;

  /**
   * Wraps the included empty-result layout. Like the other three include fields, it is built by
   * passing the found include root to the nested class's own bind method.
   */
  @NonNull
  public final LayoutEmptySearchViewBinding includedLayoutEmpty;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final RelativeLayout llRecentHeader;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final RelativeLayout llSuggestion;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noSuggestion;

  @NonNull
  public final TextView offerAvailable1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSearch;

  @NonNull
  public final ProgressBar progressBarSuggestion;

  @NonNull
  public final RecyclerView recentSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlToggle;

  @NonNull
  public final RecyclerView rvCategoryList;

  @NonNull
  public final RecyclerView rvRetailerList;

  @NonNull
  public final RecyclerView rvSubCategoryList;

  @NonNull
  public final RecyclerView rvSuggestion;

  @NonNull
  public final TextView searchDrop;

  @NonNull
  public final TextView searchHistory;

  /**
   * The only EditText in the binding. It is typed as EditText so text and listener calls need no
   * cast.
   */
  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView shoppingCount;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final ConstraintLayout topHead;

  @NonNull
  public final RecyclerView trendingGrid;

  @NonNull
  public final TextView tvNoSearchHistory;

  /**
   * Private, so the only way to get an instance is through bind, which runs the null checks first.
   * The parameter order must match the argument list in bind exactly. Many neighbouring parameters
   * share a type, such as the ConstraintLayouts, RecyclerViews and TextViews, so swapping two of
   * them would still compile but bind the wrong views.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton back, @NonNull ProgressBar bottomBar,
      @NonNull ImageButton cart, @NonNull ConstraintLayout cartRl,
      @NonNull ConstraintLayout clCategoryFilters, @NonNull ConstraintLayout clFilterIcon,
      @NonNull CoordinatorLayout clFilters, @NonNull ConstraintLayout clSubCategoryFilters,
      @NonNull TextView clearTxt, @NonNull TextView ctvAllOffers, @NonNull TextView ctvBuyOnline,
      @NonNull CardView cvSearch, @NonNull CategorySearchItemBinding includeAllCategory,
      @NonNull RetailerSearchItemBinding includeAllRetailer,
      @NonNull SubCategorySearchItemBinding includeAllSubCategory,
      @NonNull LayoutEmptySearchViewBinding includedLayoutEmpty, @NonNull ImageView ivRedDot,
      @NonNull RelativeLayout llRecentHeader, @NonNull LinearLayout llSearchHistory,
      @NonNull RelativeLayout llSuggestion, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noSuggestion, @NonNull TextView offerAvailable1,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarSearch,
      @NonNull ProgressBar progressBarSuggestion, @NonNull RecyclerView recentSearch,
      @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlToggle,
      @NonNull RecyclerView rvCategoryList, @NonNull RecyclerView rvRetailerList,
      @NonNull RecyclerView rvSubCategoryList, @NonNull RecyclerView rvSuggestion,
      @NonNull TextView searchDrop, @NonNull TextView searchHistory, @NonNull EditText searchView,
      @NonNull TextView shoppingCount, @NonNull ImageView sortIcon,
      @NonNull ImageView toggleButton, @NonNull ConstraintLayout topHead,
      @NonNull RecyclerView trendingGrid, @NonNull TextView tvNoSearchHistory) {
    // Plain assignments with no checks. Non-null values rely on bind having rejected every null
    // lookup before this point.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottomBar = bottomBar;
    this.cart = cart;
    this.cartRl = cartRl;
    this.clCategoryFilters = clCategoryFilters;
    this.clFilterIcon = clFilterIcon;
    this.clFilters = clFilters;
    this.clSubCategoryFilters = clSubCategoryFilters;
    this.clearTxt = clearTxt;
    this.ctvAllOffers = ctvAllOffers;
    this.ctvBuyOnline = ctvBuyOnline;
    this.cvSearch = cvSearch;
    this.includeAllCategory = includeAllCategory;
    this.includeAllRetailer = includeAllRetailer;
    this.includeAllSubCategory = includeAllSubCategory;
    this.includedLayoutEmpty = includedLayoutEmpty;
    this.ivRedDot = ivRedDot;
    this.llRecentHeader = llRecentHeader;
    this.llSearchHistory = llSearchHistory;
    this.llSuggestion = llSuggestion;
    this.nestedScrollView = nestedScrollView;
    this.noSuggestion = noSuggestion;
    this.offerAvailable1 = offerAvailable1;
    this.progressBar = progressBar;
    this.progressBarSearch = progressBarSearch;
    this.progressBarSuggestion = progressBarSuggestion;
    this.recentSearch = recentSearch;
    this.rlSearch = rlSearch;
    this.rlToggle = rlToggle;
    this.rvCategoryList = rvCategoryList;
    this.rvRetailerList = rvRetailerList;
    this.rvSubCategoryList = rvSubCategoryList;
    this.rvSuggestion = rvSuggestion;
    this.searchDrop = searchDrop;
    this.searchHistory = searchHistory;
    this.searchView = searchView;
    this.shoppingCount = shoppingCount;
    this.sortIcon = sortIcon;
    this.toggleButton = toggleButton;
    this.topHead = topHead;
    this.trendingGrid = trendingGrid;
    this.tvNoSearchHistory = tvNoSearchHistory;
  }

  /**
   * Returns the RelativeLayout that bind cast from its argument. For the inflate overloads this is
   * the root inflated from fragment_search.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is available. It inflates without layout params from a
   * parent and never attaches the result.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is nullable only when attachToParent is false. When attachToParent is true, addView
   * is called on the parent, so a null parent would throw there.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is wanted. The parent is still used
    // to resolve the root's layout params. Attaching is then done by hand below, so the inflated
    // root itself, not the parent, is the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Attaches before binding. If bind then throws for a missing view, the root has already been
    // added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root, not on the parent, so ids are searched only within this
    // layout's own subtree.
    return bind(root);
  }

  /**
   * Accepts any View, but the constructor call casts it to RelativeLayout. A root of any other
   * type passes every lookup and then fails with a ClassCastException instead of the missing-view
   * exception. Lookups use ViewBindings.findChildViewById, which searches the root's descendants
   * and returns null when none has the id.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after the block
    // with a single break. Only the successful path reaches the return inside it. Falling out of
    // the block always means a lookup failed.
    missingId: {
      // Each step assigns id before its lookup, which is why id is declared outside the block.
      // When a lookup breaks out, id still holds the id that failed, and the code after the block
      // reads it. Moving a lookup above its assignment would report the previous view's id
      // instead.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ProgressBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      id = R.id.clSubCategoryFilters;
      ConstraintLayout clSubCategoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (clSubCategoryFilters == null) {
        break missingId;
      }

      id = R.id.clearTxt;
      TextView clearTxt = ViewBindings.findChildViewById(rootView, id);
      if (clearTxt == null) {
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

      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.includeAllCategory;
      // Included layouts are found as plain Views because only their root's id is known here.
      // Their type is settled by the nested binding's bind call that follows.
      View includeAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (includeAllCategory == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a real view. Any
      // check it makes on its own children happens inside that class.
      CategorySearchItemBinding includeAllCategoryBinding = CategorySearchItemBinding.bind(includeAllCategory);

      id = R.id.includeAllRetailer;
      View includeAllRetailer = ViewBindings.findChildViewById(rootView, id);
      if (includeAllRetailer == null) {
        break missingId;
      }
      RetailerSearchItemBinding includeAllRetailerBinding = RetailerSearchItemBinding.bind(includeAllRetailer);

      id = R.id.includeAllSubCategory;
      View includeAllSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (includeAllSubCategory == null) {
        break missingId;
      }
      SubCategorySearchItemBinding includeAllSubCategoryBinding = SubCategorySearchItemBinding.bind(includeAllSubCategory);

      id = R.id.includedLayoutEmpty;
      View includedLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includedLayoutEmpty == null) {
        break missingId;
      }
      // This is the last of the four nested bindings. From here on the lookups return single views
      // again.
      LayoutEmptySearchViewBinding includedLayoutEmptyBinding = LayoutEmptySearchViewBinding.bind(includedLayoutEmpty);

      id = R.id.ivRedDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_recentHeader;
      RelativeLayout llRecentHeader = ViewBindings.findChildViewById(rootView, id);
      if (llRecentHeader == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      LinearLayout llSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }

      id = R.id.ll_suggestion;
      RelativeLayout llSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (llSuggestion == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.no_suggestion;
      TextView noSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (noSuggestion == null) {
        break missingId;
      }

      id = R.id.offer_available1;
      TextView offerAvailable1 = ViewBindings.findChildViewById(rootView, id);
      if (offerAvailable1 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_search;
      ProgressBar progressBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearch == null) {
        break missingId;
      }

      id = R.id.progress_bar_suggestion;
      ProgressBar progressBarSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSuggestion == null) {
        break missingId;
      }

      id = R.id.recent_search;
      RecyclerView recentSearch = ViewBindings.findChildViewById(rootView, id);
      if (recentSearch == null) {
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

      id = R.id.rv_suggestion;
      RecyclerView rvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestion == null) {
        break missingId;
      }

      id = R.id.searchDrop;
      TextView searchDrop = ViewBindings.findChildViewById(rootView, id);
      if (searchDrop == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      TextView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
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
      ConstraintLayout topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.trending_grid;
      RecyclerView trendingGrid = ViewBindings.findChildViewById(rootView, id);
      if (trendingGrid == null) {
        break missingId;
      }

      id = R.id.tv_no_search_history;
      TextView tvNoSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchHistory == null) {
        break missingId;
      }

      // Reached only when all the lookups above succeeded. Only the root cast can still fail here.
      return new FragmentSearchBinding((RelativeLayout) rootView, appBarLayout, back, bottomBar,
          cart, cartRl, clCategoryFilters, clFilterIcon, clFilters, clSubCategoryFilters, clearTxt,
          ctvAllOffers, ctvBuyOnline, cvSearch, includeAllCategoryBinding,
          includeAllRetailerBinding, includeAllSubCategoryBinding, includedLayoutEmptyBinding,
          ivRedDot, llRecentHeader, llSearchHistory, llSuggestion, nestedScrollView, noSuggestion,
          offerAvailable1, progressBar, progressBarSearch, progressBarSuggestion, recentSearch,
          rlSearch, rlToggle, rvCategoryList, rvRetailerList, rvSubCategoryList, rvSuggestion,
          searchDrop, searchHistory, searchView, shoppingCount, sortIcon, toggleButton, topHead,
          trendingGrid, tvNoSearchHistory);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form. For example,
    // if every view up to cv_search is found but includeAllCategory is not, id holds
    // R.id.includeAllCategory and the name ends in id/includeAllCategory. Only the first missing
    // view in lookup order is ever reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. A caller sees which id was
    // missing rather than failing later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
