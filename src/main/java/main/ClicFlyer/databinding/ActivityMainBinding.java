/*
 * Holds typed references to the views of the activity_main layout that this binding requires, so
 * callers can use them without repeated lookups or casts. The two inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up each required id in a
 * fixed order and fails on the first one it cannot find, reporting that id's resource name. Once
 * built, the object does not change: every field is final and is set once in the private
 * constructor. drawerLayout and the root are the same object, and mainTutorial wraps an included
 * layout through its own binding class.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;
import main.ClicFlyer.presentation.util.customeView.SwipeDisabledDrawerLayout;

/**
 * Implements ViewBinding so callers can reach the layout root through getRoot and pass this object
 * wherever a ViewBinding is accepted. Instances come only from bind, because the constructor is
 * private.
 */
@SuppressWarnings("all")
// CHECKSTYLE:OFF
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts whatever view it receives to SwipeDisabledDrawerLayout,
   * so a root of another type fails with ClassCastException rather than with the missing-view
   * exception.
   */
  @NonNull
  private final SwipeDisabledDrawerLayout rootView;

  @NonNull
  public final TextView aboutDrawerLabel;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageButton appshare;

  /**
   * Typed as plain View, so callers must cast it themselves if they need a more specific widget
   * type.
   */
  @NonNull
  public final View cart;

  @NonNull
  public final ConstraintLayout cartCl;

  @NonNull
  public final ImageButton cartHome;

  @NonNull
  public final RelativeLayout cartRl;

  @NonNull
  public final CardView cvSearch;

  /**
   * Same instance as rootView. bind gets it by casting the root, not by an id lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final SwipeDisabledDrawerLayout drawerLayout;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView feedbackDrawerLabel;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView homeDrawerLabel;

  /**
   * Also typed as plain View, so any widget-specific call on it needs a cast.
   */
  @NonNull
  public final View homeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final LinearLayout llSearchCart;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView loginDrawerLabel;

  @NonNull
  public final TextView logoutDrawerLabel;

  /**
   * A binding for an included layout, built by TutorialTrendingLayoutBinding.bind on the view
   * found under main_tutorial. Its own child views are checked by that class, not here.
   */
  @NonNull
  public final TutorialTrendingLayoutBinding mainTutorial;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final ImageView notification;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final RelativeLayout notificationRl;

  @NonNull
  public final TextView premiumDrawerLabel;

  @NonNull
  public final TextView profileDrawerLabel;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView rateDrawerLabel;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final ImageButton searchView;

  @NonNull
  public final LinearLayout selectedLocationContainer;

  @NonNull
  public final TextView settingDrawerLabel;

  @NonNull
  public final TextView shareAppLinkDrawerLabel;

  @NonNull
  public final TextView shoppingCount;

  @NonNull
  public final TextView shoppingCountHome;

  @NonNull
  public final TextView shoppingListDrawerLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, and only after every lookup has returned a non-null view, so no field
   * of a constructed binding is null. The argument order must match the call in bind exactly. Many
   * parameters share a type, for example the drawer label TextViews, so swapping two of them still
   * compiles but quietly binds the wrong widgets.
   */
  private ActivityMainBinding(@NonNull SwipeDisabledDrawerLayout rootView,
      @NonNull TextView aboutDrawerLabel, @NonNull FrameLayout adView,
      @NonNull ImageButton appshare, @NonNull View cart, @NonNull ConstraintLayout cartCl,
      @NonNull ImageButton cartHome, @NonNull RelativeLayout cartRl, @NonNull CardView cvSearch,
      @NonNull SwipeDisabledDrawerLayout drawerLayout, @NonNull EditText editSearch,
      @NonNull TextView feedbackDrawerLabel, @NonNull FrameLayout flContent,
      @NonNull TextView homeDrawerLabel, @NonNull View homeView, @NonNull ImageView imageView,
      @NonNull ImageView ivPremium, @NonNull LinearLayout llSearchCart,
      @NonNull TextView locationText, @NonNull TextView loginDrawerLabel,
      @NonNull TextView logoutDrawerLabel, @NonNull TutorialTrendingLayoutBinding mainTutorial,
      @NonNull LinearLayout mainView, @NonNull ImageView notification,
      @NonNull TextView notificationBadge, @NonNull RelativeLayout notificationRl,
      @NonNull TextView premiumDrawerLabel, @NonNull TextView profileDrawerLabel,
      @NonNull ProgressBar progressbar, @NonNull TextView rateDrawerLabel,
      @NonNull RelativeLayout rlHome, @NonNull RelativeLayout rlSearch,
      @NonNull ImageButton searchView, @NonNull LinearLayout selectedLocationContainer,
      @NonNull TextView settingDrawerLabel, @NonNull TextView shareAppLinkDrawerLabel,
      @NonNull TextView shoppingCount, @NonNull TextView shoppingCountHome,
      @NonNull TextView shoppingListDrawerLabel, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutDrawerLabel = aboutDrawerLabel;
    this.adView = adView;
    this.appshare = appshare;
    this.cart = cart;
    this.cartCl = cartCl;
    this.cartHome = cartHome;
    this.cartRl = cartRl;
    this.cvSearch = cvSearch;
    this.drawerLayout = drawerLayout;
    this.editSearch = editSearch;
    this.feedbackDrawerLabel = feedbackDrawerLabel;
    this.flContent = flContent;
    this.homeDrawerLabel = homeDrawerLabel;
    this.homeView = homeView;
    this.imageView = imageView;
    this.ivPremium = ivPremium;
    this.llSearchCart = llSearchCart;
    this.locationText = locationText;
    this.loginDrawerLabel = loginDrawerLabel;
    this.logoutDrawerLabel = logoutDrawerLabel;
    this.mainTutorial = mainTutorial;
    this.mainView = mainView;
    this.notification = notification;
    this.notificationBadge = notificationBadge;
    this.notificationRl = notificationRl;
    this.premiumDrawerLabel = premiumDrawerLabel;
    this.profileDrawerLabel = profileDrawerLabel;
    this.progressbar = progressbar;
    this.rateDrawerLabel = rateDrawerLabel;
    this.rlHome = rlHome;
    this.rlSearch = rlSearch;
    this.searchView = searchView;
    this.selectedLocationContainer = selectedLocationContainer;
    this.settingDrawerLabel = settingDrawerLabel;
    this.shareAppLinkDrawerLabel = shareAppLinkDrawerLabel;
    this.shoppingCount = shoppingCount;
    this.shoppingCountHome = shoppingCountHome;
    this.shoppingListDrawerLabel = shoppingListDrawerLabel;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeDisabledDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With a non-null
    // parent, the parent still supplies layout params for the root. Passing false makes inflate
    // return the layout root instead of the parent, and that root is what bind expects.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the root has been attached. If a required view is missing, the exception is
    // thrown while the root already sits inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Each step stores its id before searching, so on break the variable holds the id of the first
    // failed lookup. For example, if adView and toolbar are both absent, only adView is reported,
    // because its lookup comes earlier.
    missingId: {
      // This sequence of steps sets the reporting priority: an earlier missing view hides any
      // later missing ones from the error message.
      id = R.id.aboutDrawerLabel;
      TextView aboutDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutDrawerLabel == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appshare;
      ImageButton appshare = ViewBindings.findChildViewById(rootView, id);
      if (appshare == null) {
        break missingId;
      }

      id = R.id.cart;
      View cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_cl;
      ConstraintLayout cartCl = ViewBindings.findChildViewById(rootView, id);
      if (cartCl == null) {
        break missingId;
      }

      id = R.id.cart_home;
      ImageButton cartHome = ViewBindings.findChildViewById(rootView, id);
      if (cartHome == null) {
        break missingId;
      }

      id = R.id.cart_rl;
      RelativeLayout cartRl = ViewBindings.findChildViewById(rootView, id);
      if (cartRl == null) {
        break missingId;
      }

      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out. A root that is not a
      // SwipeDisabledDrawerLayout throws ClassCastException at this point, after the first eight
      // lookups have already succeeded.
      SwipeDisabledDrawerLayout drawerLayout = (SwipeDisabledDrawerLayout) rootView;

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.feedbackDrawerLabel;
      TextView feedbackDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDrawerLabel == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.homeDrawerLabel;
      TextView homeDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerLabel == null) {
        break missingId;
      }

      id = R.id.home_view;
      View homeView = ViewBindings.findChildViewById(rootView, id);
      if (homeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.llSearchCart;
      LinearLayout llSearchCart = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCart == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.loginDrawerLabel;
      TextView loginDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginDrawerLabel == null) {
        break missingId;
      }

      id = R.id.logoutDrawerLabel;
      TextView logoutDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (logoutDrawerLabel == null) {
        break missingId;
      }

      id = R.id.main_tutorial;
      // Fetched as a plain View because only its own binding class knows the widget types inside
      // it.
      View mainTutorial = ViewBindings.findChildViewById(rootView, id);
      if (mainTutorial == null) {
        break missingId;
      }
      // The nested bind can throw on its own if a view inside the included layout is missing. That
      // happens before the remaining outer lookups run, and the message then names an id from the
      // included layout.
      TutorialTrendingLayoutBinding binding_mainTutorial = TutorialTrendingLayoutBinding.bind(mainTutorial);

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.notification;
      ImageView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_badge;
      TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = R.id.notification_rl;
      RelativeLayout notificationRl = ViewBindings.findChildViewById(rootView, id);
      if (notificationRl == null) {
        break missingId;
      }

      id = R.id.premiumDrawerLabel;
      TextView premiumDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumDrawerLabel == null) {
        break missingId;
      }

      id = R.id.profileDrawerLabel;
      TextView profileDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileDrawerLabel == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rateDrawerLabel;
      TextView rateDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (rateDrawerLabel == null) {
        break missingId;
      }

      id = R.id.rl_home;
      RelativeLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.search_view;
      ImageButton searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectedLocationContainer;
      LinearLayout selectedLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocationContainer == null) {
        break missingId;
      }

      id = R.id.settingDrawerLabel;
      TextView settingDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingDrawerLabel == null) {
        break missingId;
      }

      id = R.id.shareAppLinkDrawerLabel;
      TextView shareAppLinkDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareAppLinkDrawerLabel == null) {
        break missingId;
      }

      id = R.id.shopping_count;
      TextView shoppingCount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCount == null) {
        break missingId;
      }

      id = R.id.shopping_count_home;
      TextView shoppingCountHome = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCountHome == null) {
        break missingId;
      }

      id = R.id.shoppingListDrawerLabel;
      TextView shoppingListDrawerLabel = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListDrawerLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup in the block has succeeded. The root is cast again here,
      // and it is the same object as drawerLayout.
      return new ActivityMainBinding((SwipeDisabledDrawerLayout) rootView, aboutDrawerLabel,
          adView, appshare, cart, cartCl, cartHome, cartRl, cvSearch, drawerLayout, editSearch,
          feedbackDrawerLabel, flContent, homeDrawerLabel, homeView, imageView, ivPremium,
          llSearchCart, locationText, loginDrawerLabel, logoutDrawerLabel, binding_mainTutorial,
          mainView, notification, notificationBadge, notificationRl, premiumDrawerLabel,
          profileDrawerLabel, progressbar, rateDrawerLabel, rlHome, rlSearch, searchView,
          selectedLocationContainer, settingDrawerLabel, shareAppLinkDrawerLabel, shoppingCount,
          shoppingCountHome, shoppingListDrawerLabel, title, toolbar);
    }
    // Turns the numeric id left by the failed lookup into its resource name, which is easier to
    // trace in the layout than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a missing view at binding time, instead of as a null dereference later
    // when a caller first touches the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// CHECKSTYLE:ON
