/*
 * Binds the stores layout, whose top element is a CoordinatorLayout, to typed fields: an app bar,
 * a collapsing toolbar, a permission strip, a ViewPager2 with a dots layout, a progress bar and a
 * RecyclerView. inflate builds the tree from R.layout.fragment_stores and passes the root to bind.
 * bind checks each required child in a fixed order and throws, naming the first id it cannot find.
 * getRoot and the coordinatorLayout field refer to the same object.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import main.ClicFlyer.R;

public final class FragmentStoresBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnPermission;

  @NonNull
  public final ConstraintLayout clPermissionStrip;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  /**
   * Holds the root itself rather than a child found by id. It is identical to getRoot's result and
   * can never be the cause of a missing-view error.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout fmBanners;

  @NonNull
  public final TextView permissionStripText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView storesGrid;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so only bind builds instances. bind passes the root twice, as rootView and as
   * coordinatorLayout, and swapping parameters of the same type would still compile and wire the
   * wrong view.
   */
  private FragmentStoresBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView back, @NonNull TextView btnPermission,
      @NonNull ConstraintLayout clPermissionStrip,
      @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout dotsLayout,
      @NonNull RelativeLayout fmBanners, @NonNull TextView permissionStripText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView storesGrid, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.btnPermission = btnPermission;
    this.clPermissionStrip = clPermissionStrip;
    this.collapseToolbar = collapseToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.dotsLayout = dotsLayout;
    this.fmBanners = fmBanners;
    this.permissionStripText = permissionStripText;
    this.progressBar = progressBar;
    this.storesGrid = storesGrid;
    this.title = title;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches afterwards, so the returned view is the layout root rather than
    // parent. If attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CoordinatorLayout root of this layout. All 13 child lookups must succeed,
   * or the method throws before any instance exists.
   */
  @NonNull
  public static FragmentStoresBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break leaves id at the failed lookup. For example, if progress_bar is missing, the error
    // names progress_bar and stores_grid, title, toolbar and viewpager are never looked up.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnPermission;
      TextView btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.clPermissionStrip;
      ConstraintLayout clPermissionStrip = ViewBindings.findChildViewById(rootView, id);
      if (clPermissionStrip == null) {
        break missingId;
      }

      id = R.id.collapseToolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      // Unlike in the store detail binding, this cast happens partway through the lookups. A root
      // of the wrong type throws a ClassCastException after the first five children are found but
      // before dots_layout is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.fm_banners;
      RelativeLayout fmBanners = ViewBindings.findChildViewById(rootView, id);
      if (fmBanners == null) {
        break missingId;
      }

      id = R.id.permissionStripText;
      TextView permissionStripText = ViewBindings.findChildViewById(rootView, id);
      if (permissionStripText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stores_grid;
      RecyclerView storesGrid = ViewBindings.findChildViewById(rootView, id);
      if (storesGrid == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The second cast here cannot fail, because
      // the same cast already passed at the coordinatorLayout step.
      return new FragmentStoresBinding((CoordinatorLayout) rootView, appBar, back, btnPermission,
          clPermissionStrip, collapseToolbar, coordinatorLayout, dotsLayout, fmBanners,
          permissionStripText, progressBar, storesGrid, title, toolbar, viewpager);
    }
    // Resolves the failed id to its full resource name for the message. Because lookups stop at
    // the first failure, only one name is reported per attempt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
