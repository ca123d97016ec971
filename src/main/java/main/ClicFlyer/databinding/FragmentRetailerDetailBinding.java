/*
 * Binds the fragment_retailer_detail layout to typed fields in the same way. inflate builds the
 * tree and calls bind, which looks up twenty-four child views by id under the root. Eleven of them
 * are required, and a missing one aborts the bind with an exception. The other thirteen are stored
 * as found, so those fields may be null. The root is kept as a plain View with no cast, so any
 * root view type is accepted.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import main.ClicFlyer.R;

public final class FragmentRetailerDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot without narrowing its type.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View back;

  @NonNull
  public final ImageButton cart;

  @NonNull
  public final RelativeLayout cartRl;

  @Nullable
  public final LinearLayout chooseStores;

  @NonNull
  public final ConstraintLayout clFilterIcon;

  @Nullable
  public final LinearLayout container;

  @Nullable
  public final TextView countStore;

  @Nullable
  public final CardView cvTabLayout;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final ImageView ivRedDot;

  @Nullable
  public final TextView kmCount;

  @Nullable
  public final LinearLayout kmLinear;

  @Nullable
  public final ImageView menu;

  @NonNull
  public final ViewPager2 pager;

  @Nullable
  public final RelativeLayout relative;

  @Nullable
  public final TextView retailorName;

  @NonNull
  public final ImageButton searchView;

  @NonNull
  public final TextView shoppingCount;

  @NonNull
  public final TabLayout tabLayout;

  @Nullable
  public final TextView title;

  @NonNull
  public final RelativeLayout topHead;

  @Nullable
  public final TextView totalCount;

  @Nullable
  public final TextView viewAllStores;

  @Nullable
  public final RelativeLayout viewMore;

  private FragmentRetailerDetailBinding(@NonNull View rootView, @NonNull View back,
      @NonNull ImageButton cart, @NonNull RelativeLayout cartRl,
      @Nullable LinearLayout chooseStores, @NonNull ConstraintLayout clFilterIcon,
      @Nullable LinearLayout container, @Nullable TextView countStore,
      @Nullable CardView cvTabLayout, @NonNull ImageView filter, @NonNull ImageView ivRedDot,
      @Nullable TextView kmCount, @Nullable LinearLayout kmLinear, @Nullable ImageView menu,
      @NonNull ViewPager2 pager, @Nullable RelativeLayout relative,
      @Nullable TextView retailorName, @NonNull ImageButton searchView,
      @NonNull TextView shoppingCount, @NonNull TabLayout tabLayout, @Nullable TextView title,
      @NonNull RelativeLayout topHead, @Nullable TextView totalCount,
      @Nullable TextView viewAllStores, @Nullable RelativeLayout viewMore) {
    this.rootView = rootView;
    this.back = back;
    this.cart = cart;
    this.cartRl = cartRl;
    this.chooseStores = chooseStores;
    this.clFilterIcon = clFilterIcon;
    this.container = container;
    this.countStore = countStore;
    this.cvTabLayout = cvTabLayout;
    this.filter = filter;
    this.ivRedDot = ivRedDot;
    this.kmCount = kmCount;
    this.kmLinear = kmLinear;
    this.menu = menu;
    this.pager = pager;
    this.relative = relative;
    this.retailorName = retailorName;
    this.searchView = searchView;
    this.shoppingCount = shoppingCount;
    this.tabLayout = tabLayout;
    this.title = title;
    this.topHead = topHead;
    this.totalCount = totalCount;
    this.viewAllStores = viewAllStores;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetailerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetailerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params and addView does the
    // attaching. Passing attachToParent true with a null parent throws a NullPointerException
    // here.
    View root = inflater.inflate(R.layout.fragment_retailer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetailerDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing required one can be reported by name;
    // views absent from some layout variants are left null.
    int id;
    // Only the required lookups break out of this block. The first missing one in lookup order is
    // reported: with both cart and filter absent, the message names cart.
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cart;
      ImageButton cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_rl;
      RelativeLayout cartRl = ViewBindings.findChildViewById(rootView, id);
      if (cartRl == null) {
        break missingId;
      }

      id = R.id.chooseStores;
      // There is no null check here, so a missing chooseStores leaves this local null and the
      // lookups go on. Each break comes right after its own required id is assigned, so the id
      // reaching the error message always names a required view, never an optional one.
      LinearLayout chooseStores = ViewBindings.findChildViewById(rootView, id);

      id = R.id.clFilterIcon;
      ConstraintLayout clFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (clFilterIcon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);

      id = R.id.countStore;
      TextView countStore = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cv_tab_layout;
      CardView cvTabLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.kmCount;
      TextView kmCount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.kmLinear;
      LinearLayout kmLinear = ViewBindings.findChildViewById(rootView, id);

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);

      // pager is required, and the lookups on either side of it are optional, so the order of
      // checks decides which missing view gets named.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);

      id = R.id.retailor_name;
      TextView retailorName = ViewBindings.findChildViewById(rootView, id);

      id = R.id.search_view;
      ImageButton searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shopping_count;
      TextView shoppingCount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCount == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);

      id = R.id.top_head;
      RelativeLayout topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewAllStores;
      TextView viewAllStores = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_more;
      RelativeLayout viewMore = ViewBindings.findChildViewById(rootView, id);

      // This is reached only when all eleven required views were found. The thirteen optional ones
      // are passed on exactly as looked up, null or not.
      return new FragmentRetailerDetailBinding(rootView, back, cart, cartRl, chooseStores,
          clFilterIcon, container, countStore, cvTabLayout, filter, ivRedDot, kmCount, kmLinear,
          menu, pager, relative, retailorName, searchView, shoppingCount, tabLayout, title, topHead,
          totalCount, viewAllStores, viewMore);
    }
    // Turns the numeric id of the first missing required view into its resource name.
    // getResourceName throws Resources.NotFoundException if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
