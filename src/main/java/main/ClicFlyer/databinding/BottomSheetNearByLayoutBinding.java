/*
 * Gives typed access to the bottom_sheet_near_by_layout layout. It contains a store list, a
 * progress bar, show-more and show-less texts, a permission strip with a button, and an included
 * empty-state layout. bind casts the root first, then finds each child by id, wrapping the
 * included empty view in its own StoreEmptyListBinding. Any missing view makes bind throw, so
 * every field is set in each instance that bind returns.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class BottomSheetNearByLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, exposed publicly under a second name, because bind
   * assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetLayout;

  @NonNull
  public final TextView btnPermission;

  /**
   * This field holds a nested binding rather than a raw view, so callers reach the included
   * layout's children through it.
   */
  @NonNull
  public final StoreEmptyListBinding emptyView;

  @NonNull
  public final LinearLayout llPermissionStrip;

  @NonNull
  public final TextView permissionStripText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView showLessStores;

  @NonNull
  public final TextView showMoreStores;

  private BottomSheetNearByLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetLayout, @NonNull TextView btnPermission,
      @NonNull StoreEmptyListBinding emptyView, @NonNull LinearLayout llPermissionStrip,
      @NonNull TextView permissionStripText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView showLessStores,
      @NonNull TextView showMoreStores) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnPermission = btnPermission;
    this.emptyView = emptyView;
    this.llPermissionStrip = llPermissionStrip;
    this.permissionStripText = permissionStripText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.showLessStores = showLessStores;
    this.showMoreStores = showMoreStores;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNearByLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNearByLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_near_by_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNearByLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the bottom sheet layout
    CoordinatorLayout bottomSheetLayout = (CoordinatorLayout) rootView;
    // The root cast happens before this block. A root that is not a CoordinatorLayout therefore
    // fails with ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.btnPermission;
      TextView btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // Typed as plain View because the view is handed straight to StoreEmptyListBinding.bind
      // rather than being stored.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is always given a found view.
      // It does its own lookups inside the included layout.
      StoreEmptyListBinding binding_emptyView = StoreEmptyListBinding.bind(emptyView);

      id = R.id.llPermissionStrip;
      LinearLayout llPermissionStrip = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionStrip == null) {
        break missingId;
      }

      id = R.id.permissionStripText;
      TextView permissionStripText = ViewBindings.findChildViewById(rootView, id);
      if (permissionStripText == null) {
        break missingId;
      }

      // The id here is progress_bar, while the field is called progressBar. The layout's id uses
      // the underscore form.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.showLessStores;
      TextView showLessStores = ViewBindings.findChildViewById(rootView, id);
      if (showLessStores == null) {
        break missingId;
      }

      id = R.id.showMoreStores;
      TextView showMoreStores = ViewBindings.findChildViewById(rootView, id);
      if (showMoreStores == null) {
        break missingId;
      }

      // rootView is cast again here. This yields the same object already held in
      // bottomSheetLayout, so both fields refer to one view.
      return new BottomSheetNearByLayoutBinding((CoordinatorLayout) rootView, bottomSheetLayout,
          btnPermission, binding_emptyView, llPermissionStrip, permissionStripText, progressBar,
          recyclerView, showLessStores, showMoreStores);
    }
    // Reached only through a break, which leaves id set to the first missing view's id. The id is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
